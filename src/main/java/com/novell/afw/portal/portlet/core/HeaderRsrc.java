/*
 * Supplies English display strings for the page-header portlet as a ListResourceBundle: its title,
 * short title, description and keywords, plus a display name and a description for each
 * preference. The public string fields hold key prefixes and preference names. The contents table
 * builds each key by joining a prefix to a name, so sitename yields
 * javax.portlet.preference.name.sitename. ListResourceBundle reads the table through getContents.
 * Several names here, such as containerpages-show and the category filters, are the same
 * preference names Header.doView reads.
 */
package com.novell.afw.portal.portlet.core;

import java.util.ListResourceBundle;

/**
 * Has no locale suffix in its name, so ResourceBundle treats it as the base bundle and falls back
 * to it for any locale without a more specific bundle of the same base name.
 */
public class HeaderRsrc extends ListResourceBundle {
	/**
	 * Equals this class's fully qualified name, which is the base name ResourceBundle.getBundle
	 * needs to find it. Renaming or moving the class without changing this string breaks lookups
	 * made with it.
	 */
	public static String BUNDLE_ID                       = "com.novell.afw.portal.portlet.core.HeaderRsrc";
	
	/**
	 * Prefixes for a preference's display name and description; appending a preference name gives
	 * the lookup key. These fields are static but not final. Reassigning one later changes none of
	 * the keys in contents, because those keys are built once when the class initializes.
	 */
	public static String PREF_NAME_TAG                   = "javax.portlet.preference.name.";
	public static String PREF_DESC_TAG                   = "javax.portlet.preference.description.";
	/**
	 * Joined around a preference name, these give a key of the form
	 * javax.portlet.preference.value.<name>.thevalue.
	 */
	public static String PREF_VALUE_TAG                 = "javax.portlet.preference.value.";
	public static String PREF_VALUE_SUFF                 = ".thevalue";
	
	/**
	 * Preference names combined with the prefixes above. Other preferences in contents, such as
	 * width, layout and the navigation settings, are written as literals. A renamed preference
	 * must therefore be changed at each literal or constant that spells it, and in every place
	 * that reads it.
	 */
	public static String PREFERENCE_LOGOIMAGE            = "logo-image";
	public static String PREFERENCE_BACKGROUNDIMAGE      = "background-image";
	public static String PREFERENCE_BACKGROUNDREPEAT     = "background-repeat";
	public static String PREFERENCE_BACKGROUNDPOSITION   = "background-position";
	public static String PREFERENCE_SITENAME             = "sitename";
	public static String PREFERENCE_SALUTATION           = "salutation";
	public static String PREFERENCE_ANONYMOUSSALUTATION  = "anonymous-salutation";
	public static String PREFERENCE_USERFORMATHTML       = "userformat-html";
	public static String PREFERENCE_DATEDISPLAY          = "date-display";
	public static String PREFERENCE_DATESTYLE            = "date-style";
	
	
	/**
	 * Each row is a two-element {key, value} pair; ListResourceBundle requires the key to be a
	 * String and throws NullPointerException when a key or value is null. Rows come in
	 * name/description pairs for each preference. For example, PREF_DESC_TAG +
	 * PREFERENCE_DATESTYLE gives javax.portlet.preference.description.date-style, which maps to
	 * "Date Style to be used when displayed". Some descriptions carry HTML such as <br/> and the
	 * ${...} ScopedPath syntax, kept verbatim in the string. The quicklinks description documents
	 * the linkName~linkUrl entry format.
	 */
	static final Object[][] contents = {
 		{"javax.portlet.title", "Page Header"},
 		{"javax.portlet.short-title", "Page Header"},
 		{"javax.portlet.description", "Displays Page Header"},
 		{"javax.portlet.keywords", "Portal, Page, Header"},
		{ PREF_NAME_TAG + "width", "Width"},
		{ PREF_DESC_TAG + "width", "Width of this portlet instance. Can be a percentage or a number"},
		{ PREF_NAME_TAG + PREFERENCE_LOGOIMAGE, "Logo Image"},
		{ PREF_DESC_TAG + PREFERENCE_LOGOIMAGE, "Logo Image to be displayed"},
		{ PREF_NAME_TAG + PREFERENCE_BACKGROUNDIMAGE, "Background Image"},
		{ PREF_DESC_TAG + PREFERENCE_BACKGROUNDIMAGE, "Background Image to be displayed"},
		{ PREF_NAME_TAG + PREFERENCE_BACKGROUNDREPEAT, "Repeat Pattern"},
		{ PREF_DESC_TAG + PREFERENCE_BACKGROUNDREPEAT, "Repeat Pattern for Background Image"},
		{ PREF_NAME_TAG + PREFERENCE_BACKGROUNDPOSITION, "Background Position"},
		{ PREF_DESC_TAG + PREFERENCE_BACKGROUNDPOSITION, "Position of Background Image"},
		{ PREF_NAME_TAG + "layout", "HTML Layout"},
		{ PREF_DESC_TAG + "layout", "Specify a ScopedPath to define the portlet layout location, <br/>or just place plain html code here.<br/>Insert any appropriate ScopedPath (using the ${<Scopedpath>} syntax).<br/>To place navigation controls, use:<br/>${Portal/Keyword/Navigation/ContainerPages}: Container pages navigation<br/>${Portal/Keyword/Navigation/SharedPages}: Shared pages navigation<br/>${Portal/Keyword/Navigation/personalPages}: Personal Pages navigation"},

		{ PREF_NAME_TAG + PREFERENCE_SITENAME, "Site Name"},
		{ PREF_DESC_TAG + PREFERENCE_SITENAME, "Site Name"},
		{ PREF_NAME_TAG + PREFERENCE_SALUTATION, "Salutation"},
		{ PREF_DESC_TAG + PREFERENCE_SALUTATION, "Salutation/Greeting text for known users"},
		{ PREF_NAME_TAG + PREFERENCE_ANONYMOUSSALUTATION, "Anonymous Salutation"},
		{ PREF_DESC_TAG + PREFERENCE_ANONYMOUSSALUTATION, "Salutation/Greeting for anonymous users"},
		{ PREF_NAME_TAG + PREFERENCE_USERFORMATHTML, "Username Format HTML"},
		{ PREF_DESC_TAG + PREFERENCE_USERFORMATHTML, "HTML which defines the format of the username in the header"},
		{ PREF_NAME_TAG + PREFERENCE_DATEDISPLAY, "Display Date?"},
		{ PREF_DESC_TAG + PREFERENCE_DATEDISPLAY, "Should the Date be displayed?"},
		{ PREF_NAME_TAG + PREFERENCE_DATESTYLE, "Date Style"},
		{ PREF_DESC_TAG + PREFERENCE_DATESTYLE, "Date Style to be used when displayed"},

		{ PREF_NAME_TAG + "personalize-display", "Display Pesonalize link?"},
		{ PREF_DESC_TAG + "personalize-display", "Should the Pesonalize link be displayed?"},
		{ PREF_NAME_TAG + "portalpageadmin-display", "Display Portal Page Administration link?"},
		{ PREF_DESC_TAG + "portalpageadmin-display", "Should the Portal Page Administration link be displayed?"},
		{ PREF_NAME_TAG + "login-logout-display", "Display Login/Logout link?"},
		{ PREF_DESC_TAG + "login-logout-display", "Should the Login/Logout link be displayed?"},
		{ PREF_NAME_TAG + "tooltip", "Display Tooltips?"},
		{ PREF_DESC_TAG + "tooltip", "Should Tooltips be displayed?"},
		{ PREF_NAME_TAG + "navigation-justification", "Justification"},
		{ PREF_DESC_TAG + "navigation-justification", "Justification of this portlet instance"},
        { PREF_NAME_TAG + "listmaxrows", "Maximum number of rows"},
        { PREF_DESC_TAG + "listmaxrows", "Maximum number of displayed rows when navigation control is a listbox"},

		{ PREF_NAME_TAG + "containerpages-show", "Display container page navigation?"},
		{ PREF_DESC_TAG + "containerpages-show", "Should the container page navigation be displayed?"},
		{ PREF_NAME_TAG + "containerpages-title", "Container pages navigation title"},
		{ PREF_DESC_TAG + "containerpages-title", "Title for container page navigation"},
		{ PREF_NAME_TAG + "containerpages-navigation-type", "Navigation type for container pages"},
		{ PREF_DESC_TAG + "containerpages-navigation-type", "Type of navigation control for container pages"},
        { PREF_NAME_TAG + "containerpages-urlmode", "Container pages URL mode"},
        { PREF_DESC_TAG + "containerpages-urlmode", "URL mode to access to container pages"},
		{ PREF_NAME_TAG + "containerpages-sorting", "Sort container pages"},
		{ PREF_DESC_TAG + "containerpages-sorting", "Sorting order of container page navigation"},
		{ PREF_NAME_TAG + "containerpages-sortmode", "Sorting type for container pages"},
		{ PREF_DESC_TAG + "containerpages-sortmode", "Sorting type for container page navigation"},
		{ PREF_NAME_TAG + "containerpages-categories", "Container pages Category filter"},
		{ PREF_DESC_TAG + "containerpages-categories", "Leave it blank to display all container pages, or specify 'uncategorized' to display such pages, or specify one or many category names (optionally including 'uncategorized')"},

		{ PREF_NAME_TAG + "sharedpages-show", "Display shared page navigation?"},
		{ PREF_DESC_TAG + "sharedpages-show", "Should the shared page navigation be displayed?"},
		{ PREF_NAME_TAG + "sharedpages-title", "Container pages navigation title"},
		{ PREF_DESC_TAG + "sharedpages-title", "Title for shared page navigation"},
		{ PREF_NAME_TAG + "sharedpages-navigation-type", "Navigation type for shared pages"},
		{ PREF_DESC_TAG + "sharedpages-navigation-type", "Type of navigation control for shared pages"},
		{ PREF_NAME_TAG + "sharedpages-urlmode", "URL mode to access to shared pages"},
		{ PREF_DESC_TAG + "sharedpages-urlmode", "Shared pages URL mode"},
		{ PREF_NAME_TAG + "sharedpages-sorting", "Sort shared pages"},
		{ PREF_DESC_TAG + "sharedpages-sorting", "Sorting order of shared page navigation"},
		{ PREF_NAME_TAG + "sharedpages-sortmode", "Sorting type for shared pages"},
		{ PREF_DESC_TAG + "sharedpages-sortmode", "Sorting type for shared page navigation"},
		{ PREF_NAME_TAG + "sharedpages-categories", "Shared pages Category filter"},
		{ PREF_DESC_TAG + "sharedpages-categories", "Leave it blank to display all shared pages, or specify 'uncategorized' to display such pages, or specify one or many category names (optionally including 'uncategorized')"},

		{ PREF_NAME_TAG + "userpages-show", "Display personal page navigation?"},
		{ PREF_DESC_TAG + "userpages-show", "Should the personal page navigation be displayed?"},
		{ PREF_NAME_TAG + "userpages-title", "Personal pages navigation title"},
		{ PREF_DESC_TAG + "userpages-title", "Title for personal page navigation"},
		{ PREF_NAME_TAG + "userpages-navigation-type", "Navigation type for personal pages"},
		{ PREF_DESC_TAG + "userpages-navigation-type", "Type of navigation control for personal pages"},
		{ PREF_NAME_TAG + "userpages-urlmode", "Personal pages URL mode"},
		{ PREF_DESC_TAG + "userpages-urlmode", "URL mode to access to personal pages"},
		{ PREF_NAME_TAG + "userpages-sorting", "Sort personal pages"},
		{ PREF_DESC_TAG + "userpages-sorting", "Sorting order of personal page navigation"},
		{ PREF_NAME_TAG + "userpages-categories", "Personal pages Category filter"},
		{ PREF_DESC_TAG + "userpages-categories", "Leave it blank & to display all personal pages, or specify 'uncategorized' to display such pages, or specify one or many category names (optionally including 'uncategorized')"},

		{ PREF_NAME_TAG + "quicklinks-show", "Display quicklinks navigation?"},
		{ PREF_DESC_TAG + "quicklinks-show", "Should the quicklinks navigation be displayed?"},
		{ PREF_NAME_TAG + "quicklinks-title", "Quicklinks navigation title"},
		{ PREF_DESC_TAG + "quicklinks-title", "Title for quicklinks navigation"},
		{ PREF_NAME_TAG + "quicklinks-navigation-type", "Navigation type for quicklinks"},
		{ PREF_DESC_TAG + "quicklinks-navigation-type", "Type of navigation control for quicklinks"},
		{ PREF_NAME_TAG + "quicklinks", "Quicklinks"},
		{ PREF_DESC_TAG + "quicklinks", "Use this syntax: linkName~linkUrl<br/>Example: Homepage~http://www.homepage.example"}
	};
	
	/**
	 * ListResourceBundle calls this to build its key lookup. It returns the static array itself
	 * rather than a copy.
	 */
	public Object[][] getContents() { 
		return contents; 
	} 
}
