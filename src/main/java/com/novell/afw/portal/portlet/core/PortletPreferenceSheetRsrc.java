/*
 * Supplies the English text for a portlet preference sheet as a ListResourceBundle. The key
 * constants name rows in the contents table, and getContents hands that table to the
 * ResourceBundle machinery, which resolves each value by its key string. The rows cover the
 * standard javax.portlet title, description and keyword keys, display names and descriptions for
 * the logo and encrypted-image preferences, user-facing validation and permission messages, and
 * plain log texts. A caller loads the bundle by BUNDLE_ID, for example through
 * PortletLocalization.init, and then fetches text with getText and one of these key constants.
 */
package com.novell.afw.portal.portlet.core;

import java.util.ListResourceBundle;

public class PortletPreferenceSheetRsrc
    extends ListResourceBundle
{
    /**
     * Equals this class's fully qualified name, which ResourceBundle.getBundle needs to find it as
     * the base bundle; for locale "en_US" it would first try classes with the suffixes _en_US and
     * _en, then fall back to this one.
     */
    public static String BUNDLE_ID = "com.novell.afw.portal.portlet.core.PortletPreferenceSheetRsrc";

    /**
     * The contents table copies these key strings when the class initializes, so a later
     * assignment to one of these fields does not change the key stored in the table. Both
     * validation keys resolve to the same "Failed Validation." text, so the text alone cannot tell
     * them apart.
     */
    public static String PREFS_VALIDATION_FAILURE   	= "novell.portlet.portletpreferencesheet.preferences-validation-failure";
    public static String PREF_VALIDATION_FAILURE   		= "novell.portlet.portletpreferencesheet.preference-validation-failure";
    public static String SECURITY_LACK_PERSMISSION   	= "novell.portlet.portletpreferencesheet.security-lack-permission";
    public static String PARAGRAH_PAC_DESCRIPTION   	= "novell.portlet.portletpreferencesheet.pac-description";

	/**
	 * Keys for log texts. Most values are fixed phrases or prefixes with no {0}-style
	 * placeholders, so passing arguments to getText inserts nothing into them;
	 * LOG_COULD_NOT_LOCATE, for example, always yields "Could not locate".
	 */
	public static final String LOG_MAIN_PARAMETERS      = "novell.portlet.portletpreferencesheet.log-main-parameters";
	public static final String LOG_KEY_VALUES           = "novell.portlet.portletpreferencesheet.log-key-values";
	public static final String LOG_GENERATED_XML        = "novell.portlet.portletpreferencesheet.log-generated-xml";
	public static final String LOG_EXCEPTION            = "novell.portlet.portletpreferencesheet.log-exception";
	public static final String LOG_UNEXPECTED_ANONYMOUS = "novell.portlet.portletpreferencesheet.log-unexpected_anonumous";
	public static final String LOG_FAILED_WHILE_PROCESSING = "novell.portlet.portletpreferencesheet.log-failed-while-processing";
	public static final String LOG_INVALID_INPUT_RECEIVED = "novell.portlet.portletpreferencesheet.log-invalid-input-received";
	public static final String LOG_INVALID_INPUT_PORTLETID_BUT_CONT = "novell.portlet.portletpreferencesheet.log-invalid-input-portletid-but-cont";
	public static final String LOG_INVALID_INSTANCE_RECEIVED        = "novell.portlet.portletpreferencesheet.log-invalid-instance-received";
	public static final String LOG_COULD_NOT_LOCATE       		    = "novell.portlet.portletpreferencesheet.log-could-not-locate";
	public static final String LOG_FAILED_VALIDATOR_COLLECTION_STRING = "novell.portlet.portletpreferencesheet.log-failed-validator-collection-string";
	public static final String LOG_COULD_NOT_LOCATE_PREF          		 = "novell.portlet.portletpreferencesheet.log-could-not-locate-pref";
	public static final String LOG_COULD_NOT_LOCATE_DEFAULT_PREF   	    = "novell.portlet.portletpreferencesheet.log-could-not-locate-default-pref";
	public static final String LOG_COULD_NOT_LOCATE_COMPLEX_PREF   	    = "novell.portlet.portletpreferencesheet.log-could-not-locate-complex-pref";


	/**
	* The contents
	*/
	static final Object[][] contents =
	{
		{ "javax.portlet.title",                                 "Content Preferences" },
		{ "javax.portlet.short-title",                           "Content Preferences" },
		{ "javax.portlet.description",                           "Allows a user to personalize their Content Preferences." },
		{ "javax.portlet.keywords",                              "Portal, Portlet, Content, Preference"},

		// Portal Settings
		{ "javax.portlet.preference.name.logo-image",            "Logo Image" },
		{ "javax.portlet.preference.description.logo-image",     "The Logo for this Page." },
		{ "javax.portlet.preference.name.logo-image2",           "Secondary Logo Image" },
		{ "javax.portlet.preference.description.logo-image2",    "The Secondary Logo for this Page." },

		{ "javax.portlet.preference.name.database-encrypted-image", "Database Encrypted Image" },
		{ "javax.portlet.preference.description.database-encrypted-image", "The image to display next to all database encrypted preferences." },

		// Generic Portlet Preference Sheet messages
		{ PREFS_VALIDATION_FAILURE,                              "Failed Validation." },
		{ PREF_VALIDATION_FAILURE,                               "Failed Validation." },
		{ SECURITY_LACK_PERSMISSION,                             "You do not have permissions to update the preferences." },
		{ PARAGRAH_PAC_DESCRIPTION,   							 "This tab allows you to modify any default Preferences that have been defined for this " +
																	"Content Instance. Any modifications made to these Preferences will take effect for this " +
																	"specific Content Instance only."},

		// Log messages
		{ LOG_MAIN_PARAMETERS,                                   "Reporting Main Parameters ... " },
		{ LOG_KEY_VALUES,                                        "Reporting Key values ... " },
		{ LOG_GENERATED_XML,                                     "Reporting generated XML ... " },
		{ LOG_EXCEPTION,                                         "Exception ... " },
		{ LOG_UNEXPECTED_ANONYMOUS,                              "An unexpected Anonymous user has been encountered." },
		{ LOG_FAILED_WHILE_PROCESSING,                           "Error encountered while Processing" },
		{ LOG_INVALID_INPUT_RECEIVED,                            "Invalid input received." },
		{ LOG_INVALID_INPUT_PORTLETID_BUT_CONT,                  "Input received for portletID being replaced after acquiring portletEntity.  Will continue with PortletEntity's portletID." },
		{ LOG_INVALID_INSTANCE_RECEIVED,                         "Invalid Instance received." },
		{ LOG_COULD_NOT_LOCATE,                                  "Could not locate" },
		{ LOG_FAILED_VALIDATOR_COLLECTION_STRING,                "Preference Validator Failedkeys collection contains other than a type String." },
		{ LOG_COULD_NOT_LOCATE_PREF,                             "Could not locate preference." },
		{ LOG_COULD_NOT_LOCATE_DEFAULT_PREF,                     "Could not locate Default preference." },
		{ LOG_COULD_NOT_LOCATE_COMPLEX_PREF,                     "Could not locate Complex preference." },
	}; // contents

	/**
	 * ListResourceBundle calls this once, on the first lookup, to build its key-to-value map;
	 * every key in the table must be a String and appear only once, or building that map fails.
	 * The shared static array itself is returned, not a copy.
	 */
	public Object[][] getContents()
	{
	    return contents;
	} // End getContents()
}
