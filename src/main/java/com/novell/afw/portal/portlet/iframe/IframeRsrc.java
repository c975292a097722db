/*
 * English resource bundle for the iframe portlet. It holds the title and description, a display
 * name and help text for each preference keyed by prefix plus preference name, and the validator's
 * error messages. Error texts start with "<br>" because the validator concatenates them into one
 * message. Their {0} is filled with the 1-based parameter position through MessageFormat.
 */
package com.novell.afw.portal.portlet.iframe;

import java.util.ListResourceBundle;

public class IframeRsrc extends ListResourceBundle {
	/**
	 * Must equal the fully qualified class name so that ResourceBundle.getBundle can locate this
	 * class.
	 */
	public static final String BUNDLE_ID = "com.novell.afw.portal.portlet.iframe.IframeRsrc";
	/**
	 * Prefix shared by preference display names. The portlet builds keys such as
	 * javax.portlet.preference.name.auth-user from it for its credential labels.
	 */
	public static final String PREF_NAME_TAG = "javax.portlet.preference.name.";
	private static final String PREF_DESC_TAG = "javax.portlet.preference.description.";
	
	/**
	 * Each row is a key/value pair; the keys must match the strings the portlet and validator look
	 * up, or getString and getObject fail with MissingResourceException.
	 */
	static final Object[][] contents = {
	    {"javax.portlet.title", "IFrame"},
	    {"javax.portlet.short-title", "Display URL in IFrame"},
	    {"javax.portlet.description", "Displays given URL in an Iframe and can post credentials to secured URLs"},
	    {"javax.portlet.keywords", "IFrame"},

	    {PREF_NAME_TAG+"url", "URL"},
        {PREF_DESC_TAG+"url", "URL to display in Iframe portlet. Unless the link is relative (i.e. ../../../PAC), include the URL schema (i.e. http:/www.yahoo.com)"},
	    {PREF_NAME_TAG+"width", "Width (in pixels or %)"},
        {PREF_DESC_TAG+"width", "The width in pixels (or %) of the inline frame (ie 640x480 would be 640). You can" +
                " also use percentages by using a percent at the end of the numeric value (i.e. 100%)"},
	    {PREF_NAME_TAG+"margin-width", "Margin Width (in pixels)"},
        {PREF_DESC_TAG+"margin-width", "Specifies the amount of space to be left between the frame's contents in its" +
                " left and right margins"},
	    {PREF_NAME_TAG+"margin-height", "Margin Height (in pixels)"},
        {PREF_DESC_TAG+"margin-height", "Specifies the amount of space to be left between the frame's contents in its" +
                " top and bottom margins"},
	    {PREF_NAME_TAG+"scrollbar", "Scrollbar?"},
        {PREF_DESC_TAG+"scrollbar", "Enable scrolling of content within the Iframe control"},
	    {PREF_NAME_TAG+"border", "Border?"},
        {PREF_DESC_TAG+"border", "Show border around the Iframe control"},
	    {PREF_NAME_TAG+"do-post", "Do a post to URL?"},
        {PREF_DESC_TAG+"do-post", "Specifies whether the portlet should do a post or get to the URL."},
	    {PREF_NAME_TAG+"url-parms", "Parameters to pass to URL (in form NAME=VALUE)"},
        {PREF_DESC_TAG+"url-parms", "URL Parameters in the format of by NAME=VALUE"},
	    {PREF_NAME_TAG+"encode-parms", "Encode URL parameters)"},
        {PREF_DESC_TAG+"encode-parms", "Encode the specified URL parameters using UTF-8 (if applicable)"},
	    {PREF_NAME_TAG+"non-support-html", "Non Iframe text link"},
        {PREF_DESC_TAG+"non-support-html", "Not all browsers support the iframe HTML tag.  This message is displayed" +
                " as a hypertext link to the URL preference in non-Iframe compatible browsers."},
	    {PREF_NAME_TAG+"height", "Height (in pixels)"},
        {PREF_DESC_TAG+"height", "The height in pixels of inline frame (ie 640x480 would be 480)"},
	    {PREF_NAME_TAG+"auth-required", "Authorization Required?"},
        {PREF_DESC_TAG+"auth-required", "Set this to true if basic user authorization is required for this link"},
	    {PREF_NAME_TAG+"auth-user", "Username"},
        {PREF_DESC_TAG+"auth-user", "Username for basic authentication"},
	    {PREF_NAME_TAG+"auth-pwd", "Password"},
        {PREF_DESC_TAG+"auth-pwd", "Password for basic authentication"},
        {"preference.validator.error.1", "<br>IFrame control height must be larger than the margin height"},
        {"preference.validator.error.2", "<br>IFrame control width must be larger than the margin width"},	
        {"preference.validator.error.3", "<br>URL Parameter ({0}) is empty. Value is required"},
		{"preference.validator.error.4", "<br>URL Parameter ({0}) is not formatted correctly.  It must include an equal character"}
	};
	

	/**
	 * Returns the static array itself, not a copy.
	 */
	public Object[][] getContents() {
	    return contents;
	}  


}
