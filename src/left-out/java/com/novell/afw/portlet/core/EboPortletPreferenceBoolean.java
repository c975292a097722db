package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreferenceBoolean;
import com.novell.afw.portlet.exception.EboPortletPreferenceValidationException;

/**
 * Represents a Boolean preference with values and optionally editable. 
 */
public final class EboPortletPreferenceBoolean extends EboPortletPreference implements EbiPortletPreferenceBoolean {

    private static final long serialVersionUID = 1L;

    /**
     * Returns the boolean value of this preference. Treats values of "true" and
     * "1" as <code>true</code>; treats any other values (null, empty,
     * whatever) are <code>false</code>.
     */
    public boolean getBooleanValue() {
        String val = getValue();
        // Example: "TRUE" and "1" give true; "yes", "0", "" and null give false.
        return (val != null && (val.equalsIgnoreCase("true") || val.equals("1")));
    }

    /**
     * Set the current boolean value of the preference, turning the data value into "true" (for
     * <code>true</code>) or "false" (for false).
     */
    public void setBooleanValue(boolean value) {
        // Stores "true" or "false", which validate accepts.
        setValue(String.valueOf(value));
    }

    public void validate() throws EboPortletPreferenceValidationException {
    
    	super.validate();
    	String val = getValue();
        // Accepts true or false in any letter case, and exactly "0" or "1"; a null value is
        // allowed.
        if (val != null && !(val.equalsIgnoreCase("true") || val.equalsIgnoreCase("false")) && !(val.equals("0") || val.equals("1"))) {
        	throw new EboPortletPreferenceValidationException(getName(), 
            	EboPortletCoreExcRsrc.BUNDLE_ID,
            	EboPortletCoreExcRsrc.ERR_PREF_VALIDATION_BOOLEAN,
            	val);
        }
    }

    /**
     * Always single-valued, so the base validate rejects more than one value.
     */
    public boolean isMultiValued() {
    	return false;
    }

    public String getDataType() {
        return "Boolean";
    }
}
