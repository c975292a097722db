/*
 * Supplies the English display strings for the EGuide portlet as a ListResourceBundle. Its
 * key/value table is built once from the three key prefixes and the five attribute suffixes below.
 * Its keys follow the portlet resource naming: a prefix plus a preference name, plus an attribute
 * suffix for selectable choices. getContents hands the table to the ListResourceBundle machinery,
 * which answers getString lookups from it.
 */
package com.novell.afw.portal.portlet.eguide;

import java.util.ListResourceBundle;

/**
 * Class EGuidePortletRsrc
 * Resource Class for the EGuide Portlet.
 * Centralizes all the Local Name and Description Text
 * 
 */
public class EGuidePortletRsrc extends ListResourceBundle 
{
    /**
     * Public bundle base name for callers; nothing in this class reads it.
     */
    public static final String BUNDLE_ID = "com.novell.afw.portal.portlet.eguide.eGuidePortletRsrc";

    /**
     * Key prefixes: a preference name is appended directly, so PREF_NAME_TAG + "width" gives
     * "javax.portlet.preference.name.width". Changing a prefix changes every key built from it in
     * the table below.
     */
    public static final String    PREF_NAME_TAG         = "javax.portlet.preference.name.";
    public static final String    PREF_DESC_TAG         = "javax.portlet.preference.description.";
    public static final String    PREF_CHOICE_TAG       = "javax.portlet.preference.choice.";

    /**
     * Choice-key suffixes; each starts with a dot so that PREF_CHOICE_TAG + "list-col1" + ".EMAIL"
     * yields "javax.portlet.preference.choice.list-col1.EMAIL". The table pairs index 0 to 4 with
     * "Last Name", "First Name", "EMail", "Department" and "Telephone", so reordering this array
     * silently swaps the labels.
     */
    static final String   SELECT_ATTRIBUTE_VALUES[] =
                              new String[]
                                  {
                                      ".LASTNAME",
                                      ".GIVENNAME",
                                      ".EMAIL",
                                      ".DEPARTMENT",
                                      ".TELEPHONENUMBER"
                                  };

    /**
     * Each row must be a {String key, value} pair, the shape ListResourceBundle expects. Every
     * list column repeats the same five choice rows, so adding an attribute means adding a suffix
     * above and a row under each of the four columns. The last three keys carry no prefix and are
     * looked up by their bare names.
     */
    static final Object contents[][] = 
    {
        { "javax.portlet.title", "EGuide Search" },
        { "javax.portlet.short-title", "EGuide Search" },
        { "javax.portlet.description", "Query interface into Novell EGuide" },
        { "javax.portlet.keywords", "EGuide, Directory" },
        
        // Message Preference
        {PREF_NAME_TAG    +   "message", "General message" },
        {PREF_DESC_TAG    +   "message", "General message to display to user" },    
   
        // Auth Error Message Preference
        {PREF_NAME_TAG    +   "auth-message", "Authentication error message" },
        {PREF_DESC_TAG    +   "auth-message", "Message to display to user when there is an authentication error" },
        
        // Config Error Message
        {PREF_NAME_TAG    +   "config-message", "Configuration error message" },
        {PREF_DESC_TAG    +   "config-message", "Message to display to user when there is a configuration error" },
        
        // Width Preference   
        {PREF_NAME_TAG    +   "width", "Width" },
        {PREF_DESC_TAG    +   "width", " The width in pixels (or %) of the inline frame (ie 640x480 would be 640). You can also use percentages by using a percent at the end of the numeric value (i.e. 100%)" },    
        
        // EGuide Server Preference
        {PREF_NAME_TAG    +   "eguide-url", "EGuide URL" },
        {PREF_DESC_TAG    +   "eguide-url", "URL to the EGuide Server (i.e. http://host/eGuide/servlet/eGuide" },   
        {PREF_NAME_TAG    +   "eguide-url-encoding", "EGuide URL Encoding" },
        {PREF_DESC_TAG    +   "eguide-url-encoding", "URL Encoding for EGuide" },         
        {PREF_NAME_TAG    +   "eguide-user", "Username" },
        {PREF_DESC_TAG    +   "eguide-user", "EGuide User" },
        {PREF_NAME_TAG    +   "eguide-pswd", "Password" },
        {PREF_DESC_TAG    +   "eguide-pswd", "EGuide Password" },
    
        // Search Criteria Preference
        {PREF_NAME_TAG    +   "search-criteria", "Search Criteria" },
        {PREF_DESC_TAG    +   "search-criteria", "Search Criteria" },         
        
        // List Column Preferences
        {PREF_NAME_TAG    +   "list-col1", "List Column One" },
        {PREF_DESC_TAG    +   "list-col1", "Attribute to display in column one" },
        {PREF_CHOICE_TAG  +   "list-col1"   +   SELECT_ATTRIBUTE_VALUES[0], "Last Name" },
        {PREF_CHOICE_TAG  +   "list-col1"   +   SELECT_ATTRIBUTE_VALUES[1], "First Name" },
        {PREF_CHOICE_TAG  +   "list-col1"   +   SELECT_ATTRIBUTE_VALUES[2], "EMail" },
        {PREF_CHOICE_TAG  +   "list-col1"   +   SELECT_ATTRIBUTE_VALUES[3], "Department" },
        {PREF_CHOICE_TAG  +   "list-col1"   +   SELECT_ATTRIBUTE_VALUES[4], "Telephone" },                       
        
        {PREF_NAME_TAG    +   "list-col2", "List Column Two" },
        {PREF_DESC_TAG    +   "list-col2", "Attribute to display in column two" },
        {PREF_CHOICE_TAG  +   "list-col2"   +   SELECT_ATTRIBUTE_VALUES[0], "Last Name" },
        {PREF_CHOICE_TAG  +   "list-col2"   +   SELECT_ATTRIBUTE_VALUES[1], "First Name" },
        {PREF_CHOICE_TAG  +   "list-col2"   +   SELECT_ATTRIBUTE_VALUES[2], "EMail" },
        {PREF_CHOICE_TAG  +   "list-col2"   +   SELECT_ATTRIBUTE_VALUES[3], "Department" },
        {PREF_CHOICE_TAG  +   "list-col2"   +   SELECT_ATTRIBUTE_VALUES[4], "Telephone" },
        
        {PREF_NAME_TAG    +   "list-col3", "List Column Three" },
        {PREF_DESC_TAG    +   "list-col3", "Attribute to display in column three" },
        {PREF_CHOICE_TAG  +   "list-col3"   +   SELECT_ATTRIBUTE_VALUES[0], "Last Name" },
        {PREF_CHOICE_TAG  +   "list-col3"   +   SELECT_ATTRIBUTE_VALUES[1], "First Name" },
        {PREF_CHOICE_TAG  +   "list-col3"   +   SELECT_ATTRIBUTE_VALUES[2], "EMail" },
        {PREF_CHOICE_TAG  +   "list-col3"   +   SELECT_ATTRIBUTE_VALUES[3], "Department" },
        {PREF_CHOICE_TAG  +   "list-col3"   +   SELECT_ATTRIBUTE_VALUES[4], "Telephone" },         
        
        {PREF_NAME_TAG    +   "list-col4", "List Column Four" },
        {PREF_DESC_TAG    +   "list-col4", "Attribute to display in column four" },
        {PREF_CHOICE_TAG  +   "list-col4"   +   SELECT_ATTRIBUTE_VALUES[0], "Last Name" },
        {PREF_CHOICE_TAG  +   "list-col4"   +   SELECT_ATTRIBUTE_VALUES[1], "First Name" },
        {PREF_CHOICE_TAG  +   "list-col4"   +   SELECT_ATTRIBUTE_VALUES[2], "EMail" },
        {PREF_CHOICE_TAG  +   "list-col4"   +   SELECT_ATTRIBUTE_VALUES[3], "Department" },
        {PREF_CHOICE_TAG  +   "list-col4"   +   SELECT_ATTRIBUTE_VALUES[4], "Telephone" },                                         

        // Sort Key Preferences
        {PREF_NAME_TAG    +   "primary-sort-key", "Primary Sortkey" },
        {PREF_DESC_TAG    +   "primary-sort-key", "Primary attribute to sort results by" },
        {PREF_NAME_TAG    +   "secondary-sort-key", "Secondary Sortkey" },
        {PREF_DESC_TAG    +   "secondary-sort-key", "Secondary attributes to sort results by" },
                
        {"LASTNAME", "Last Name"},
        {"GIVENNAME", "First Name"},
        {"view_mode", "Return to view mode"}
    };
    
    /* (non-Javadoc)
     * @see java.util.ListResourceBundle#getContents()
     */
    public Object[][] getContents() 
    {
        // Returns the shared static array itself, not a copy. ListResourceBundle loads these pairs
        // into its lookup map on first use.
        return contents;
    }
}
