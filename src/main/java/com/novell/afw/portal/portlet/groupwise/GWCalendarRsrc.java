package com.novell.afw.portal.portlet.groupwise;

import static com.novell.afw.portal.portlet.groupwise.GWCalendarConstants.*;

import java.util.ListResourceBundle;

/**
 * English resources for the calendar portlet. The title, short-title, description and keywords
 * keys follow the Portlet API resource bundle naming, as do the two preference prefixes. Locale
 * variants are found by standard ResourceBundle lookup from the base name BUNDLE_ID, for example
 * GWCalendarRsrc_de.
 */
public class GWCalendarRsrc extends ListResourceBundle
{
    //##### resource bundle names.
    public static String BUNDLE_ID =
    	"com.novell.afw.portal.portlet.groupwise.GWCalendarRsrc";

    
    
    //##### constants.
    private static String PREF_NAME_TAG = "javax.portlet.preference.name.";
	
	/**
	 * Each key is a prefix plus a preference name, so PREF_NAME_TAG + "show-cal" gives
	 * "javax.portlet.preference.name.show-cal". The suffix must match the preference name exactly.
	 * "Server", "User" and "Password" are written as literals, not taken from GWCalendarConstants.
	 */
	private static String PREF_DESC_TAG = "javax.portlet.preference.description.";
	

    /**
     * The resource bundle's contents are an Object[][].
     */
    static final Object[][] contents = new Object[][] {

        // PORTLET METADATA
        
    	// I18n.Start
        { "javax.portlet.title", "GroupWise Calendar" },
        { "javax.portlet.short-title", "GW Calendar" },
        { "javax.portlet.description","Displays a user's GroupWise Calendar content" },
    	// I18n.End
        { "javax.portlet.keywords", "GW, GroupWise, Calendar, portlet" },
        
        // INIT PREFS
        
        // User Preference - ID and description - SERVER
       
        // I18n.Start
        { PREF_NAME_TAG + "Server", "GroupWise Web Access Server" },
        // I18n.End
        
        { PREF_DESC_TAG + "Server",
            "Fully qualified URL (i.e. https://gmail.host.com" },
            
        // User Preference - USER
    	// I18n.Start
        { PREF_NAME_TAG + "User","Username" },
    	// I18n.End
        { PREF_DESC_TAG + "User","Your GroupWise Email ID i.e. bsmith)" },
            
        // User Preference PASSWORD
    	// I18n.Start
        { PREF_NAME_TAG + "Password","Password" },
    	// I18n.End
        { PREF_DESC_TAG + "Password","Your GroupWise Password" },
            
        // Preference - show calendar?
    	// I18n.Start
        { PREF_NAME_TAG + PORTLET_PREF_SHOW_CAL, "Show Monthly Calendar?" },
    	// I18n.End
        { PREF_DESC_TAG + PORTLET_PREF_SHOW_CAL, "Display a monthly calendar." },
        
        // Preference - show appointments?
    	// I18n.Start
        { PREF_NAME_TAG + PORTLET_PREF_SHOW_APPTS, "Show Appointments?" },
    	// I18n.End
        { PREF_DESC_TAG + PORTLET_PREF_SHOW_APPTS, "Allow appointments to be displayed." },
        
    	// I18n.Start
        { PREF_NAME_TAG + PORTLET_PREF_SHOW_TASKS,"Show Tasks?" },
    	// I18n.End
        { PREF_DESC_TAG + PORTLET_PREF_SHOW_TASKS,"Allow tasks to be displayed." },
        
        // Preference - show notes?
    	// I18n.Start
        { PREF_NAME_TAG + PORTLET_PREF_SHOW_NOTES, "Show Notes?" },
    	// I18n.End
        { PREF_DESC_TAG + PORTLET_PREF_SHOW_NOTES, "Allow notes to be displayed." },	   

        // Preference - show links?
    	// I18n.Start
        { PREF_NAME_TAG + PORTLET_PREF_SHOW_LINKS, "Show GroupWise Web Access Links?" },
    	// I18n.End
        { PREF_DESC_TAG + PORTLET_PREF_SHOW_LINKS, "Allow links to Web Access  to be displayed." },
        
        // ERROR MSGS
        { GWCalendarConstants.ERR_UNABLE_TO_CONNECT,
    	// I18n.Start
            "There was a problem connecting to the GroupWise server. " +
    	// I18n.End
    	            "Please verify the GroupWise server is available and the Server preference is configured correctly." },
    	
        { GWCalendarConstants.ERR_LOGIN_FAILED,
    	// I18n.Start
            "The login attempt to the GroupWise server failed. " +
    	// I18n.End
    	    		"Please verify the User and Password preferences are configured correctly." },
    	
        { GWCalendarConstants.ERR_USER_INFO_REQD,
    	// I18n.Start
                "The GroupWise Server, User, and Password preferences are required." },
    	// I18n.End
    	
        { GWCalendarConstants.ERR_UNEXPECTED,
        // I18n.Start
             "Please retry your request. An unexpected error has occurred."},
        // I18n.End   
        
    };
    
    //##### resource bundle methods.

	/**
     * Return the bundle's contents.
     */
    public Object[][] getContents() {
        // Returns the shared static array, not a copy. Each row must be a {String key, value}
        // pair. A null key or value fails when the bundle loads, and a repeated key keeps the
        // later row.
        return contents;
    }
}
