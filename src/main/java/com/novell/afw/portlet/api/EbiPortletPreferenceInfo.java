/*
 * Stored record that ties a portlet handle, its parent handle, its name, producer and consumer to
 * preferences held as one string.
 */
package com.novell.afw.portlet.api;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
 * Portlet preference info kept in the store
 */
public interface EbiPortletPreferenceInfo extends EbiFrameworkElement
{
  /**
   * Element key equal to this interface's fully qualified name.
   */
  String EL_PORTLET_PREFERENCE_INFO = "com.novell.afw.portlet.api.EbiPortletPreferenceInfo";

  String getPortletHandle();

  String getPortletName();
  String getParentPortletHandle();

  /**
   * Preferences are held as a single String, not an EbiPortletPreferences object, so reading and
   * writing them means converting that text.
   */
  String getPreferences();

  String getProducerID();

  String getConsumerID();

  void setPortletHandle( String portletHandle );

  void setParentPortletHandle( String parentHandle );

  void setPortletName( String portletName );

  void setPreferences( String portletPrefs );

  void setProducerID( String producerID );

  void setConsumerID( String consumerID );
}
