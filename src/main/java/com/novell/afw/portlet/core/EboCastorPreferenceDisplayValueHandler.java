package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreference;

/**
*
* Handles values that may be null in the same way as the null value handler, but always
* reads the plain display values of the preference instead of the localized Castor values.
*/
public class EboCastorPreferenceDisplayValueHandler extends EboCastorPreferenceNullValueHandler {

    /**
     * Reads the plain display values directly, skipping the localized Castor values the parent
     * would return.
     */
    protected String [] getValuesFromPref(EbiPortletPreference pref){
        return pref.getValues();
    }

}
