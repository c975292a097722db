/*
 * Supplies the English text for the page administration portlet as a ListResourceBundle. One
 * static table pairs each lookup key with its string, and getContents hands that table to the
 * library, which indexes it on the first lookup. The public constants give callers the preference
 * names and message keys to look up. The private tag fragments build the preference keys, so the
 * table and the constants spell them alike. Rows fall into three groups: portlet title data, then
 * preference name/description/default triples, then error and page-naming messages, two of which
 * take a {0} argument.
 */
package com.novell.afw.portal.portlet.core;

import java.util.ListResourceBundle;

/**
 * User Portlet Page Admin Strings
 */
public class PortalPageAdminStrings extends ListResourceBundle
{
    /**
     * Equals this class's fully qualified name, the base name ResourceBundle.getBundle uses to
     * find the bundle. A locale-specific variant would be a class with a locale suffix on that
     * name, such as _fr, and would fall back to this class for any key it lacks.
     */
    public static final String BUNDLE_ID = "com.novell.afw.portal.portlet.core.PortalPageAdminStrings";

    /**
     * Key prefixes in the portlet preference localization form. Each ends in a dot so a preference
     * name appends directly, giving keys such as javax.portlet.preference.name.AUTO_SEARCH.
     */
    private static final String PREF_NAME_TAG = 	"javax.portlet.preference.name.";
    private static final String PREF_DESC_TAG = 	"javax.portlet.preference.description.";
    private static final String PREF_VAL_TAG = 	"javax.portlet.preference.value.";
    /**
     * Suffix for each default-value row, so the AUTO_SEARCH default sits under
     * javax.portlet.preference.value.AUTO_SEARCH.thevalue. Code reading a default must build the
     * key with this same suffix.
     */
    private static final String PREF_VAL_DEFAULT = 	".thevalue";


    /**
     * Preference names that form the tail of the table's localization keys. AUTO_SEARCH and
     * SAVE_LAST_SEARCH default to the strings "true" and "false", so a reader must parse them, for
     * example with Boolean.parseBoolean.
     */
    public static final String PREFERENCE_AUTO_SEARCH = "AUTO_SEARCH";
    /**
     * The STARTING_MODE and MODIFY_PAGESTYLE rows in the table are written with literals rather
     * than through these constants. Changing either constant's value would leave those rows under
     * the old name.
     */
    public static final String PREFERENCE_STARTING_MODE = "STARTING_MODE";
    public static final String PREFERENCE_SAVE_LAST_SEARCH = "SAVE_LAST_SEARCH";
    /**
     * This name and the five SAVE_ names below get only name and description rows. Looking up
     * their value key finds nothing in this table, so ListResourceBundle tries any parent bundle
     * and then throws MissingResourceException.
     */
    public static final String PREFERENCE_SEARCH_TEXT= "SEARCH_TEXT";
    public static final String PREFERENCE_MODIFY_PAGESTYLE= "MODIFY_PAGESTYLE";

    public static final String PREFERENCE_SAVE_SEARCHTYPE= "SAVE_SEARCHTYPE";
    public static final String PREFERENCE_SAVE_SHARED_SELECTCATEGORIES= "SAVE_SHARED_SELECTCATEGORIES";
    public static final String PREFERENCE_SAVE_SHARED_SEARCHNAME= "SAVE_SHARED_SEARCHNAME";
    public static final String PREFERENCE_SAVE_CONTAINER_SELECTCATEGORIES= "SAVE_CONTAINER_SELECTCATEGORIES";
    public static final String PREFERENCE_SAVE_CONTAINER_SEARCHNAME= "SAVE_CONTAINER_SEARCHNAME";

    /**
     * Each include flag pairs with a portlet ID preference. The table defaults all three flags to
     * "true" and the IDs to Header, Navigation and PortalPageController. Each ID's description
     * says it matters only while its flag is on.
     */
    public static final String PREFERENCE_INCLUDE_HEADER = "INCLUDE_HEADER";
    public static final String PREFERENCE_HEADER_PORTLET_ID = "HEADER_PORTLET_ID";

    public static final String PREFERENCE_INCLUDE_NAVIGATION = "INCLUDE_NAVIGATION";
    public static final String PREFERENCE_NAVIGATION_PORTLET_ID = "NAVIGATION_PORTLET_ID";

    public static final String PREFERENCE_INCLUDE_CONTROLLER = "INCLUDE_CONTROLLER";
    public static final String PREFERENCE_CONTROLLER_PORTLET_ID = "CONTROLLER_PORTLET_ID";

    /**
     * Layout IDs for new shared and container pages, defaulting to 2column and HeaderNavContent
     * respectively.
     */
    public static final String PREFERENCE_DEFAULT_SHARED_PAGE_LAYOUT_ID = "DEFAULT_SHARED_PAGE_LAYOUT_ID";
    public static final String PREFERENCE_DEFAULT_CONTAINER_PAGE_LAYOUT_ID = "DEFAULT_CONTAINER_PAGE_LAYOUT_ID";

    /**
     * Message keys are hyphenated names, not display text. The permission bundles reuse
     * no-user-logged-in with their own wording; this does not clash because each bundle resolves
     * keys from its own table.
     */
    public static final String NO_USER_LOGGED_IN = "no-user-logged-in";
    /**
     * The text holds {0} in java.text.MessageFormat style, for the name of what failed. Formatting
     * it with "Delete" yields "Delete failed due to an internal error.  Contact support."
     */
    public static final String EXCEPTION_MESSAGE = "exception-message";
    public static final String NO_PAGE_SELECTED = "no-page-selected";
    public static final String DUPLICATE_PAGE = "duplicate-page";
    public static final String NO_CATEGORIES_FOUND = "no-categories-found";
    public static final String NO_CREATE_PERMISSIONS = "no-create-permissions";
    public static final String NO_UPDATE_PERMISSIONS = "no-update-permissions";
    public static final String NO_DELETE_PERMISSIONS = "no-delete-permissions";
    public static final String NO_PERMISSIONS = "no-permissions";

    public static final String UNTITLED_PAGE_NAME = "untitled-page";
    /**
     * The text ends in a space so it can go straight before a page name: with a page named Home
     * the result is "Copy of Home".
     */
    public static final String COPY_PAGE_PREFIX= "copy-page-prefix";
    /**
     * Formatting with 2 yields "Copy 2 of ", which also ends in a space so the page name can
     * follow.
     */
    public static final String COPY_PAGE_MULTIPLE_PREFIX= "copy-page-multiple-prefix";


    /**
     * Each row is a key and its value. When ListResourceBundle loads the table it throws
     * NullPointerException on a null in either slot. If a key appeared twice, the later row would
     * win, because rows go into a map in order. The preference keys are concatenations of
     * compile-time constants, so each is fixed text.
     */
    static final Object[][] contents =
    {
        //
        //	This group describes the Portlet and its User Interface.
        //
        {"javax.portlet.title", 		             "Portal Page Administration" },
        {"javax.portlet.short-title", 	             "Page Admin" },
        {"javax.portlet.description", 	            "Maintains Container and Shared Pages" },
        {"javax.portlet.keywords", 			        "Portal, Container, Shared, Page, Administration" },


        //
        //   This group describes all the preference settings: the preference name,
        //   then the description, and finally the default value.
        //
        {PREF_NAME_TAG + "MODIFY_PAGESTYLE",                 "Modify PageStyle"},
        {PREF_DESC_TAG + "MODIFY_PAGESTYLE",               "Modify PageStyle."},
        {PREF_VAL_TAG + "MODIFY_PAGESTYLE" + PREF_VAL_DEFAULT,                   "popup" },

        {PREF_NAME_TAG + "STARTING_MODE",                 "Modify Starting Mode"},
        {PREF_DESC_TAG + "STARTING_MODE",               "Modify Starting Mode (welcome,shared,container)."},
        {PREF_VAL_TAG + "STARTING_MODE" + PREF_VAL_DEFAULT,                   "welcome" },

        {PREF_NAME_TAG + PREFERENCE_AUTO_SEARCH,                             "Auto Search"},
        {PREF_DESC_TAG + PREFERENCE_AUTO_SEARCH,                           "Perform Page Search Automaticaly"},
        {PREF_VAL_TAG + PREFERENCE_AUTO_SEARCH + PREF_VAL_DEFAULT,   "true" },

        {PREF_NAME_TAG + PREFERENCE_SAVE_LAST_SEARCH,                             "Save Last Search"},
        {PREF_DESC_TAG + PREFERENCE_SAVE_LAST_SEARCH,                           "Save the Last Search Parameters"},
        {PREF_VAL_TAG + PREFERENCE_SAVE_LAST_SEARCH + PREF_VAL_DEFAULT,   "false" },

        {PREF_NAME_TAG + PREFERENCE_SEARCH_TEXT,                             "Search Text"},
        {PREF_DESC_TAG + PREFERENCE_SEARCH_TEXT,                           "The text for a Page Search"},


        {PREF_NAME_TAG + PREFERENCE_SAVE_SEARCHTYPE,                             "Search Type"},
        {PREF_DESC_TAG + PREFERENCE_SAVE_SEARCHTYPE,                           "The last Page Search Type"},

        {PREF_NAME_TAG + PREFERENCE_SAVE_SHARED_SELECTCATEGORIES,                             "Save Shared Category"},
        {PREF_DESC_TAG + PREFERENCE_SAVE_SHARED_SELECTCATEGORIES,                           "The last Shared Page Search Category"},

        {PREF_NAME_TAG + PREFERENCE_SAVE_SHARED_SEARCHNAME,                             "Save Shared Name"},
        {PREF_DESC_TAG + PREFERENCE_SAVE_SHARED_SEARCHNAME,                           "The last Shared Page Search Texte"},

        {PREF_NAME_TAG + PREFERENCE_SAVE_CONTAINER_SELECTCATEGORIES,                             "Save Container Category"},
        {PREF_DESC_TAG + PREFERENCE_SAVE_CONTAINER_SELECTCATEGORIES,                           "The last Container Page Search Category"},

        {PREF_NAME_TAG + PREFERENCE_SAVE_CONTAINER_SEARCHNAME,                             "Save Container Name"},
        {PREF_DESC_TAG + PREFERENCE_SAVE_CONTAINER_SEARCHNAME,                           "The last Container Page Search Texte"},


        {PREF_NAME_TAG + PREFERENCE_INCLUDE_HEADER,                             "Include the Header Portlet"},
        {PREF_DESC_TAG + PREFERENCE_INCLUDE_HEADER,                           "Automatically include the Header Portlet on any new Container Page"},
        {PREF_VAL_TAG + PREFERENCE_INCLUDE_HEADER + PREF_VAL_DEFAULT,   "true" },

        {PREF_NAME_TAG + PREFERENCE_HEADER_PORTLET_ID,                             "Header Portlet ID"},
        {PREF_DESC_TAG + PREFERENCE_HEADER_PORTLET_ID,                           "The Header Portlet ID.  This is only used if you're automatically including the header on any new container page"},
        {PREF_VAL_TAG + PREFERENCE_HEADER_PORTLET_ID + PREF_VAL_DEFAULT,   "Header" },

        {PREF_NAME_TAG + PREFERENCE_INCLUDE_NAVIGATION,                             "Include the Navigation Portlet"},
        {PREF_DESC_TAG + PREFERENCE_INCLUDE_NAVIGATION,                           "Automatically include the Navigation Portlet on any new Container Page"},
        {PREF_VAL_TAG + PREFERENCE_INCLUDE_NAVIGATION + PREF_VAL_DEFAULT,   "true" },

        {PREF_NAME_TAG + PREFERENCE_NAVIGATION_PORTLET_ID,                             "Navigation Portlet ID"},
        {PREF_DESC_TAG + PREFERENCE_NAVIGATION_PORTLET_ID,                           "The Navigation Portlet ID.  This is only used if you're automatically including the navigation on any new container page"},
        {PREF_VAL_TAG + PREFERENCE_NAVIGATION_PORTLET_ID + PREF_VAL_DEFAULT,   "Navigation" },


        {PREF_NAME_TAG + PREFERENCE_INCLUDE_CONTROLLER,                             "Include the Controller Portlet"},
        {PREF_DESC_TAG + PREFERENCE_INCLUDE_CONTROLLER,                           "Automatically include the Controller Portlet on any new Container Page"},
        {PREF_VAL_TAG + PREFERENCE_INCLUDE_CONTROLLER + PREF_VAL_DEFAULT,   "true" },

        {PREF_NAME_TAG + PREFERENCE_CONTROLLER_PORTLET_ID,                             "Controller Portlet ID"},
        {PREF_DESC_TAG + PREFERENCE_CONTROLLER_PORTLET_ID,                           "The Controller Portlet ID.  This is only used if you're automatically including the controller on any new container page"},
        {PREF_VAL_TAG + PREFERENCE_CONTROLLER_PORTLET_ID + PREF_VAL_DEFAULT,   "PortalPageController" },


        {PREF_NAME_TAG + PREFERENCE_DEFAULT_SHARED_PAGE_LAYOUT_ID,                             "Default Shared Page Layout ID"},
        {PREF_DESC_TAG + PREFERENCE_DEFAULT_SHARED_PAGE_LAYOUT_ID,                           "The Default Layout for a new Shared Page"},
        {PREF_VAL_TAG + PREFERENCE_DEFAULT_SHARED_PAGE_LAYOUT_ID + PREF_VAL_DEFAULT,   "2column" },

        {PREF_NAME_TAG + PREFERENCE_DEFAULT_CONTAINER_PAGE_LAYOUT_ID,                             "Default Container Page Layout ID"},
        {PREF_DESC_TAG + PREFERENCE_DEFAULT_CONTAINER_PAGE_LAYOUT_ID,                           "The Default Layout for a new Container Page"},
        {PREF_VAL_TAG + PREFERENCE_DEFAULT_CONTAINER_PAGE_LAYOUT_ID + PREF_VAL_DEFAULT,   "HeaderNavContent" },


        //
        //	This group describes any error strings.
        //



     {NO_USER_LOGGED_IN, 				"Access Denied.  You must be logged in to use this portlet."},
     {EXCEPTION_MESSAGE, 				"{0} failed due to an internal error.  Contact support."},
     {NO_PAGE_SELECTED, 				"You do not have a page selected."},
     {DUPLICATE_PAGE, 				"You already have a page with this name.  Type a different name."},
     {NO_CATEGORIES_FOUND, 				"No Categories Defined"},
     {NO_CREATE_PERMISSIONS, 				"You do not have permissions to create a shared or container page."},
     {NO_UPDATE_PERMISSIONS, 				"You do not have permissions to update a shared or container page."},
     {NO_DELETE_PERMISSIONS, 				"You do not have permissions to delete a shared or container page."},
     {NO_PERMISSIONS, 				"Either you do not have the authority to maintain shared/container pages, or you are not the owner of any shared pages."},


     {UNTITLED_PAGE_NAME, 				"Untitled"},
     {COPY_PAGE_PREFIX, 				"Copy of "},
     {COPY_PAGE_MULTIPLE_PREFIX, 				"Copy {0} of "},



    };

    /**
     * Returns the shared static table itself, not a copy. The library calls this once per bundle
     * instance, at the first key lookup, and keeps its own map afterward. So a row changed in the
     * array after that point is not seen by that instance.
     */
    protected Object[][] getContents()
    {
      return contents;
    }

}
