/*
 * Holds the init-parameter and preference key strings the portlet reads, so its code and its
 * preference names share one spelling; the private constructor blocks instances.
 */
package com.novell.afw.portal.portlet.rssnews;

public class RssNewsPortletConstants {

    // Init parms
    public static final String INIT_PREF_PARM = "debug"; 
    
    // PortletPreferences
    public static final String PORTLET_PREF_STYLESHEET = "stylesheet";
    /**
     * doView reads this key for the items-per-topic setting, defaulting to 5.
     */
    public static final String PROTLET_PREF_MAX_ITEMS_PER_TOPIC = "max-items-per-topic";
    /**
     * Read with getValues as a list, with each entry being one feed URL.
     */
    public static final String PORTLET_PREF_SYSTEM_URIS = "system-urls";
    public static final String PORTLET_PREF_USER_URIS = "user-urls";
    public static final String PORTLET_PREF_SYSTEM_QUERY_FREQUENCY = "system-query-frequency";
    public static final String PORTLET_PREF_USER_QUERY_FREQUENCY = "user-query-frequency";
    public static final String PORTLET_PREF_MAX_SYSTEM_FEEDS = "max-system-urls";
    public static final String PORTLET_PREF_MAX_USER_FEEDS = "max-user-urls";
    public static final String PORTLET_PREF_TOPIC_TABLE_OF_CONTENTS = "table-of-contacts";
    public static final String PORTLET_PREF_USER_HASH_TABLE_SIZE = "user-cache-size";
    public static final String PORTLET_PREF_SEPARATE_WINDOW = "separate-browser-window";
    public static final String PORTLET_PREF_SHOW_DESCRIPTIONS = "show-descriptions";
    
    
    
    
    // Disable default ctor
    private RssNewsPortletConstants() { }
    
}
