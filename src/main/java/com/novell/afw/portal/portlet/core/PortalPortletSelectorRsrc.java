/*
 * Supplies the English strings for the portlet selector as a ListResourceBundle. A single
 * two-column table pairs each key with its text. The public key constants let other code look up
 * messages without repeating the literal key strings. The javax.portlet.* rows hold the portlet's
 * title, keywords and the display names and descriptions of its preferences; the
 * novell.portlet.selector.* rows hold UI labels and log or error texts.
 */
package com.novell.afw.portal.portlet.core;

import java.util.ListResourceBundle;

public class PortalPortletSelectorRsrc extends ListResourceBundle
{
	/**
	 * Holds the fully qualified class name, which is the base name ResourceBundle.getBundle needs
	 * to find this bundle; moving or renaming the class without changing this value breaks that
	 * lookup.
	 */
	public static String	BUNDLE_ID	= "com.novell.afw.portal.portlet.core.PortalPortletSelectorRsrc";
									
	//
	// Message keys
	//
	public static final String ERROR_MISSING_MAIN_PARAMETERS	= "novell.portlet.selector.error-missing-main-parameters";

	/**
	 * Keys with the LOG_ prefix name log message texts. Lookup is by exact string equality, so
	 * each constant's value must match its key in contents character for character.
	 */
	public static final String LOG_MAIN_PARAMETERS				= "novell.portlet.selector.log-main-parameters";

	public static final String LOG_KEY_VALUES					= "novell.portlet.selector.log-key-values";

	public static final String LOG_GENERATED_XML				= "novell.portlet.selector.log-generated-xml";

	public static final String LOG_EXCEPTION					= "novell.portlet.selector.log-exception";

	/**
	 * The key string is used exactly as written, and contents refers to this constant, so the two
	 * cannot drift apart.
	 */
	public static final String LOG_UNEXPECTED_ANONYMOUS			= "novell.portlet.selector.log-unexpected_anonumous";

	public static final String LOG_FAILED_WHILE_PROCESSING		= "novell.portlet.selector.log-failed-while-processing";

	public static final String LOG_FAILED_SETTINGS_STORE		= "novell.portlet.selector.log-failed-settings-store";

	
	/**
	 * This constant and the next are labels shown in the selector itself, not log text.
	 */
	public static String		NO_PORTLETS_SELECTED_ENTRY	= "novell.portlet.selector.no-portlets-selected-entry";

	public static String		NO_LONGER_AVAILABLE			= "novell.portlet.selector.no-longer-available";

	/**
	 * Each row is {key, text}. A key missing from this table makes getString throw
	 * MissingResourceException unless a parent bundle supplies it. Message rows name the constants
	 * above, so each key string is written only once.
	 */
	static final Object[][]		contents						= {
																		{ "javax.portlet.title",
																			"Portlet Selector" },
																		{ "javax.portlet.short-title",
																			"PortletSelector" },
																		{ "javax.portlet.description",
																			"Display the Portlet Selector portlet" },
																		{ "javax.portlet.keywords",
																			"Portal, Portlet, Selector" },
																		{
																			"javax.portlet.preference.name.logo-image",
																			"Logo Image" },
																		{
																			"javax.portlet.preference.description.logo-image",
																			"The Logo for this Page." },
																		{
																			"javax.portlet.preference.name.logo-image2",
																			"Secondary Logo Image" },
																		{
																			"javax.portlet.preference.description.logo-image2",
																			"The Secondary Logo for this Page." },

																		{
																			"javax.portlet.preference.name.add-image-url",
																			"Select Add Portlet Image" },
																		{
																			"javax.portlet.preference.description.add-image-url",
																			"The Add image link to select portlets." },
																		{
																			"javax.portlet.preference.name.remove-image-url",
																			"Select Remove Portlet Image" },
																		{
																			"javax.portlet.preference.description.remove-image-url",
																			"The Remove image link to select portlets." },
																		{
																			"javax.portlet.preference.name.uncategorized-category-name",
																			"Uncategorized Category Name" },
																		{
																			"javax.portlet.preference.description.uncategorized-category-name",
																			"The categorization name to be used for all portlets which do not belong to a category." },

																		{
																			PortalPortletSelectorRsrc.NO_PORTLETS_SELECTED_ENTRY,
																			"--No Portlets Selected--" },

																		{
																			PortalPortletSelectorRsrc.NO_LONGER_AVAILABLE,
																			"(Not Available)" },

																		{
																			PortalPortletSelectorRsrc.ERROR_MISSING_MAIN_PARAMETERS,
																			"Missing expected parameters." },

																		{
																			PortalPortletSelectorRsrc.LOG_MAIN_PARAMETERS,
																			"Reporting Main Parameters ... " },

																		{
																			PortalPortletSelectorRsrc.LOG_KEY_VALUES,
																			"Reporting Key values ... " },

																		{
																			PortalPortletSelectorRsrc.LOG_GENERATED_XML,
																			"Reporting generated XML ... " },

																		{
																			PortalPortletSelectorRsrc.LOG_EXCEPTION,
																			"Exception ... " },

																		{
																			PortalPortletSelectorRsrc.LOG_UNEXPECTED_ANONYMOUS,
																			"An unexpected Anonymous user has been encountered." },

																		{
																			PortalPortletSelectorRsrc.LOG_FAILED_WHILE_PROCESSING,
																			"Error encountered while Processing" },

																		{
																			PortalPortletSelectorRsrc.LOG_FAILED_SETTINGS_STORE,
																			"Attempt to store Portlet Entity Settings failed." }
																	};


	/* (non-Javadoc)
	 * 
	 * @see java.util.ListResourceBundle#getContents() */
	public Object[][] getContents()
	{
		// Returns the same static array on every call, not a copy; ListResourceBundle reads it to
		// build its key lookup.
		return contents;
	}

}
