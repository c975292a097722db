/*
 * Supplies the English strings for a page-navigation portlet as a ListResourceBundle: the portlet
 * title, short title, description and keywords, plus a display name and a description for each
 * configurable preference. Each preference key is a shared prefix joined to the preference name,
 * so a lookup of the name prefix followed by "width" finds the label "Width". The prefixes are
 * public so other code can build the same keys, and BUNDLE_ID gives the base name for loading this
 * bundle.
 */
package com.novell.afw.portal.portlet.core;

import java.util.ListResourceBundle;

/**
 * Navigation Resources class
 * 
**/
public class NavigationRsrc extends ListResourceBundle {
	/**
	 * Prefix for preference display-name keys, so PREF_NAME_TAG + "width" gives
	 * "javax.portlet.preference.name.width". These fields are static but not final, and contents
	 * is built once during class initialization, so reassigning a prefix later changes keys that
	 * other code forms but not the keys already stored in contents.
	 */
	public static String PREF_NAME_TAG = "javax.portlet.preference.name.";
	/**
	 * Prefix for preference description keys. Every preference in contents has one name entry and
	 * one description entry that share the same preference-name suffix.
	 */
	public static String PREF_DESC_TAG = "javax.portlet.preference.description.";
	public static String PREF_VALUE_TAG = "javax.portlet.preference.value.";
	public static String PREF_VALUE_SUFF = ".thevalue";

	/**
	 * Rows read by ListResourceBundle: element 0 is the String key and element 1 is the text, and
	 * a null in either position makes the bundle throw NullPointerException when it loads. Several
	 * descriptions hold literal <br/> tags and ${...} ScopedPath examples, so a translation must
	 * keep that markup and syntax intact. The quicklinks description documents the
	 * linkName~linkUrl format with its tilde separator.
	 */
	static final Object[][] contents = new Object[][] {
		{"javax.portlet.title", "Page Navigation"},
		{"javax.portlet.short-title", "Page Navigation"},
		{"javax.portlet.description", "Displays Page Navigation"},
		{"javax.portlet.keywords", "Portal, Page, Navigation"},
	
		// Portlet Preferences
		{PREF_NAME_TAG + "width", "Width"},
		{PREF_DESC_TAG + "width", "Width of this portlet instance. Can be a percentage or a number"},
		
 		{PREF_NAME_TAG + "layout", "HTML Layout"},
		{PREF_DESC_TAG + "layout", "Specify a ScopedPath to define the portlet layout location, <br/>or just place plain html code here.<br/>Insert any appropriate ScopedPath (using the ${<Scopedpath>} syntax).<br/>" +
 			                       "To place navigation controls, use:<br/>" +
				                   "${Portal/Keyword/Navigation/ContainerPages}: Container pages navigation<br/>" +
				                   "${Portal/Keyword/Navigation/SharedPages}: Shared pages navigation<br/>"+
				                   "${Portal/Keyword/Navigation/personalPages}: Personal Pages navigation"},

		{PREF_NAME_TAG + "tooltip", "Display Tooltips?"},
		{PREF_DESC_TAG + "tooltip", "Should Tooltips be displayed?"},

		{PREF_NAME_TAG + "navigation-justification", "Justification"},
		{PREF_DESC_TAG + "navigation-justification", "Justification of this portlet instance"},

		{PREF_NAME_TAG + "listmaxrows", "Maximum number of rows"},
		{PREF_DESC_TAG + "listmaxrows", "Maximum number of displayed rows when navigation control is a listbox"},

		{PREF_NAME_TAG + "containerpages-show", "Display container page navigation?"},
		{PREF_DESC_TAG + "containerpages-show", "Should the container page navigation be displayed?"},
		{PREF_NAME_TAG + "containerpages-title", "Container pages navigation title"},
		{PREF_DESC_TAG + "containerpages-title", "Title for container page navigation"},
		{PREF_NAME_TAG + "containerpages-navigation-type", "Navigation type for container pages"},
		{PREF_DESC_TAG + "containerpages-navigation-type", "Type of navigation control for container pages"},
		{PREF_NAME_TAG + "containerpages-urlmode", "Container pages URL mode"},
		{PREF_DESC_TAG + "containerpages-urlmode", "URL mode to access to container pages"},
		{PREF_NAME_TAG + "containerpages-sorting", "Sort container pages"},
		{PREF_DESC_TAG + "containerpages-sorting", "Sorting order of container page navigation"},
		{PREF_NAME_TAG + "containerpages-sortmode", "Sorting type for container pages"},
		{PREF_DESC_TAG + "containerpages-sortmode", "Sorting type for container page navigation"},
		{PREF_NAME_TAG + "containerpages-categories", "Container pages Category filter"},
		{PREF_DESC_TAG + "containerpages-categories", "Leave it blank to display all container pages, or specify 'uncategorized' to display such pages, or specify one or many category names (optionally including 'uncategorized')"},

 		{PREF_NAME_TAG + "sharedpages-show", "Display shared page navigation?"},
		{PREF_DESC_TAG + "sharedpages-show", "Should the shared page navigation be displayed?"},
		{PREF_NAME_TAG + "sharedpages-title", "Shared pages navigation title"},
		{PREF_DESC_TAG + "sharedpages-title", "Title for shared page navigation"},
		{PREF_NAME_TAG + "sharedpages-navigation-type", "Navigation type for shared pages"},
		{PREF_DESC_TAG + "sharedpages-navigation-type", "Type of navigation control for shared pages"},
		{PREF_NAME_TAG + "sharedpages-urlmode", "Shared pages URL mode"},
		{PREF_DESC_TAG + "sharedpages-urlmode", "URL mode to access to shared pages"},
		{PREF_NAME_TAG + "sharedpages-sorting", "Sort shared pages"},
		{PREF_DESC_TAG + "sharedpages-sorting", "Sorting order of shared page navigation"},
		{PREF_NAME_TAG + "sharedpages-sortmode", "Sorting type for shared pages"},
		{PREF_DESC_TAG + "sharedpages-sortmode", "Sorting type for shared page navigation"},
		{PREF_NAME_TAG + "sharedpages-categories", "Shared pages Category filter"},
		{PREF_DESC_TAG + "sharedpages-categories", "Leave it blank to display all shared pages, or specify 'uncategorized' to display such pages, or specify one or many category names (optionally including 'uncategorized')"},

 		{PREF_NAME_TAG + "userpages-show", "Display personal page navigation?"},
		{PREF_DESC_TAG + "userpages-show", "Should the personal page navigation be displayed?"},
		{PREF_NAME_TAG + "userpages-title", "Personal pages navigation title"},
		{PREF_DESC_TAG + "userpages-title", "Title for personal page navigation"},
		{PREF_NAME_TAG + "userpages-navigation-type", "Navigation type for personal pages"},
		{PREF_DESC_TAG + "userpages-navigation-type", "Type of navigation control for personal pages"},
		{PREF_NAME_TAG + "userpages-urlmode", "Personal pages URL mode"},
		{PREF_DESC_TAG + "userpages-urlmode", "URL mode to access to personal pages"},
		{PREF_NAME_TAG + "userpages-sorting", "Sort personal pages"},
		{PREF_DESC_TAG + "userpages-sorting", "Sorting order of personal page navigation"},
		{PREF_NAME_TAG + "userpages-categories", "Personal pages Category filter"},
		{PREF_DESC_TAG + "userpages-categories", "Leave it blank to display all personal pages, or specify 'uncategorized' to display such pages, or specify one or many category names (optionally including 'uncategorized')"},

 		{PREF_NAME_TAG + "quicklinks-show", "Display quicklinks navigation?"},
		{PREF_DESC_TAG + "quicklinks-show", "Should the quicklinks navigation be displayed?"},
		{PREF_NAME_TAG + "quicklinks-title", "Quicklinks navigation title"},
		{PREF_DESC_TAG + "quicklinks-title", "Title for quicklinks navigation"},
		{PREF_NAME_TAG + "quicklinks-navigation-type", "Navigation type for quicklinks"},
		{PREF_DESC_TAG + "quicklinks-navigation-type", "Type of navigation control for quicklinks"},
		{PREF_NAME_TAG + "quicklinks", "Quicklinks"},
		{PREF_DESC_TAG + "quicklinks", "Use this syntax: linkName~linkUrl<br/>Example: Example~http://www.company.example"},

 		{PREF_NAME_TAG + "personalize-display", "Display Pesonalize link?"},
		{PREF_DESC_TAG + "personalize-display", "Should the Pesonalize link be displayed?"},
		{PREF_NAME_TAG + "portalpageadmin-display", "Display Portal Page Administration link?"},
		{PREF_DESC_TAG + "portalpageadmin-display", "Should the Portal Page Administration link be displayed?"},
		{PREF_NAME_TAG + "login-logout-display", "Display Login/Logout link?"},
		{PREF_DESC_TAG + "login-logout-display", "Should the Login/Logout link be displayed?"}
	};

 	/**
 	 * ListResourceBundle calls this when it first needs a key and copies the rows into its own
 	 * lookup table. It returns the shared static array itself, so every instance reads the same
 	 * rows. Declaring it public widens the protected method it overrides, which lets other code
 	 * read the raw rows.
 	 */
 	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Base name to pass to ResourceBundle.getBundle. It equals this class's fully qualified name,
	 * which is how the loader finds a class-based bundle, so it must change if the class is
	 * renamed or moved. Locale variants would be found under this name plus a suffix such as _fr.
	 */
	public static String BUNDLE_ID = "com.novell.afw.portal.portlet.core.NavigationRsrc";
}
