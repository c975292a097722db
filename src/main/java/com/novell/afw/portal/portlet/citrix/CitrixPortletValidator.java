/*
 * Checks a full set of portlet preferences against fixed rules when the portlet container calls it
 * as a PreferencesValidator. Every rule runs, even after one has failed; each failure appends a
 * localized message from the resource bundle to one buffer and records its preference key. At the
 * end a single ValidatorException carries all the messages and the failed keys together, so the
 * user sees every problem at once.
 */
package com.novell.afw.portal.portlet.citrix;

import java.util.ResourceBundle;
import java.util.Vector;

import javax.portlet.PortletPreferences;
import javax.portlet.PreferencesValidator;
import javax.portlet.ValidatorException;

public class CitrixPortletValidator implements PreferencesValidator {

    public void validate(PortletPreferences preferences) throws ValidatorException {
        // The bundle is looked up on each call for the default locale; a missing message key
        // throws MissingResourceException instead of a validation error.
        ResourceBundle resourceBundle = ResourceBundle.getBundle(CitrixRsrc.BUNDLE_ID);
        Vector<String> badkeys = new Vector<String>();
        StringBuffer msg = new StringBuffer();

        // validate that the height and width of the applet are > 0 - don't complain if not set
        if (preferences.getValue(CitrixPortletConstants.PORTLET_PREF_WIDTH, null) != null && (!"".equals(preferences.getValue(CitrixPortletConstants.PORTLET_PREF_WIDTH, null)))) {
            try {
                if (new Integer(preferences.getValue(CitrixPortletConstants.PORTLET_PREF_WIDTH, "0")).intValue() < 1) {
                    msg.append(resourceBundle.getObject("preference.validator.error.0"));
                    badkeys.add(CitrixPortletConstants.PORTLET_PREF_WIDTH);
                }
            } catch (NumberFormatException nfe) {
                // do nothing
            }
        }
        if (preferences.getValue(CitrixPortletConstants.PORTLET_PREF_HEIGHT, null) != null && (!"".equals(preferences.getValue(CitrixPortletConstants.PORTLET_PREF_HEIGHT, null)))) {
            try {
                if (new Integer(preferences.getValue(CitrixPortletConstants.PORTLET_PREF_HEIGHT, "0")).intValue() < 1) {
                    msg.append(resourceBundle.getObject("preference.validator.error.1"));
                    badkeys.add(CitrixPortletConstants.PORTLET_PREF_HEIGHT);
                }
            } catch (NumberFormatException nfe) {
                // do nothing
            }
        }

        String codeBase = preferences.getValue(CitrixPortletConstants.PORTLET_PREF_CITRIX_CODEBASE, "");
        int locate = codeBase.indexOf("//");
        if (locate == -1) {
            locate = codeBase.indexOf("\\");
        }
        if (locate == -1) {
            msg.append(resourceBundle.getObject("preference.validator.error.2").toString());
            badkeys.add(CitrixPortletConstants.PORTLET_PREF_CITRIX_CODEBASE);
        }

        
        
        // Either the direct address or, for every other published-app value, the browser address
        // plus the initial program must be present.
        if ("0".equals(preferences.getValue(CitrixPortletConstants.PORTLET_PREF_PUBLISHED_APP, ""))) {
            if ("".equals(preferences.getValue(CitrixPortletConstants.PORTLET_PREF_CITRIX_ADDRESS, ""))) {
                msg.append(resourceBundle.getObject("preference.validator.error.3"));
                badkeys.add(CitrixPortletConstants.PORTLET_PREF_CITRIX_ADDRESS);
            }
        } else {
            if ("".equals(preferences.getValue(CitrixPortletConstants.PORTLET_PREF_TCP_BROWSER_ADDRESS, ""))) {
                msg.append(resourceBundle.getObject("preference.validator.error.4"));
                badkeys.add(CitrixPortletConstants.PORTLET_PREF_TCP_BROWSER_ADDRESS);
            }
    
            if ("".equals(preferences.getValue(CitrixPortletConstants.PORTLET_PREF_INITIAL_PROGRAM, ""))) {
                msg.append(resourceBundle.getObject("preference.validator.error.5"));
                badkeys.add(CitrixPortletConstants.PORTLET_PREF_INITIAL_PROGRAM);
            }
        }


        // Only the exact lower-case "on" triggers the width check; "ON" does not.
        String border = preferences.getValue(CitrixPortletConstants.PORTLET_PREF_BORDER, "off");
        if (border.equals("on")) {
            String border_width = preferences.getValue(CitrixPortletConstants.PORTLET_PREF_BORDER_WIDTH, "");
            if (border_width.equals("")) {
                msg.append(resourceBundle.getObject("preference.validator.error.6"));
                badkeys.add(CitrixPortletConstants.PORTLET_PREF_BORDER_WIDTH);
            }
        }
        
        
        // Unlike the codebase, an empty ICA file is allowed; only a non-empty value must contain
        // "//" or a backslash.
        if (!preferences.getValue(CitrixPortletConstants.PORTLET_PREF_ICAFILE, "").equals("")) {
            String icaFileValue = preferences.getValue(CitrixPortletConstants.PORTLET_PREF_ICAFILE, "");
            int icaFileLocate = icaFileValue.indexOf("//");
            if (icaFileLocate == -1) {
                icaFileLocate = icaFileValue.indexOf("\\");
            }
            if (icaFileLocate == -1) {
                msg.append(resourceBundle.getObject("preference.validator.error.7"));
                badkeys.add(CitrixPortletConstants.PORTLET_PREF_ICAFILE);
            }
        }
            
        if (!preferences.getValue(CitrixPortletConstants.PORTLET_PREF_PROXY_AUTOCONFIG_URL, "").equals("")) {
            String autoConfigURL = preferences.getValue(CitrixPortletConstants.PORTLET_PREF_PROXY_AUTOCONFIG_URL, "");
            int autoConfigURLLocate = autoConfigURL.indexOf("//");
            if (autoConfigURLLocate == -1) {
                autoConfigURLLocate = autoConfigURL.indexOf("\\");
            }
            if (autoConfigURLLocate == -1) {
                msg.append(resourceBundle.getObject("preference.validator.error.8"));
                badkeys.add(CitrixPortletConstants.PORTLET_PREF_PROXY_AUTOCONFIG_URL);
            }
        }
        
        
        // The messages are joined with no separator, so each bundle text must supply its own
        // spacing.
        if (badkeys.size() > 0) {
            throw new ValidatorException(msg.toString(), badkeys);
        }
    }
}
