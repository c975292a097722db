/*
 * Supplies the portlet's display strings as a list-backed resource bundle: title, description and
 * keywords, a name and description for each preference, and the text shown when the mail database
 * path is rejected. Preference entries are keyed by prefixing a preference key with a fixed tag,
 * so the portlet can look up the labels for its username and password preferences by the same key
 * scheme.
 */
package com.novell.afw.portal.portlet.notes;

import java.util.ListResourceBundle;

/**
 * Resource bundle for the NOTES Portlet.
 */
public class NotesPortletRsrc extends ListResourceBundle implements NotesConstants  {
	/**
	 * The validator loads this bundle by this name through ResourceBundle.getBundle, so it must
	 * match this class's fully qualified name.
	 */
	public static final String BUNDLE_ID = "com.novell.afw.portal.portlet.notes.NotesPortletRsrc";
	/**
	 * Prefixed to a preference key to form its display-name entry; for example, PREF_NAME_TAG +
	 * "user" looks up "Username", which is how NotesPortlet builds its credential labels.
	 */
	public static final String PREF_NAME_TAG = "javax.portlet.preference.name.";
	private static final String PREF_DESC_TAG = "javax.portlet.preference.description.";

	/**
	 * NotesPortletValidator reads key "preference.validator.error.0" when maildb does not start
	 * with "/mail/" and end with ".nsf".
	 */
	static final Object[][] contents = {
		// LOCALIZE THIS
		
		{ "javax.portlet.title",		"Notes"},
		{ "javax.portlet.short-title",	"Notes"},
		{ "javax.portlet.description",	"Access Domino HTTP e-mail"},
		{ "javax.portlet.keywords",		"Notes, portlet"},
		
		// preferences
		
		{PREF_NAME_TAG + PORTLET_PREF_IP,        "Notes server DNS name or IP address"},
		{PREF_DESC_TAG + PORTLET_PREF_IP, 	"The name or IP address of the Notes Domino Server.  "+
				"This address must be accessible from the client machine."},							
		{PREF_NAME_TAG + PORTLET_PREF_PORT,      "Notes server HTTP Port"},
		{PREF_DESC_TAG + PORTLET_PREF_PORT,      "The exposed HTTP Port of the Notes Domino Server"},							
		{PREF_NAME_TAG + PORTLET_PREF_USER,      "Username"},
		{PREF_DESC_TAG + PORTLET_PREF_USER,      "The user id setup in Domino"},							
		{PREF_NAME_TAG + PORTLET_PREF_PASSWORD,  "Password"},
		{PREF_DESC_TAG + PORTLET_PREF_PASSWORD,  "The Internet password setup in Domino"},							
		{PREF_NAME_TAG + PORTLET_PREF_PROTOCOL,  "Protocol of the HTTP service"},
		{PREF_DESC_TAG + PORTLET_PREF_PROTOCOL,  "The protocol used by the Domino Server for HTTP traffic.  "+
				"(http | https)"},							
		{PREF_NAME_TAG + PORTLET_PREF_AUTHTYPE,  "Authorization Type"},
		{PREF_DESC_TAG + PORTLET_PREF_AUTHTYPE,  "Can be either Basic HTTP Authentication or "+
				"Form-based authentication"},							
		{PREF_NAME_TAG + PORTLET_PREF_MAILDB,    "Mail Database Path"},
		{PREF_DESC_TAG + PORTLET_PREF_MAILDB,    "The path where the user's mail database resides. "+
				"Must be in the format \"/mail/shortuserid.nsf\" "+
				"where shortuserid is at most 8 characters"},							
		{PREF_NAME_TAG + PORTLET_PREF_HEIGHT,    "Height of the IFrame in pixels"},
		{PREF_DESC_TAG + PORTLET_PREF_HEIGHT,    "For an IFrame of 640x480, this is 480"},							
		{PREF_NAME_TAG + PORTLET_PREF_WIDTH,     "Width of the IFrame in pixels" },
		{PREF_DESC_TAG + PORTLET_PREF_WIDTH,     "For an IFrame of 640x480, this is 640"},							
		
		// preference validation errors
		
		{"preference.validator.error.0", "<br>The Mail Database must be in the format \"/mail/shortuserid.nsf\" " + 
				"where shortuserid is the usually first 8 characters of the user id" }
	
	};

	/**
     * Returns the translations.
     */
    public Object[][] getContents() {
        return contents;
    }
}
