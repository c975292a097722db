package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreferencePassword;
import com.syrorio.fw.api.EbiContext;

/**
 * Provides support for localizing password data type preferences.
 */

public final class EboPortletPreferencePasswordLocalized extends EboPortletPreferenceLocalized 
                                                    implements EbiPortletPreferencePassword  {
    
    /**
     * Setting the password localizes the values, so later reads no longer see the base password.
     */
    public final void setPassword(String newPassword) {
        setValue( newPassword);
    }
    
    /**
     *  Gets the password used to modify the preference. This method returns the localized password 
     *  of this localized preference.
     */
    
    public final String getPassword() {
        // getPassword goes through super.getValue, so an unlocalized instance returns the base
        // preference's password.
        return super.getValue();
    }
    
    /**
     * Gets the password.
     */
    
    public String[] getValues(EbiContext context) {
        return getValues();
    }

    /**
     * Gets the password.
     */
    
    public String getValue(EbiContext context) {
        return getValue();
    }
    
    /**
     *  Tests whether or not an input value matches the current value of the
     *  password managed by this object.
     *
     *  @param testValue The value to test for a match with the password managed by 
     *  this object.
     *  @return Returns true if the input matches the value managed by this object.
     */
    
    public final boolean isMatch(String testValue) {
        // A null test value never matches, even when the effective password is null.
        return testValue == null ? false : testValue.equals(getPassword());
    }
    
    /**
     *  Tests whether or not the password has been set. If <code>true</code> is returned
     *  then a password has been set. This value can still be an empty string "". If 
     *  <code>false</code> is returned then no value has been set; null is the password.
     *
     */
    
    public final boolean isPasswordSet() {
        return super.getValue() != null;
    }

    public EboPortletPreferencePasswordLocalized(EbiPortletPreferencePassword basePref) {
        super(basePref);
    }

    public EboPortletPreferencePasswordLocalized() {
    }

}
