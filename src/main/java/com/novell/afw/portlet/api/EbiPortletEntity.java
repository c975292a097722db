/*
 * A Serializable portlet instance, identified by portlet, handle, producer, consumer and instance
 * IDs and carrying URL templates. Only the app context name, handle, container type and templates
 * have setters here.
 */
package com.novell.afw.portlet.api;

import com.novell.afw.wsrp.core.Templates;

import java.io.Serializable;

public interface EbiPortletEntity extends Serializable
{
  /**
   * Key string equal to this interface's fully qualified name.
   */
  String EL_PORTLET_ENTITY = "com.novell.afw.portlet.api.EbiPortletEntity";

  String getPortletID();

  String getPortletHandle();

  String getPortletContainerType();

  String getProducerID();

  String getPortletAppContextName();

  String getPortletName();

  String getInstanceID();

  String getConsumerID();

  Templates getURLTemplates();

  void setPortletAppContextName( String portletAppContextName );

  void setPortletHandle( String portletHandle );

  void setPortletContainerType( String portletContainerType );

  void setURLTemplates( Templates urlTemplates);

}
