/*
 * Supplies the English texts for the Welcome Message portlet as a ListResourceBundle: portal
 * title, short title, description and keywords, then the display name and description of its
 * message, height and width preferences.
 */
package com.novell.afw.portal.portlet.message;

import java.util.ListResourceBundle;

public class WelcomeMessageRsrc extends ListResourceBundle
{
	/**
	 * Holds the fully qualified class name, the base name ResourceBundle.getBundle expects for
	 * this bundle.
	 */
	public final static String BUNDLE_ID = "com.novell.afw.portal.portlet.message.WelcomeMessageRsrc";
	public final static String PREF_NAME_TAG = "javax.portlet.preference.name.";
	public final static String PREF_DESC_TAG = "javax.portlet.preference.description.";

	/**
	 * Key/value rows; e.g. PREF_NAME_TAG + "message" becomes
	 * javax.portlet.preference.name.message, paired with the label Message.
	 */
	static final Object[][] contents = {
		{"javax.portlet.title","Welcome Message"},
		{"javax.portlet.short-title","Welcome Message"},
		{"javax.portlet.description","Display Welcome Message"},
		{"javax.portlet.keywords","message, text, html"},
		{PREF_NAME_TAG + "message", "Message"},
		{PREF_DESC_TAG + "message", "Message to display in portlet.  It can include text and HTML markup"},
		{PREF_NAME_TAG + "height", "Height"},
		{PREF_DESC_TAG + "height", "Desired height of table containing the message"},
		{PREF_NAME_TAG + "width", "Width"},
		{PREF_DESC_TAG + "width", "Desired width of table containing the message, can be percentage."}
	};

	public WelcomeMessageRsrc()
	{
		super();
	}

	public Object[][] getContents()
	{
		return contents;
	}
}
