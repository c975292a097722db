package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreference;

/**
 * Handler for getting the preferences for display.
 * 
 */
public final class EboCastorPreferenceDisplayValueHandler extends EboCastorPreferenceNullValueHandler
{
   /**
    * Reads the preference's plain values, skipping the localized Castor values the parent handler
    * would return for EboPortletPreferenceLocalized.
    */
   @Override
   protected String[] getValuesFromPref(EbiPortletPreference pref)
   {
      return pref.getValues();
   }
}
