/*
 * Replaces null preference values with a fixed placeholder string when they are read out, and
 * turns that placeholder back into null when they are set; localized preferences supply their
 * Castor-specific values instead of plain values.
 */
package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreference;

/**
 * Handler for Getting Hold of the Preference, recording its nullability and getting/setting its value.
 * 
 */
public class EboCastorPreferenceNullValueHandler extends EboCastorPreferenceValueHandlerAbstract
{
   protected final static String NULL_HOLDER_STRING = "$null$";

   @Override
   protected String[] getValuesFromPref(EbiPortletPreference pref)
   {
      String[] values = null;
      if (pref instanceof EboPortletPreferenceLocalized)
      {
         values = ((EboPortletPreferenceLocalized) pref).getCastorValues();
      }
      else
      {
         values = super.getValuesFromPref(pref);
      }
      return values;
   }

   @Override
   protected String processValueIn(EbiPortletPreference pref, String value)
   {
      // Any incoming value equal to the placeholder becomes null, whichever preference it belongs
      // to.
      return NULL_HOLDER_STRING.equals(value) ? null : value;
   }

   @Override
   protected String processValueOut(EbiPortletPreference pref, String value)
   {
      return value == null ? NULL_HOLDER_STRING : value;
   }
}
