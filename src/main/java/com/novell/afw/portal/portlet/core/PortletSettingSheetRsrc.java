/*
 * Supplies the default English text for a portlet settings sheet as a ListResourceBundle. Each
 * public constant is a lookup key, and the contents table pairs those keys with display text. The
 * table also holds the standard javax.portlet title, keyword and preference-name and
 * preference-description keys that a portal container reads for a portlet. Callers load the bundle
 * by BUNDLE_ID and look text up by constant. A constant with no matching row in contents makes
 * getString throw MissingResourceException.
 */
package com.novell.afw.portal.portlet.core;

import java.util.ListResourceBundle;

public class PortletSettingSheetRsrc extends ListResourceBundle {
	//== CONSTANTS ================================================================
    public static String BUNDLE_ID = "com.novell.afw.portal.portlet.core.PortletSettingSheetRsrc";
    
    /**
     * These are keys for the default-language label and for the validation and fatal-error
     * messages. Like every key here, each value is a plain string that must match the first
     * element of a contents row exactly.
     */
    public static String LANGUAGE_DEFAULT = "novell.portlet.portletsettingsheet.language-default"; 
    public static String INVALID_PARAM_MISSING = "novell.portlet.portletsettingsheet.invalid-param-missing"; 
    public static String INVALID_PARAM_VALUE = "novell.portlet.portletsettingsheet.invalid-param-value"; 
    public static String INVALID_FATAL_ERROR = "novell.portlet.portletsettingsheet.invalid-fatal-error"; 

	/**
	 * These are display-name keys for individual settings. Each one pairs with a description key
	 * below that has the same suffix, so a new setting needs both constants and both rows in
	 * contents.
	 */
	public static String SETTING_DISPLAYNAME_TITLE = "novell.portlet.portletsettingsheet.setting-displayname-title";
	public static String SETTING_DISPLAYNAME_MAX_TIMEOUT = "novell.portlet.portletsettingsheet.setting-displayname-max-timeout";
	public static String SETTING_DISPLAYNAME_IS_AUTHENTICATTION_REQUIRED = "novell.portlet.portletsettingsheet.setting-displayname-is-authentication-required";
	public static String SETTING_DISPLAYNAME_IS_HIDDEN_FROM_USER = "novell.portlet.portletsettingsheet.setting-displayname-is-hidden-from-user";
	public static String SETTING_DISPLAYNAME_IS_TITLE_BAR_ENABLED = "novell.portlet.portletsettingsheet.setting-displayname-is-title-bar-enabled";

	/**
	 * These are description keys that sit alongside the display names above; a settings sheet
	 * would show a name and its description together for each setting.
	 */
	public static String SETTING_DESC_TITLE = "novell.portlet.portletsettingsheet.setting-desc-title";
	/**
	 * The text for this key gives the timeout unit as milliseconds and says that 0 means no
	 * timeout, so any value shown with it should follow that meaning.
	 */
	public static String SETTING_DESC_MAX_TIMEOUT = "novell.portlet.portletsettingsheet.setting-desc-max-timeout";
	public static String SETTING_DESC_IS_AUTHENTICATTION_REQUIRED = "novell.portlet.portletsettingsheet.setting-desc-is-authentication-required";
	public static String SETTING_DESC_IS_HIDDEN_FROM_USER = "novell.portlet.portletsettingsheet.setting-desc-is-hidden-from-user";
	public static String SETTING_DESC_IS_TITLE_BAR_ENABLED = "novell.portlet.portletsettingsheet.setting-desc-is-title-bar-enabled";

	/**
	 * These two keys are user-facing: one holds the message for a user without rights to update
	 * settings, and the other holds the explanatory paragraph for the settings tab.
	 */
	public static String SECURITY_LACK_PERSMISSION = "novell.portlet.portletsettingsheet.security-lack-permission";
	public static String PARAGRAH_PAC_DESCRIPTION = "novell.portlet.portletsettingsheet.pac-description";
	

    /**
     * These are log-message keys, and unlike the keys above they are declared final, so they
     * cannot be reassigned at runtime. Several of their texts end in "... " with a trailing space,
     * so detail such as an exception message can follow directly.
     */
    public final static String LOG_MAIN_PARAMETERS = "novell.portlet.portletsettingsheet.log-main-parameters"; 
    public final static String LOG_KEY_VALUES = "novell.portlet.portletsettingsheet.log-key-values"; 
    public final static String LOG_GENERATED_XML = "novell.portlet.portletsettingsheet.log-generated-xml"; 
    public final static String LOG_EXCEPTION = "novell.portlet.portletsettingsheet.log-exception"; 
    public final static String LOG_UNEXPECTED_ANONYMOUS = "novell.portlet.portletsettingsheet.log-unexpected_anonumous"; 
    public final static String LOG_FAILED_WHILE_PROCESSING = "novell.portlet.portletsettingsheet.log-failed-while-processing"; 
    public final static String LOG_INVALID_INPUT_RECEIVED = "novell.portlet.portletsettingsheet.log-invalid-input-received"; 
    public final static String LOG_INVALID_INSTANCE_RECEIVED = "novell.portlet.portletsettingsheet.log-invalid-instance-received"; 
    public final static String LOG_COULD_NOT_LOCATE = "novell.portlet.portletsettingsheet.log-could-not-locate"; 

    //== DATA MEMBERS =============================================================
    static final Object[][] contents = {
    	// LOCALIZE THIS
    	{"javax.portlet.title", "Content Settings"},
		{"javax.portlet.short-title","Content Settings"},
		{"javax.portlet.description","Allows a user to personalize their Content Settings."},
		{"javax.portlet.keywords","Portal, Portlet, Content, Setting"},
		{"javax.portlet.preference.name.logo-image","Logo Image"},
		{"javax.portlet.preference.description.logo-image","The Logo for this Page."},
		{"javax.portlet.preference.name.logo-image2","Secondary Logo Image"},
		{"javax.portlet.preference.description.logo-image2","The Secondary Logo for this Page."},
		{"javax.portlet.preference.name.required-title-default","Require Default Title"},
		{"javax.portlet.preference.description.required-title-default","Should the system require a Default Title to be entered."},
		{"javax.portlet.preference.name.required-title-locale","Require Locale Title"},
		{"javax.portlet.preference.description.required-title-locale","Should the system require Locale Titles to be entered."},
		{"javax.portlet.preference.name.min-timeout","Minimum Timeout"},
		{"javax.portlet.preference.description.min-timeout","The Minimum Timeout the system will allow."},
		{"javax.portlet.preference.name.max-timeout","Maximum Timeout"},
		{"javax.portlet.preference.description.max-timeout","The Maximum Timeout the system will allow."},
		
		{LANGUAGE_DEFAULT, "Default"},
		{INVALID_PARAM_MISSING, "Required parameters missing."},
		{INVALID_PARAM_VALUE, "Required parameters contain non valid values."},
		{INVALID_FATAL_ERROR, "Fatal error."},
		

		{SETTING_DISPLAYNAME_TITLE, "Title"},
		{SETTING_DISPLAYNAME_MAX_TIMEOUT, "Maximum Timeout"},
		{SETTING_DISPLAYNAME_IS_AUTHENTICATTION_REQUIRED, "Requires Authentication"},
		{SETTING_DISPLAYNAME_IS_HIDDEN_FROM_USER, "Hidden from User"},
		{SETTING_DISPLAYNAME_IS_TITLE_BAR_ENABLED, "Display Title Bar"},

		{SETTING_DESC_TITLE, "The content title."},
		{SETTING_DESC_MAX_TIMEOUT, "The maximum timeout to be used.  Number of milliseconds or 0 to mean no timeout."},
		{SETTING_DESC_IS_AUTHENTICATTION_REQUIRED, "Is authentication required prior to executing."},
		{SETTING_DESC_IS_HIDDEN_FROM_USER, "Hides this registration from appearing in the Content Selector when a user is modifying content of a User Page."},
		{SETTING_DESC_IS_TITLE_BAR_ENABLED, "Should the Title Bar functionality be enabled when being displayed."},

		{SECURITY_LACK_PERSMISSION, "You do not have permissions to update the settings."},
		{PARAGRAH_PAC_DESCRIPTION, "This tab allows you to modify any available Settings for this Content Instance. Any modifications made to these Settings will take effect for this specific Content Instance only."},
		
    	
    	{LOG_MAIN_PARAMETERS, "Reporting Main Parameters ... "},
    	{LOG_KEY_VALUES, "Reporting Key values ... "},
    	{LOG_GENERATED_XML, "Reporting generated XML ... "},
    	{LOG_EXCEPTION, "Exception ... "},
    	{LOG_UNEXPECTED_ANONYMOUS, "An unexpected Anonymous user has been encountered."},
    	{LOG_FAILED_WHILE_PROCESSING, "Error encountered while Processing"},
    	{LOG_INVALID_INPUT_RECEIVED, "Invalid input received."},
    	{LOG_INVALID_INSTANCE_RECEIVED, "Invalid Instance received."},
    	{LOG_COULD_NOT_LOCATE, "Could not locate"},
    	
    };     
    
    	
    //== METHODS ==================================================================
    public Object[][] getContents() {
      // Returns the shared table itself. ListResourceBundle reads each row with the key at index 0
      // and the value at index 1, and the key must be a String.
      return contents;
    }      
}  // end class PortletSettingSheetRsrc
