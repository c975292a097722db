package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletPreferenceBoolean;
import com.novell.afw.portlet.exception.EboPortletPreferenceValidationException;

/**
 * Represents a localized Boolean preference with values and optionally editable. 
 */
public final class EboPortletPreferenceBooleanLocalized extends EboPortletPreferenceLocalized implements EbiPortletPreferenceBoolean {

    private static final long serialVersionUID = 1L;

    /**
     * Builds the localized preference from the given base boolean preference through the parent
     * constructor.
     */
    public EboPortletPreferenceBooleanLocalized(EbiPortletPreferenceBoolean basePref) {
    	super(basePref);
    }
    
	public EboPortletPreferenceBooleanLocalized() {
		super();
	}

    /**
     * Returns the boolean value of this preference. Treats values of "true" and
     * "1" as <code>true</code>; treats any other values (null, empty,
     * whatever) are <code>false</code>.
     */
    public boolean getBooleanValue() {
        String val = getValue();
        // The same rule as the non-localized boolean: "true" (any case) or "1" is true; everything
        // else is false.
        return (val != null && (val.equalsIgnoreCase("true") || val.equals("1")));
    }

    /**
     * Set the current boolean value of the preference, turning the data value into "true" (for
     * <code>true</code>) or "false" (for false).
     */
    public void setBooleanValue(boolean value) {
        setValue(String.valueOf(value));
    }

    public void validate() throws EboPortletPreferenceValidationException {
        super.validate();
        String val = getValue();
        // The same accepted set as the non-localized boolean: true or false in any case, "0", "1",
        // or null.
        if (val != null && !(val.equalsIgnoreCase("true") || val.equalsIgnoreCase("false")) && !(val.equals("0") || val.equals("1"))) {
        	throw new EboPortletPreferenceValidationException(getName(), 
            	EboPortletCoreExcRsrc.BUNDLE_ID,
            	EboPortletCoreExcRsrc.ERR_PREF_VALIDATION_BOOLEAN,
            	val);
        }
    }

}
