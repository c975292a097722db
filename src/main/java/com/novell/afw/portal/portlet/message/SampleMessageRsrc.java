/*
 * Supplies the English texts for the Sample Message portlet as a ListResourceBundle: portal title,
 * short title, description and keywords, and a display name plus description for its message,
 * height and width preferences.
 */
package com.novell.afw.portal.portlet.message;

import java.util.ListResourceBundle;

public class SampleMessageRsrc extends ListResourceBundle
{
	/**
	 * Equals the fully qualified class name, the base name ResourceBundle.getBundle uses to locate
	 * this bundle.
	 */
	public final static String BUNDLE_ID = "com.novell.afw.portal.portlet.message.SampleMessageRsrc";
	public final static String PREF_NAME_TAG = "javax.portlet.preference.name.";
	public final static String PREF_DESC_TAG = "javax.portlet.preference.description.";

	/**
	 * Preference rows pair PREF_NAME_TAG or PREF_DESC_TAG with message, height or width, the names
	 * MessagePortlet reads.
	 */
	static final Object[][] contents = {
		{"javax.portlet.title","Sample Message"},
		{"javax.portlet.short-title","Sample Message"},
		{"javax.portlet.description","Display Sample Message"},
		{"javax.portlet.keywords","message, text, html"},
		{PREF_NAME_TAG + "message", "Message"},
		{PREF_DESC_TAG + "message", "Message to display in portlet.  It can include text and HTML markup"},
		{PREF_NAME_TAG + "height", "Height"},
		{PREF_DESC_TAG + "height", "Desired height of table containing the message"},
		{PREF_NAME_TAG + "width", "Width"},
		{PREF_DESC_TAG + "width", "Desired width of table containing the message, can be percentage."}
	};

	public SampleMessageRsrc()
	{
		super();
	}

	public Object[][] getContents()
	{
		return contents;
	}
}
