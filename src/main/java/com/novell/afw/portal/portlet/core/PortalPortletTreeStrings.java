/*
 * Supplies the English display strings for the portlet tree display as a ListResourceBundle: the
 * javax.portlet.* keys give the portlet's title, short title, description and keywords, plus the
 * names, descriptions and choices of its style-preference and group-name preferences. Two further
 * labels have their keys published as constants so callers can look them up by name. getContents
 * hands the shared array to ListResourceBundle, which builds its key lookup from it.
 */
package com.novell.afw.portal.portlet.core;

import java.util.ListResourceBundle;

public class PortalPortletTreeStrings extends ListResourceBundle {

    public final static String BUNDLE_ID = "com.novell.afw.portal.portlet.core.PortalPortletTreeStrings";

    /**
     * Each value must equal a key in contents, or getString on this bundle throws
     * MissingResourceException.
     */
    public static final String PORTLET_APPLICATION_LABEL = "portlet-application-label";
    public static final String LOCAL_APPLICATION_LABEL   = "local-application-label";
 

    static final Object[][] contents = {
    // LOCALIZE THIS
	    { "javax.portlet.title", "Portlet Tree Display"
	     },
	    { "javax.portlet.short-title", "Portlet Tree"
	     },
	    { "javax.portlet.description", "Allows Administrator to categorize portlets"
	     },
	    { "javax.portlet.keywords", "Portal, Portlet, Categorization"
	     },
        {"javax.portlet.preference.name.style-preference", "Style Preference"},
        {"javax.portlet.preference.description.style-preference", "Style preference view  (icons or text based)."},
	    {"javax.portlet.preference.choice.style-preference.icon-view", "Icon View"},  
	    {"javax.portlet.preference.choice.style-preference.text-view", "Text View"},
        {"javax.portlet.preference.name.group-name", "Group Name"},
	    {"javax.portlet.preference.description.group-name", "Communications group name."},
	    {"portlet-application-label", "Portlet Applications"},
	    {"local-application-label", "Local"},
// END LOCALIZATION
    };


    protected Object[][] getContents() {
		return contents;
    }

}
