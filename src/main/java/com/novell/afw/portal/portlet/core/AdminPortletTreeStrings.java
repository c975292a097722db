/*
 * English default bundle for the admin tool tree: portlet title metadata under javax.portlet.*
 * keys, plus label keys with constants that name them so callers avoid literal strings.
 * AdminPortletTree loads the bundle by its full name and reads its root title through
 * ADMIN_TITLE_LABEL.
 */
package com.novell.afw.portal.portlet.core;

import java.util.ListResourceBundle;

public class AdminPortletTreeStrings extends ListResourceBundle
{

    static final Object[][]   contents = new Object[][]
    {
        { "javax.portlet.title", "Admin Tree Display" },
        { "javax.portlet.short-title", "Administration Tree" },
        { "javax.portlet.description", "Allows Administrator to use tools" },
        { "javax.portlet.keywords", "Portal,Portlet,Administration,Tools" },

        { "admin-application-label", "Administration Applications" },
        { "admin-title-label", "Administration Tools" },
        { "local-application-label", "Local" }
    };

    /**
     * Equals this class's full name, which is the base name ResourceBundle.getBundle needs to find
     * it.
     */
    public static final String  BUNDLE_ID = "com.novell.afw.portal.portlet.core.AdminPortletTreeStrings";
 

    /**
     * Each constant must equal a key in contents; otherwise getString throws
     * MissingResourceException.
     */
    public static final String ADMIN_APPLICATION_LABEL = "admin-application-label";
    public static final String LOCAL_APPLICATION_LABEL = "local-application-label";
    public static final String ADMIN_TITLE_LABEL = "admin-title-label";
    

    protected Object[][] getContents()
    {
        return contents;
    }

}
