package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreference;

/**
*
* Handles values that may be null, keeps track of null values by converting the null
* value to a known string value before persisting the data, and converts the known
* string back to null when getting the value out of the data base.
*/
public class EboCastorPreferenceNullValueHandler extends EboCastorPreferenceValueHandlerAbstract {

   /**
    * Stored in place of null on the way out and turned back into null on the way in. A real value
    * equal to this text therefore also reads back as null.
    */
   protected static final String NULL_HOLDER_STRING = "$null$";

   protected String [] getValuesFromPref(EbiPortletPreference pref)
   {
      String [] retvals = null;
      // Localized preferences supply their Castor values; any other kind falls back to the
      // parent's lookup.
      if (pref instanceof EboPortletPreferenceLocalized)
      {
         retvals = ((EboPortletPreferenceLocalized)pref).getCastorValues();
      } else {
         retvals = super.getValuesFromPref(pref);
      }
      return retvals;
   }

   protected String processValueIn(EbiPortletPreference pref, String val){
      return NULL_HOLDER_STRING.equals(val)?null:val;
   }

   protected String processValueOut(EbiPortletPreference pref, String val){
      return val == null ? NULL_HOLDER_STRING : val;
   }
}
