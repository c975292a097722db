/*
 * Supplies the English text for a portlet registration screen as a list resource bundle. The
 * string constants are lookup keys, and each one has a row in the contents table that maps it to
 * display text. The javax.portlet rows give the portlet title, short title, description, keywords
 * and the name and description of the group-name preference.
 */
package com.novell.afw.portal.portlet.core;

import java.util.ListResourceBundle;

public class RegistrationPortletStrings extends ListResourceBundle 
{
	/**
	 * Equals this class's fully qualified name, so passing it to ResourceBundle.getBundle resolves
	 * to this class for the default bundle.
	 */
	public static final String BUNDLE_ID = "com.novell.afw.portal.portlet.core.RegistrationPortletStrings";

	/**
	 * Each label key has a matching title key, and in this bundle both map to the same text, such
	 * as General for both.
	 */
	public static final String GENERAL_LABEL = 					"general-label";
	public static final String GENERAL_TITLE = 					"general-title";

	public static final String SETTINGS_LABEL  =				"settings-label";
	public static final String SETTINGS_TITLE =					"settings-title";

	public static final String PREFERENCES_LABEL  =				"preferences-label";
	public static final String PREFERENCES_TITLE =				"preferences-title";

	public static final String SECURITY_LABEL   = 				"security-label";
	public static final String SECURITY_TITLE =					"security-title";

	public static final String ADVANCED_LABEL  =				"advanced-label";
	public static final String ADVANCED_TITLE =					"advanced-title";

	public static final String CATEGORY_LABEL  =				"category-label";
	public static final String CATEGORY_TITLE =					"category-title";
	
	public static final String ADD_INFO_LABEL  =				"add-info-label";
	public static final String ADD_INFO_TITLE =					"add-info-title";

	/**
	 * Mode keys whose text reads Synchronous or Asynchronous and Automatic or Manual.
	 */
	public static final String TEXT_SYNCHRONOUS =				"synchronous";
	public static final String TEXT_ASYNCHRONOUS =				"asynchronous";
	
	public static final String TEXT_AUTOMATIC =					"automatic";
	public static final String TEXT_MANUAL =					"manual";

	/**
	 * Keys for fallback text shown when no bundle is given or a cache expiry is not defined.
	 */
	public static final String TEXT_NOBUNDLE =					"nobundle";
	public static final String TEXT_UNDEFINED_EXP_CACHE =		"undefined-exp-cache";
	
	
	/**
	 * Each row is a key followed by its display text, and every key is distinct, so
	 * ListResourceBundle's lookup map gets one entry per row.
	 */
	static final Object[][] contents = 
	{
			
			{"javax.portlet.title", "Portlet Registration"},
			{"javax.portlet.short-title", "Portlet Registration"},
			{"javax.portlet.description", "Allows Administrator to register portlets"},
			{"javax.portlet.keywords", "Portal, Portlet, Registration"},
			{"javax.portlet.preference.name.group-name", "Group Name"},
			{"javax.portlet.preference.description.group-name", "Communications group name."},
			{GENERAL_LABEL, "General"},
			{GENERAL_TITLE, "General"},
			{ADVANCED_LABEL, "Advanced"},
			{ADVANCED_TITLE, "Advanced"},
			{SETTINGS_LABEL, "Settings"},
			{SETTINGS_TITLE, "Settings"},
			{PREFERENCES_LABEL, "Preferences"},
			{PREFERENCES_TITLE, "Preferences"},
			{SECURITY_LABEL, "Security"},
			{SECURITY_TITLE, "Security"},
			{CATEGORY_LABEL, "Categories"},
			{CATEGORY_TITLE, "Categories"},
			{ADD_INFO_LABEL, "Additional Information"},
			{ADD_INFO_TITLE, "Additional Information"},
			{TEXT_SYNCHRONOUS, "Synchronous"},
			{TEXT_ASYNCHRONOUS, "Asynchronous"},
			{TEXT_AUTOMATIC, "Automatic"},
			{TEXT_MANUAL, "Manual"},
			{TEXT_NOBUNDLE, "No ResourceBundle Provided"},
			{TEXT_UNDEFINED_EXP_CACHE, "Undefined"},
	};
	// Implement abstract method of ListResourceBundle
	protected Object[][] getContents() {
		// Hands back the shared static array itself, so a caller that modifies it changes the
		// table for every instance.
		return contents;
	}
}
