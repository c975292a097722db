/*
 * Supplies the display strings for the mail-and-calendar portlet as a ListResourceBundle: the
 * portlet title, short title, description and keywords, and a name and description label for each
 * user preference. Each preference key joins a fixed prefix with the preference ID, so a label can
 * be looked up by ID. ResourceBundle lookups read the whole table through getContents.
 */
package com.novell.afw.portal.portlet.groupwise;

import java.util.ListResourceBundle;

public class GWMailCalendarRsrc extends ListResourceBundle {
	
	/**
	 * Fully qualified class name, which a caller can pass to ResourceBundle.getBundle as the base
	 * name to load this bundle.
	 */
	public static String BUNDLE_ID = "com.novell.afw.portal.portlet.groupwise.GWMailCalendarRsrc";
		
	/**
	 * Prefix for label keys; for example, this prefix plus Server gives
	 * javax.portlet.preference.name.Server.
	 */
	private static String PREF_NAME_TAG = "javax.portlet.preference.name.";
	/**
	 * Prefix for description keys, joined in the same way. Both prefixes are declared above
	 * contents, so static initialization in textual order sets them before the table is built.
	 */
	private static String PREF_DESC_TAG = "javax.portlet.preference.description.";

	
	/**
	 * Key/value pairs of this bundle, where values are Strings.
	 */
	static final Object[][] contents = new Object[][]{
			// Metadata about the portlet required by the portlet spec.
	        {"javax.portlet.title", "GroupWise Mail-Calendar"},
	        {"javax.portlet.short-title", "GW Mail Calendar"},
	        {"javax.portlet.description", "Displays a user's GroupWise Mail and Calendar content"},
	        {"javax.portlet.keywords", "GW, GroupWise, Mail, Calendar, portlet"},
	        
	        // Portlet preference metadata,
	        // Key = preference ID
	        // Value = value displayed to end user
	        { PREF_NAME_TAG + "Server", "GroupWise Web Access Server"},
	        { PREF_DESC_TAG + "Server", "Fully qualified URL (i.e. https://gmail.host.com"},
	        { PREF_NAME_TAG + "User", "Username"},
	        { PREF_DESC_TAG + "User", "Your GroupWise Email ID i.e. bsmith)"},
	        { PREF_NAME_TAG + "Password", "Password"},
	        { PREF_DESC_TAG + "Password", "Your GroupWise Password"},
	        { PREF_NAME_TAG + "show-cal", "Show Monthly Calendar?"},
	        { PREF_DESC_TAG + "show-cal", "Display a monthly calendar."},
	        { PREF_NAME_TAG + "show-appts", "Show Appointments in Calendar?"},
	        { PREF_DESC_TAG + "show-appts", "Allow appointments to be displayed in Calendar."},
	        { PREF_NAME_TAG + "show-tasks", "Show Tasks in Calendar?"},
	        { PREF_DESC_TAG + "show-tasks", "Allow tasks in Calendar to be displayed."},
	        { PREF_NAME_TAG + "show-notes", "Show Notes in Calendar?"},
	        { PREF_DESC_TAG + "show-notes", "Allow notes in Calendar to be displayed."},
	        { PREF_NAME_TAG + "show-links", "Show GroupWise Calendar Web Access Links?"},
	        { PREF_DESC_TAG + "show-links", "Allow links in Calendar to Web Access to be displayed."},	        
	        { PREF_NAME_TAG + "DisplayCount", "GroupWise Mail Display Count"},
	        { PREF_DESC_TAG + "DisplayCount", "Number of emails to display"},
	        { PREF_NAME_TAG + "PasswordCasing", "Password Casing"},
	        { PREF_DESC_TAG + "PasswordCasing", "'uppercase' or 'lowercase'"},
	        { PREF_NAME_TAG + "ActiveTabColor", "Hi-lited Tab Color"},
	        { PREF_DESC_TAG + "ActiveTabColor", "type in a valid html color if you know it -- else leave the default!"},
	        { PREF_NAME_TAG + "InActiveTabColor", "Inactive tab color"},
	        { PREF_DESC_TAG + "InActiveTabColor", "type in a valid html color if you know it -- else leave the default!"},

	        { PREF_NAME_TAG + "GW6holder", "Don't modify -- this is a system generated value!"},
		        { PREF_DESC_TAG + "GW6holder", "Don't modify -- this is a system generated value!"},
	};
	
	/**
	 * Returns the contents of this ResourceBundle as an array of key/value
	 * pairs.  Keys are Strings, values are Strings.
	 */
	public Object[][] getContents()
	{
		// Returns the shared static array itself; ListResourceBundle builds its key lookup from
		// it, and every key must be a String.
		return(contents);
	} 
}
