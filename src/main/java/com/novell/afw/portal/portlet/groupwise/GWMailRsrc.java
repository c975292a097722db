package com.novell.afw.portal.portlet.groupwise;

import java.util.ListResourceBundle;

/**
 * Bundle for the mail-only portlet. DisplayCount, PasswordCasing and the error entries take their
 * keys from GWMailConstants; Server, User and Password are literals.
 */
public class GWMailRsrc extends ListResourceBundle {
	
	/**
	 * Must match this class's fully qualified name for ResourceBundle.getBundle to find it.
	 */
	public static String BUNDLE_ID = "com.novell.afw.portal.portlet.groupwise.GWMailRsrc";
		
	/**
	 * Must stay above contents: these non-final fields are set in textual order, and placed later
	 * they would be null when the keys are built.
	 */
	private static String PREF_NAME_TAG = "javax.portlet.preference.name.";
	private static String PREF_DESC_TAG = "javax.portlet.preference.description.";

	
	/**
	 * Key/value pairs of this bundle, where values are Strings.
	 */
	static final Object[][] contents = new Object[][]{
			// Metadata about the portlet required by the portlet spec.
	        {"javax.portlet.title", "GroupWise Mail"},
	        {"javax.portlet.short-title", "GW Mail"},
	        {"javax.portlet.description", "Displays a user's GroupWise Mailbox content"},
	        {"javax.portlet.keywords", "GW, GroupWise, Mail, portlet"},
	        
	        // Portlet preference metadata,
	        // Key = preference ID
	        // Value = value displayed to end user
	        { PREF_NAME_TAG + "Server", "GroupWise Web Access Server"},
	        { PREF_DESC_TAG + "Server", "Fully qualified URL (i.e. https://gmail.host.com"},
	        { PREF_NAME_TAG + "User", "Username"},
	        { PREF_DESC_TAG + "User", "Your GroupWise Email ID"},
	        { PREF_NAME_TAG + "Password", "Password"},
	        { PREF_DESC_TAG + "Password", "Your GroupWise Password"},
	        { PREF_NAME_TAG + GWMailConstants.PORTLET_PREF_DISPLAY_COUNT, "GroupWise Mail Display Count"},
	        { PREF_DESC_TAG + GWMailConstants.PORTLET_PREF_DISPLAY_COUNT, "Number of emails to display"},
	        { PREF_NAME_TAG + GWMailConstants.PORTLET_PREF_PASSWORD_CASING, "Password Casing"},
	        { PREF_DESC_TAG + GWMailConstants.PORTLET_PREF_PASSWORD_CASING, "'uppercase' or 'lowercase'"},
	        
	        // GroupWise Mail Error Messages
	        { GWMailConstants.ERR_GROUPWISE_WEBACCESS, "GroupWise WebAccess is not configured properly"},
	        { GWMailConstants.ERR_INTERNAL_ERROR,  "An internal error occured"},
	        { GWMailConstants.ERR_INVALID_USERNAME, "Invalid Username/Password"},
	        { GWMailConstants.ERR_UNKNOWN_HOST, "Could not connect to host, check network or Groupwise Host address"},
	};
	
	/**
	 * Returns the contents of this ResourceBundle as an array of key/value
	 * pairs.  Keys are Strings, values are Strings.
	 */
	public Object[][] getContents()
	{
		// Returns the shared static array itself.
		return(contents);
	} 
}
