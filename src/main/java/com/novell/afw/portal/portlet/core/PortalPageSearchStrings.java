/*
 * Supplies only four strings as a ListResourceBundle: the portlet title, short title, description
 * and keywords of a user and group selection portlet. A lookup of any other key here falls through
 * to a parent bundle, or else throws MissingResourceException.
 */
package com.novell.afw.portal.portlet.core;

import java.util.ListResourceBundle;

/**
 * User Portlet String for searching shared/container pages
 */
public class PortalPageSearchStrings extends ListResourceBundle
{
    public static final String BUNDLE_ID = "com.novell.afw.portal.portlet.core.PortalPageSearchStrings";


    static final Object[][] contents =
    {

        //
        //	This group describes the Portlet and its User Interface.
        //
        {"javax.portlet.title", 		             "User and Group Selection" },
        {"javax.portlet.short-title", 	             "User and Group Selection" },
        {"javax.portlet.description", 	            "Allows to select container pages and shared pages for assignment" },
        {"javax.portlet.keywords", 			        "User, Group, Selection" },

    };

    protected Object[][] getContents()
    {
      return contents;
    }

}
