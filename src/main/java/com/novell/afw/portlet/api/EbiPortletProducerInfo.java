/*
 * Framework element naming a portlet producer by ID. It has an enabled flag, written through
 * enable(boolean), and a separate accessible flag.
 */
package com.novell.afw.portlet.api;

import com.syrorio.fw.api.EbiFrameworkElement;

public interface EbiPortletProducerInfo extends EbiFrameworkElement
{

   String EL_PORTLET_PRODUCER_INFO = "com.novell.afw.portlet.api.EbiPortletProducerInfo";

   String getPortletProducerID();

   boolean isEnabled();

   boolean isAccessible();

   void setPortletProducerID( String producerID );

   void enable( boolean enabled );


}
