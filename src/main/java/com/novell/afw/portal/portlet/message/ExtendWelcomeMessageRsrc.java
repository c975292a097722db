/*
 * Supplies the English texts for the exteNd Introduction portlet as a ListResourceBundle: portal
 * title, short title, description and keywords, then a display name and description for each of
 * its message, height and width preferences.
 */
package com.novell.afw.portal.portlet.message;

import java.util.ListResourceBundle;

public class ExtendWelcomeMessageRsrc extends ListResourceBundle
{
	/**
	 * Matches the fully qualified class name, the base name ResourceBundle.getBundle needs to find
	 * this bundle.
	 */
	public final static String BUNDLE_ID = "com.novell.afw.portal.portlet.message.ExtendWelcomeMessageRsrc";
	public final static String PREF_NAME_TAG = "javax.portlet.preference.name.";
	public final static String PREF_DESC_TAG = "javax.portlet.preference.description.";

	/**
	 * The preference suffixes message, height and width are the same names MessagePortlet reads
	 * from the portlet preferences.
	 */
	static final Object[][] contents = {
		{"javax.portlet.title","Novell exteNd Introduction"},
		{"javax.portlet.short-title","exteNd Introduction"},
		{"javax.portlet.description","Display a Novell exteNd Introduction Message"},
		{"javax.portlet.keywords","Portal, exteNd, Overview"},
		{PREF_NAME_TAG + "message", "Message"},
		{PREF_DESC_TAG + "message", "Message to display in portlet.  It can include text and HTML markup"},
		{PREF_NAME_TAG + "height", "Height"},
		{PREF_DESC_TAG + "height", "Desired height of table containing the message"},
		{PREF_NAME_TAG + "width", "Width"},
		{PREF_DESC_TAG + "width", "Desired width of table containing the message, can be percentage."}
	};

	public ExtendWelcomeMessageRsrc()
	{
		super();
	}

	public Object[][] getContents()
	{
		return contents;
	}
}
