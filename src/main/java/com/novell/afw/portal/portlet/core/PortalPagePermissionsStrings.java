/*
 * Supplies the English text for the page permissions portlet as a ListResourceBundle. It maps
 * title keys, two stylesheet preference keys, error messages, and the labels and titles of the
 * View and Ownership permission panels to display strings. getContents returns the static table
 * that the library indexes.
 */
package com.novell.afw.portal.portlet.core;

import java.util.ListResourceBundle;

/**
 * User Portlet Page Permission Strings
 */
public class PortalPagePermissionsStrings extends ListResourceBundle
{
    /**
     * Equals the fully qualified class name, the base name ResourceBundle.getBundle uses to find
     * this bundle.
     */
    public static final String BUNDLE_ID = "com.novell.afw.portal.portlet.core.PortalPagePermissionsStrings";

    public static final String USER_NOT_LOGGED_IN = "no-user-logged-in";
    public static final String NO_PAGE_NAME= "no-page";
    /**
     * The text takes the page name as {0}: with Home it reads "Page Home was not found."
     * INVALID_PAGE_TYPE likewise takes the type as {0}.
     */
    public static final String INVALID_PAGE_NAME= "invalid-page";
    public static final String INVALID_PAGE_TYPE= "invalid-page-type";
    public static final String INVALID_PARAMETERS= "invalid-parameters";
    public static final String UPDATE_FAILED = "update-failed";
    public static final String VIEW_LOCK_DOWN_TEXT = "view-lock-down-text";
    public static final String OWNERSHIP_LOCK_DOWN_TEXT = "ownership-lock-down-text";

    public static final String VIEW_TITLE = "view-title";
    public static final String VIEW_LABEL = "view-label";
    public static final String OWNERSHIP_TITLE = "ownership-title";
    /**
     * Lookups must use this constant's exact string, which the table row also uses.
     */
    public static final String OWNERSHIP_LABEL = "owenership-label";



    /**
     * Prefixes joined with "stylesheet" to form that preference's name and description keys. They
     * are not compile-time constants, so the keys are built when the class initializes.
     * Reassigning these fields later changes no row.
     */
    public static String PREF_NAME_TAG = 	"javax.portlet.preference.name.";
    public static String PREF_DESC_TAG = 	"javax.portlet.preference.description.";


    /**
     * The template group row holds an empty string, which ListResourceBundle accepts. A null key
     * or value in any row would throw NullPointerException when the table loads.
     */
    static final Object[][] contents =
    {

        //
        //	This group describes the Portlet and its User Interface.
        //
        {"javax.portlet.title", 		             "Portal Page Permissions" },
        {"javax.portlet.short-title", 	             "Page Permissions" },
        {"javax.portlet.description", 	            "Allows Administrator to assign Permissions for Container and Shared Pages" },
        {"javax.portlet.keywords", 			        "Portal, Permissions, Assignments" },


        //
        //	This group describes any localization templates.
        //
        {"group-portalportletpermissions", 	    "" },

        {PREF_NAME_TAG + "stylesheet", 	    "Stylesheet" },
        {PREF_DESC_TAG + "stylesheet", 	    "Name of Stylesheet to be used" },


        //
        //	This group describes any error strings.
        //
     {USER_NOT_LOGGED_IN, 				"Access Denied.  You must be logged in to use this Portlet."},
     {INVALID_PAGE_TYPE, 				"An invalid page type of {0} was passed into this portlet."},
     {INVALID_PAGE_NAME, 				"Page {0} was not found."},
     {NO_PAGE_NAME, 				"No Page Name was passed into this portlet.  A Page Name is required."},
     {INVALID_PARAMETERS, 				"Invalid parameters were passed into this page.   Contact support."},
     {UPDATE_FAILED, 				"Security Assignment Failed. Contact Support."},



        //
        //	This group describes any template text.
        //
     {VIEW_LOCK_DOWN_TEXT, 				"View Permission is Locked Down"},
     {OWNERSHIP_LOCK_DOWN_TEXT, 				"Ownership Permission is Locked Down"},

     {VIEW_TITLE, 				"Modify the List of Users and Groups that can View this Page."},
     {VIEW_LABEL, 				"View"},
     {OWNERSHIP_TITLE, 					"Modify the List of Users and Groups that can Change the Page itself."},
     {OWNERSHIP_LABEL, 				"Ownership"},


    };

    /**
     * Returns the static table itself. The library reads it at the first lookup and keeps its own
     * map.
     */
    protected Object[][] getContents()
    {
      return contents;
    }

}
