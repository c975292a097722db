/*
 * Adds local-only access to the container: its javax.portlet context, its EbiPortletInfoManager
 * and a timeout trigger that takes a boxed last access time.
 */
package com.novell.afw.portlet.api;

import javax.portlet.PortletContext;

public interface EbiPortletContainerLocal extends EbiPortletContainer
{
   /**
    * Key string equal to the fully qualified name of EbiPortletContainer.
    */
   String PORTLET_CONTAINER = "com.novell.afw.portlet.api.EbiPortletContainer";
   public boolean isContainerLocal();

   public PortletContext getPortletContext();

   public void triggerTimeOut( Long lastAccessTime );

   EbiPortletInfoManager getPortletInfoManager();

}
