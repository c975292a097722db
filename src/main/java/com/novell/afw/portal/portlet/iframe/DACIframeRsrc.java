/*
 * Supplies English display strings for an iframe portlet as a ListResourceBundle whose getContents
 * returns one static key/value table. The keys fall into three groups: the standard portlet title,
 * short title, description and keywords; a name and a description for each PORTLET_PREF_ constant
 * in IframeConstants, built by appending the preference key to PREF_NAME_TAG or PREF_DESC_TAG; and
 * four validator error messages. Apart from the title, short title, description and keywords,
 * every entry matches GoogleIframeRsrc, so a change to a preference or error text needs to be made
 * in both classes.
 */
package com.novell.afw.portal.portlet.iframe;

import java.util.ListResourceBundle;

/**
 * BUNDLE_ID equals this class's fully qualified name, which is the base name
 * ResourceBundle.getBundle needs in order to load it.
 */
public class DACIframeRsrc extends ListResourceBundle
{
	/**
	 * The resource bundle ID name.
	 */
	public static final String BUNDLE_ID = "com.novell.afw.portal.portlet.iframe.DACIframeRsrc";

	/**
	 * The name of the preference tag.
	 */
	public static final String PREF_NAME_TAG = "javax.portlet.preference.name.";

	/**
	 * The description of the preference tag.
	 */
	private static final String PREF_DESC_TAG = "javax.portlet.preference.description.";

	/**
	 * Each row is a key/value pair. For example, PREF_NAME_TAG plus PORTLET_PREF_WIDTH, which is
	 * width, gives the key javax.portlet.preference.name.width with the value Width (in pixels or
	 * %). Every error text starts with an HTML br tag, so these strings are HTML fragments rather
	 * than plain text. Errors 3 and 4 carry a {0} placeholder for the parameter that failed, and
	 * each key has to stay identical to the one the portlet looks up.
	 */
	static final Object[][] contents =
	{
		{"javax.portlet.title", "Director Administration" },
		{"javax.portlet.short-title", "Director Administration" },
		{"javax.portlet.description", "Displays Director Administration in an Iframe"},
		{"javax.portlet.keywords", "IFrame" },
		{PREF_NAME_TAG + IframeConstants.PORTLET_PREF_URL, "URL" },
		{PREF_DESC_TAG + IframeConstants.PORTLET_PREF_URL, "URL to display in Iframe portlet. Unless the link is relative (i.e. ../../../PAC), include the URL schema (i.e. http:/www.yahoo.com)" },
		{PREF_NAME_TAG + IframeConstants.PORTLET_PREF_WIDTH, "Width (in pixels or %)" },
		{PREF_DESC_TAG + IframeConstants.PORTLET_PREF_WIDTH, "The width in pixels (or %) of the inline frame (ie 640x480 would be 640). You can also use percentages by using a percent at the end of the numeric value (i.e. 100%)" },
		{PREF_NAME_TAG + IframeConstants.PORTLET_PREF_MARGIN_WIDTH, "Margin Width (in pixels)" },
		{PREF_DESC_TAG + IframeConstants.PORTLET_PREF_MARGIN_WIDTH, "Specifies the amount of space to be left between the frame's contents in its left and right margins" },
		{PREF_NAME_TAG + IframeConstants.PORTLET_PREF_MARGIN_HEIGHT, "Margin Height (in pixels)" },
		{PREF_DESC_TAG + IframeConstants.PORTLET_PREF_MARGIN_HEIGHT, "Specifies the amount of space to be left between the frame's contents in its top and bottom margins" },
		{PREF_NAME_TAG + IframeConstants.PORTLET_PREF_SCROLLBAR, "Scrollbar?"},
		{PREF_DESC_TAG + IframeConstants.PORTLET_PREF_SCROLLBAR, "Enable scrolling of content within the Iframe control"},
		{PREF_NAME_TAG + IframeConstants.PORTLET_PREF_BORDER, "Border?"},
		{PREF_DESC_TAG + IframeConstants.PORTLET_PREF_BORDER, "Show border around the Iframe control"},
		{PREF_NAME_TAG + IframeConstants.PORTLET_PREF_DO_POST, "Do a post to URL?" },
		{PREF_DESC_TAG + IframeConstants.PORTLET_PREF_DO_POST, "Specifies whether the portlet should do a post or get to the URL."},
		{PREF_NAME_TAG + IframeConstants.PORTLET_PREF_URL_PARMS, "Parameters to pass to URL (in form NAME=VALUE)" },
		{PREF_DESC_TAG + IframeConstants.PORTLET_PREF_URL_PARMS, "URL Parameters in the format of by NAME=VALUE" },
		{PREF_NAME_TAG + IframeConstants.PORTLET_PREF_ENCODE_PARMS, "Encode URL parameters)"},
		{PREF_DESC_TAG + IframeConstants.PORTLET_PREF_ENCODE_PARMS, "Encode the specified URL parameters using UTF-8 (if applicable)"},
		{PREF_NAME_TAG + IframeConstants.PORTLET_PREF_NS_HTML, "Non Iframe text link" },
		{PREF_DESC_TAG + IframeConstants.PORTLET_PREF_NS_HTML, "Not all browsers support the iframe HTML tag.  This message is displayed as a hypertext link to the URL preference in non-Iframe compatible browsers." },
		{PREF_NAME_TAG + IframeConstants.PORTLET_PREF_HEIGHT, "Height (in pixels)" },
		{PREF_DESC_TAG + IframeConstants.PORTLET_PREF_HEIGHT, "The height in pixels of inline frame (ie 640x480 would be 480)" },
		{PREF_NAME_TAG + IframeConstants.PORTLET_PREF_AUTH_REQUIRED, "Authorization Required?"},
		{PREF_DESC_TAG + IframeConstants.PORTLET_PREF_AUTH_REQUIRED, "Set this to true if you basic user authorization is required for this link"},
		{PREF_NAME_TAG + IframeConstants.PORTLET_PREF_AUTH_USER, "Username"},
		{PREF_DESC_TAG + IframeConstants.PORTLET_PREF_AUTH_USER, "Username for basic authentication"},
		{PREF_NAME_TAG + IframeConstants.PORTLET_PREF_AUTH_PWD, "Password"},
		{PREF_DESC_TAG + IframeConstants.PORTLET_PREF_AUTH_PWD, "Password for basic authentication"},
		{"preference.validator.error.1", "<br>IFrame control width must be larger then the margin height" },
		{"preference.validator.error.2", "<br>IFrame control height must be larger then the margin height" },
		{"preference.validator.error.3", "<br>URL Parameter ({0}) is empty. Value is required"  },
		{"preference.validator.error.4", "<br>URL Parameter ({0}) is not formatted correctly.  It must include an equal character" }
	};
	/**
	 * Return the resource bundle.
	 *
	 * @return The content resources.
	 */
	public Object[][] getContents()
	{
		// The shared static array itself is returned rather than a copy; ListResourceBundle reads
		// it on first lookup to build its table.
		return contents;
	}
}
