/*
 * English default bundle for the portlet-list portlet: javax.portlet.* metadata plus the four RB_*
 * labels that its doView reads for the list caption, the placeholder option and the two button
 * captions.
 */
package com.novell.afw.portal.portlet.core;

import java.util.ListResourceBundle;

public class DreamWeaverPortletListResource extends ListResourceBundle
{

    static final Object[][]   contents = new Object[][]
    {
        { "javax.portlet.title", "DreamWeaver Portlet List" },
        { "javax.portlet.short-title", "DreamWeaver Portlet List" },
        { "javax.portlet.description", "Displays list of Portlets in Dreamweaver format" },
        { "javax.portlet.keywords", "DreamWeaver,Display,Helper" },

        { "RB_LIST_TITLE_KEY", "exteNd Director Portlets" },
        { "RB_INSERT_KEY", "Insert Portlet" },
        { "RB_CHANGE_KEY", "Change Portal" },
        { "RB_PORTLET_LIST", "Director Portlets:" }
    };


    protected Object[][] getContents()
    {
        return contents;
    }

}
