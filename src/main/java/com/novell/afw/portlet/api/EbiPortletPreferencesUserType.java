package com.novell.afw.portlet.api;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * An implementation of the portlet preferences interface used to track user preferences
 * Provides a collection of preferences that have been defined. There are no deletable entries
 * and any reference to a preferencesImpl is tied to a preference override
 */
public interface EbiPortletPreferencesUserType extends EbiPortletPreferencesWritable
{

  /**
   * Element name used for stored user preferences.
   */
  String EL_PORTLET_USER_PREFS = "UserPortletPreferences";

  /**
   * Locale free lookups, alongside the locale aware ones inherited from the base interface.
   */
  EbiPortletPreference getPreference( String name );

  List getAllPreferences();

  Map getPreferenceMap();

  /**
   * User locales can be set once known; isLocalesSet tells whether that happened.
   */
  void setUserLocales( Locale[] locales );

  boolean isLocalesSet();

}
