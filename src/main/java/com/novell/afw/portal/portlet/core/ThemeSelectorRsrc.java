/*
 * English resource bundle for the theme selector portlet. It holds the standard portlet title,
 * short title, description and keywords, display names and descriptions for two preferences, and
 * the log message texts under the LOG_* keys. ThemeSelector looks these up through
 * getResourceBundle by the same key strings.
 */
package com.novell.afw.portal.portlet.core;

import java.util.ListResourceBundle;

public class ThemeSelectorRsrc extends ListResourceBundle {
    /**
     * Fully qualified class name, usable as the base name for a ResourceBundle lookup.
     */
    public static String BUNDLE_ID = "com.novell.afw.portal.portlet.core.ThemeSelectorRsrc";
    public static final String LOG_MAIN_PARAMETERS = "novell.portlet.themeselector.log-main-parameters";
    public static final String LOG_KEY_VALUES = "novell.portlet.themeselector.log-key-values";
    public static final String LOG_GENERATED_XML = "novell.portlet.themeselector.log-generated-xml";
    public static final String LOG_EXCEPTION = "novell.portlet.themeselector.log-exception";
    public static final String LOG_UNEXPECTED_ANONYMOUS = "novell.portlet.themeselector.log-unexpected_anonumous";
    public static final String LOG_FAILED_WHILE_PROCESSING = "novell.portlet.themeselector.log-failed-while-processing";

    /**
     * Each row is a key/value pair; the javax.portlet.* keys follow the Portlet API's naming for
     * titles and preference labels.
     */
    static final Object[][] contents = {
   
        {"javax.portlet.title", "Portal Theme Selector"}, 
        {"javax.portlet.short-title", "Theme Selector"},
        {"javax.portlet.description", "Allows a user to select a theme."}, 
        {"javax.portlet.keywords", "Portal, Theme, Selector"},
        
        {"javax.portlet.preference.name.LOGO_IMAGE", "Logo Image"},
        {"javax.portlet.preference.description.LOGO_IMAGE", "The Logo for this Page."},
        
        {"javax.portlet.preference.name.confirmation-prompt", "Confirmation Prompt"},
        {"javax.portlet.preference.description.confirmation-prompt", "Should a Confirmation prompt be displayed prior to changing theme."},

        {LOG_MAIN_PARAMETERS, "Reporting Main Parameters ... "}, 
        {LOG_KEY_VALUES, "Reporting Key values ... "}, 
        {LOG_GENERATED_XML, "Reporting generated XML ... "}, 
        {LOG_EXCEPTION, "Exception ... "}, 
        {LOG_UNEXPECTED_ANONYMOUS, "An unexpected Anonymous user has been encountered."}, 
        {LOG_FAILED_WHILE_PROCESSING, "Error encountered while Processing"},
    };

    /**
     * Returns the shared static array itself.
     */
    public Object[][] getContents() {
        return contents;
    }
}
