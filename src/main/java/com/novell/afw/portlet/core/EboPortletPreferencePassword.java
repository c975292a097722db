package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreferencePassword;
import com.syrorio.fw.api.EbiContext;

/**
 * The value is the password itself; getValue and getValues with a context return it unchanged.
 */
public final class EboPortletPreferencePassword extends EboPortletPreference implements EbiPortletPreferencePassword {

    /**
     *  Sets the password used to modify the preference.
     *
     *  @param newPassword Password string used to modify this preference.
     */
    public final void setPassword(String newPassword) {
        setValue(newPassword);
    }
    
    /**
     *  Gets the password used to modify the preference.
     */
    public final String getPassword() {
        return getValue();
    }

    /**
     * Gets password value.
     */
    public String[] getValues(EbiContext context) {
        return getValues();
    }

    /**
     * Gets password value.
     */
    public String getValue(EbiContext context) {
        return getValue();
    }
    
    /**
     *  Tests whether or not an input value matches the current value of the
     *  password managed by this object.
     *
     *  @param testValue The value to test for a match with the password managed by 
     *      this object.
     *  @return Returns true if the input matches the value managed by this object.
     */
    public final boolean isMatch(String testValue) {
        // A null test value never matches, even when no password is set.
        return testValue == null ? false : testValue.equals(getValue());
    }
    
    /**
     *  Tests whether or not the password has been set. If <code>true</code> is returned
     *  then a password has been set. This value can still be an empty string "". If 
     *  <code>false</code> is returned then no value has been set; <code>null</code> is 
     *  the password.
     *
     */
    public final boolean isPasswordSet() {
        // An empty string counts as a set password; only null means no password is set.
        return getValue() != null;
    }
    
    /**
     * Returns "Password".
     */
    public String getDataType() {
        return "Password";
    }

    /**
     * Returns true.
     */
    public boolean isEncrypted() {
        return true;
    }
}
