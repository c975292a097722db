/*
 * Supplies English text for the portlet permissions portlet as a ListResourceBundle. It holds
 * title data, selection prompts, title and label pairs for the List, Execute, Protect and
 * Configure permission panels, error messages and lock-down notices. The public constants are the
 * keys, and getContents returns the static table that the library indexes at the first lookup.
 */
package com.novell.afw.portal.portlet.core;

import java.util.ListResourceBundle;

/**
 * User Portlet Portlet Permission Strings
 */
public class PortalPortletPermissionsStrings extends ListResourceBundle
{
    /**
     * Equals the fully qualified class name, the base name ResourceBundle.getBundle uses to find
     * this bundle.
     */
    public static final String BUNDLE_ID = "com.novell.afw.portal.portlet.core.PortalPortletPermissionsStrings";

    public static final String MAIN_REGISTRATION_MESSAGE= "main-registration-message";
    /**
     * Takes two arguments in MessageFormat style. Formatting with portlet Clock and page Home
     * gives "Please select the users and groups that can access Portlet Clock on Page Home ",
     * trailing space included.
     */
    public static final String MAIN_PORTLET_MESSAGE= "main-portlet-message";
    public static final String LIST_TITLE = "list-title";
    public static final String LIST_LABEL = "list-label";
    public static final String EXECUTE_TITLE = "execute-title";
    public static final String EXECUTE_LABEL = "execute-label";
    public static final String PROTECT_TITLE = "protect-title";
    public static final String PROTECT_LABEL = "protect-label";
    /**
     * Same key string as in the page bundles. Each bundle resolves it from its own table, so the
     * wording here is independent.
     */
    public static final String USER_NOT_LOGGED_IN = "no-user-logged-in";
    public static final String INVALID_PARAMETERS= "invalid-parameters";
    public static final String CONFIGURE_TITLE= "configure-title";
    public static final String CONFIGURE_LABEL= "configure-label";
    public static final String UPDATE_FAILED = "update-failed";
    public static final String LIST_LOCK_DOWN_TEXT = "list-lock-down-text";
    public static final String EXECUTE_LOCK_DOWN_TEXT = "execute-lock-down-text";



    /**
     * Rows pair each constant with its text. A null in any row would throw NullPointerException
     * when the library loads the table, and a repeated key would keep only the later row.
     */
    static final Object[][] contents =
    {

        //
        //	This group describes the Portlet and its User Interface.
        //
        {"javax.portlet.title", 		             "Portal Portlet Permissions" },
        {"javax.portlet.short-title", 	             "Portlet Permissions" },
        {"javax.portlet.description", 	            "Allows Administrator to assign Permissions for Portlets" },
        {"javax.portlet.keywords", 			        "Portlet, Permissions, Assignments" },


        //
        //	This group describes the messages, titles and labels.
        //
     {MAIN_REGISTRATION_MESSAGE, 				"Please select the users and groups that can access the selected Portlet "},
     {MAIN_PORTLET_MESSAGE, 				"Please select the users and groups that can access Portlet {0} on Page {1} "},
     {LIST_TITLE, 					"Modify the List of Users and Groups that can see this Portlet in their List of Portlets."},
     {LIST_LABEL, 					"List"},
     {EXECUTE_TITLE, 					"Modify the List of Users and Groups that can Execute this Portlet."},
     {EXECUTE_LABEL, 					"Execute"},
     {PROTECT_TITLE, 					"Modify the List of Users and Groups that can Protect this Portlet."},
     {PROTECT_LABEL, 					"Protect"},
     {CONFIGURE_TITLE, 					"Modify the List of Users and Groups that can Change the Preferences of this Portlet on this Page."},
     {CONFIGURE_LABEL, 					"Configure"},



        //
        //	This group describes any error strings.
        //
     {USER_NOT_LOGGED_IN, 				"Access Denied.  You must be logged in to use this Portlet."},
     {INVALID_PARAMETERS, 				"Invalid parameters have been passed into this portlet."},
     {UPDATE_FAILED, 				"Security Assignment Failed. Contact Support."},



        //
        //	This group describes any template text.
        //

     {LIST_LOCK_DOWN_TEXT, 				"List Permission is Locked Down"},
     {EXECUTE_LOCK_DOWN_TEXT, 				"Execute Permission is Locked Down"},




    };

    /**
     * Returns the static array itself. The library builds its lookup map from it once per bundle
     * instance.
     */
    protected Object[][] getContents()
    {
      return contents;
    }

}
