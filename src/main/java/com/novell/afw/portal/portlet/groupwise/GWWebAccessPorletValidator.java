package com.novell.afw.portal.portlet.groupwise;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.portlet.PortletPreferences;
import javax.portlet.PreferencesValidator;
import javax.portlet.ValidatorException;

/**
 * Preferences validator for the GroupWise WebAccess portlet.
 * No preference is checked yet, so validation always passes.
 */
public class GWWebAccessPorletValidator implements PreferencesValidator {
    /**
     * Empty Constructor.
     */
    public GWWebAccessPorletValidator() {
        super();
    }

    /**
     * Validates any changes to portlet preferences
     * @param request PortletPreferences object containing any changes
     * @exception ValidatorException thrown if any preferences do not pass validation
     */
    public void validate(PortletPreferences request) throws ValidatorException {
        // Loads the resource bundle, though the result is discarded. A missing bundle would still
        // throw MissingResourceException here.
        ResourceBundle.getBundle(GWWebAccessRsrc.BUNDLE_ID);

        // The errors vector is never filled, so the check below never throws and every preference
        // change passes.
        Vector errors = new Vector();
        StringBuffer buf = new StringBuffer();

        if (errors.size() > 0) {
            throw new ValidatorException(buf.toString(), errors);
        }
    }
}
