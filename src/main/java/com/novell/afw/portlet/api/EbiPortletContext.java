/*
 * A javax.portlet PortletContext that also exposes the ServletContext behind it.
 */
package com.novell.afw.portlet.api;

import javax.portlet.PortletContext;
import javax.servlet.ServletContext;

public interface EbiPortletContext extends PortletContext
{
   public ServletContext getServletContext();
}
