/*
 * Holds the English strings for the shared page selector portlet: its title, short title,
 * description, keywords, the name and description of the SEARCH_TEXT preference, and two error
 * messages. PortalSharedPagePicker loads this bundle by its class name with the request locale
 * and, when it renders an error, looks up no-user-logged-in or invalid-parms.
 */
package com.novell.afw.portal.portlet.core;

import java.util.ListResourceBundle;

public class PortalSharedPagePickerStrings extends ListResourceBundle {

    public final static String BUNDLE_ID = "com.novell.afw.portal.portlet.core.PortalSharedPagePickerStrings";
    // Portlet preference key prefixes
    // ------------------------------------------------
    private static String PREF_NAME_TAG  = "javax.portlet.preference.name.";
    private static String PREF_DESC_TAG  = "javax.portlet.preference.description.";
    private static String PREF_VAL_TAG   = "javax.portlet.preference.value.";
    private static String PREF_VAL_DEFAULT =
    	".thevalue";

    // ----- The initial search text
    public static final String  PREFERENCE_SEARCH_TEXT = "SEARCH_TEXT";

    
    /**
     * These values are the keys PortalSharedPagePicker passes to generateError, so renaming one
     * here without the other makes getString throw MissingResourceException.
     */
    public static final String  NO_USER_LOGGED_IN = "no-user-logged-in";
    public static final String  INVALID_PARMS = "invalid-parms";

 
    /**
     * Preference keys are built by concatenation, e.g. PREF_NAME_TAG plus SEARCH_TEXT gives
     * javax.portlet.preference.name.SEARCH_TEXT.
     */
    static final Object[][] contents = {
    // LOCALIZE THIS
	    { "javax.portlet.title", "Shared Page Selector"
	     },
	    { "javax.portlet.short-title", "Shared Page Selector"
	     },
	    { "javax.portlet.description", "Allows the user to select a Shared Page"
	     },
	    { "javax.portlet.keywords", "Portal, Shared, Page, Picker"
	     },
        {PREF_NAME_TAG + PREFERENCE_SEARCH_TEXT, "Search Text"},
        {PREF_DESC_TAG + PREFERENCE_SEARCH_TEXT, "The text for a initial Page Search"},
	    {NO_USER_LOGGED_IN, "Access Denied.  You must be logged in to use this portlet."},
	    {INVALID_PARMS, "Invalid parameters passed into this portlet."},
// END LOCALIZATION
    };


    protected Object[][] getContents() {
		return contents;
    }

}
