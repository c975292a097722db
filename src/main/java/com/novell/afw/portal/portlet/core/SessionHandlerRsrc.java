/*
 * Supplies the English title, short title, description and keywords for the session timeout
 * portlet as a list resource bundle.
 */
package com.novell.afw.portal.portlet.core;

import java.util.ListResourceBundle;

public class SessionHandlerRsrc extends ListResourceBundle 
{
	public static String BUNDLE_ID = "com.novell.afw.portal.portlet.core.SessionHandlerRsrc";
	public static String PREFERENCE_CONFIRMATIONPROMPT_DESCRIPTION = "javax.portlet.preference.confirmation-prompt.description";

	static final Object[][] contents = 
	{
		{"javax.portlet.title", "Portal Session Timeout Handler"},
		{"javax.portlet.short-title", "Session Timeout Handler"},
		{"javax.portlet.description", "Handles the Portal when the user session times out"},
		{"javax.portlet.keywords", "Portal, Session"},
	};

	// Implement abstract method of ListResourceBundle
	public Object[][] getContents() 
	{
		// Returns the shared static array, not a copy.
		return contents;
	}
}
