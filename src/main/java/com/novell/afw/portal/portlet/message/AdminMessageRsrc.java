/*
 * Supplies the English texts for the Admin Message portlet as a ListResourceBundle: its portal
 * title, short title, description and keywords, plus the display name and description for its
 * message, height and width preferences.
 */
package com.novell.afw.portal.portlet.message;

import java.util.ListResourceBundle;

public class AdminMessageRsrc extends ListResourceBundle
{
	/**
	 * Equals the class's fully qualified name, which is the base name ResourceBundle.getBundle
	 * takes to load this bundle.
	 */
	public final static String BUNDLE_ID = "com.novell.afw.portal.portlet.message.AdminMessageRsrc";
	public final static String PREF_NAME_TAG = "javax.portlet.preference.name.";
	public final static String PREF_DESC_TAG = "javax.portlet.preference.description.";

	/**
	 * Each row is a key/value pair; preference keys are built by concatenation, e.g. PREF_NAME_TAG
	 * + "height" gives javax.portlet.preference.name.height.
	 */
	static final Object[][] contents = {
		{"javax.portlet.title","Admin Message"},
		{"javax.portlet.short-title","Admin Message"},
		{"javax.portlet.description","Display Admin Message"},
		{"javax.portlet.keywords","message, text, html"},
		{PREF_NAME_TAG + "message", "Message"},
		{PREF_DESC_TAG + "message", "Message to display in portlet.  It can include text and HTML markup"},
		{PREF_NAME_TAG + "height", "Height"},
		{PREF_DESC_TAG + "height", "Desired height of table containing the message"},
		{PREF_NAME_TAG + "width", "Width"},
		{PREF_DESC_TAG + "width", "Desired width of table containing the message, can be percentage."}
	};

	public AdminMessageRsrc()
	{
		super();
	}

	public Object[][] getContents()
	{
		return contents;
	}
}
