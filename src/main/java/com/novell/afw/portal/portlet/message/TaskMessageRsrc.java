/*
 * Supplies the English texts for the Things to do portlet as a ListResourceBundle: portal title,
 * short title, description and keywords, plus a display name and description for its message,
 * height and width preferences.
 */
package com.novell.afw.portal.portlet.message;

import java.util.ListResourceBundle;

public class TaskMessageRsrc extends ListResourceBundle
{
	/**
	 * Same as the fully qualified class name, which ResourceBundle.getBundle takes as the base
	 * name.
	 */
	public final static String BUNDLE_ID = "com.novell.afw.portal.portlet.message.TaskMessageRsrc";
	public final static String PREF_NAME_TAG = "javax.portlet.preference.name.";
	public final static String PREF_DESC_TAG = "javax.portlet.preference.description.";

	/**
	 * getContents returns this same static array on every call; each row maps one key to its
	 * display text.
	 */
	static final Object[][] contents = {
		{"javax.portlet.title","Things to do..."},
		{"javax.portlet.short-title","Things to do"},
		{"javax.portlet.description","Display Things to do"},
		{"javax.portlet.keywords","message, text, html"},
		{PREF_NAME_TAG + "message", "Message"},
		{PREF_DESC_TAG + "message", "Message to display in portlet.  It can include text and HTML markup"},
		{PREF_NAME_TAG + "height", "Height"},
		{PREF_DESC_TAG + "height", "Desired height of table containing the message"},
		{PREF_NAME_TAG + "width", "Width"},
		{PREF_DESC_TAG + "width", "Desired width of table containing the message, can be percentage."}
	};

	public TaskMessageRsrc()
	{
		super();
	}

	public Object[][] getContents()
	{
		return contents;
	}
}
