/*
 * Supplies the English texts for the general Message portlet as a ListResourceBundle: title, short
 * title, description and keywords, followed by the display name and description of each message,
 * height and width preference.
 */
package com.novell.afw.portal.portlet.message;

import java.util.ListResourceBundle;

public class MessageRsrc extends ListResourceBundle
{
	/**
	 * The fully qualified class name, usable as the base name for ResourceBundle.getBundle.
	 */
	public final static String BUNDLE_ID = "com.novell.afw.portal.portlet.message.MessageRsrc";
	public final static String PREF_NAME_TAG = "javax.portlet.preference.name.";
	public final static String PREF_DESC_TAG = "javax.portlet.preference.description.";

	/**
	 * Rows pair a key with its text; keys like javax.portlet.preference.description.width come
	 * from joining PREF_DESC_TAG with a preference name.
	 */
	static final Object[][] contents = {
		{"javax.portlet.title","Message"},
		{"javax.portlet.short-title","Display messages in regular text or HTML"},
		{"javax.portlet.description","Display messages in regular text or HTML"},
		{"javax.portlet.keywords","message, text, html"},
		{PREF_NAME_TAG + "message", "Message"},
		{PREF_DESC_TAG + "message", "Message to display in portlet.  It can include text and HTML markup"},
		{PREF_NAME_TAG + "height", "Height"},
		{PREF_DESC_TAG + "height", "Desired height of table containing the message"},
		{PREF_NAME_TAG + "width", "Width"},
		{PREF_DESC_TAG + "width", "Desired width of table containing the message, can be percentage."}
	};

	public MessageRsrc()
	{
		super();
	}

	public Object[][] getContents()
	{
		return contents;
	}
}
