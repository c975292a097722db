package com.novell.afw.portal.portlet.core;

import java.util.ListResourceBundle;

/**
 * LoginResource:  Resource file for LoginPortlet
 	 Defines portlet information and resources that will be used
 	 in the LoginPortlet.
 *
 */

public class LoginResource extends ListResourceBundle
{
	/**
	 * Keys are built by appending the preference name to these prefixes, as the portlet preference
	 * localization convention expects.
	 */
	public static final String PREF_NAME_KEY = "javax.portlet.preference.name.";
	public static final String PREF_DESC_KEY = "javax.portlet.preference.description.";

	/** The contents of the static resources of this ResourceBundle. */
	static final Object contents[][] = new Object[][] {

		// LOCALIZE THIS
		// I18N: The title of the portlet
		{	"javax.portlet.title",
			"User Login" },

		// I18N: The short title of the portlet
		{	"javax.portlet.short-title",
			"User Login"},

		// I18N: A description of the portlet
		{	"javax.portlet.description",
			"Provides login capabilities"},

		// I18N: Keywords used for portlet features
		{	"javax.portlet.keywords",
			"Login"},

		// I18N: Automatic Redirect URL used before the Link List
		{	PREF_NAME_KEY + "auto-redirect",
			"Auto Redirect URL"},

		// I18N: Description of the Automatic Redirect  URL used before the Link List
		{	PREF_DESC_KEY + "auto-redirect",
			"User will be automatically redirected to the provided URL after login. Leave black if auto redirect is not desired."},

		// I18N: Link List
		{	PREF_NAME_KEY + "link-list",
			"Link List"},

		// I18N: Description of the Link List
		{	PREF_DESC_KEY + "link-list",
			"Links displayed for user after login."},

		// LOCALIZE THIS
		// Add the following template-specific keys to the default list of keys
		{ "RB_INVALID_DATA", "(Invalid user or password)" },

		// END: Add the following template-specific keys to the default list of keys
	};

	/**
	 * This is where the localizable contents are returned.
	 */
	protected Object[][] getContents ()
	{
		// The same shared array is returned on every call, so edits to it affect every lookup
		// through this bundle.
		return contents;
	}
}
