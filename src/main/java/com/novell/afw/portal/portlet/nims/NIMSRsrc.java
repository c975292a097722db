/*
 * Supplies the English display strings for the portlet: its title, description and keywords, the
 * name and description shown for each preference, and the message texts. Entries are keyed by the
 * standard portlet prefixes joined to the preference keys from NIMSConstants, and
 * ListResourceBundle answers lookups from the contents table.
 */
package com.novell.afw.portal.portlet.nims;

import static com.novell.afw.portal.portlet.nims.NIMSConstants.*;

import java.util.ListResourceBundle;

public class NIMSRsrc extends ListResourceBundle {
    
    /**
     * Fully qualified class name, which ResourceBundle.getBundle needs to find this class; the
     * validator loads its error text through it.
     */
    public static final String BUNDLE_ID = "com.novell.afw.portal.portlet.nims.NIMSRsrc";
    
    /**
     * Public because NIMSPortlet builds credential labels with it: this prefix plus "username"
     * gives the key whose value is "Username".
     */
    public static final String PREF_NAME_TAG = "javax.portlet.preference.name.";

    /**
     * Description keys are built only inside this table.
     */
    private static final String PREF_DESC_TAG = "javax.portlet.preference.description.";

    
    /**
     * ResourceBundle.getBundle creates the bundle through this public no-argument constructor.
     */
    public NIMSRsrc()
    {
        // do nothing
    }
    
    /**
     * Returns the static table itself; each row is a key followed by its text.
     */
    public Object[][] getContents()
    {
        return contents;
    }
    
    // Associate tags with resource text.
    static final Object[][] contents ={
            // Portlet Display Strings
        {"javax.portlet.title", "NetMail"},
        {"javax.portlet.short-title","NetMail"},
        {"javax.portlet.description","Novell NetMailTM calendar and messaging functions"},
        {"javax.portlet.keywords","NIMS, calendar, messaging, netmail"},
        
        // Preference editor display strings
        {PREF_NAME_TAG + PORTLET_PREF_URL,"Fully qualified Mail URL"},
        {PREF_DESC_TAG + PORTLET_PREF_URL,"URL to display in NIMS portlet. Include the URL schema i.e. https, http, ftp"},
        {PREF_NAME_TAG + PORTLET_PREF_WIDTH,"Width (in pixels or %)"},
        {PREF_DESC_TAG + PORTLET_PREF_WIDTH,"The width in pixels (or %) of the inline frame (ie 640x480 would be 640). You can also use percentages by using a percent at the end of the numeric value (i.e. 100%)"},
        {PREF_NAME_TAG + PORTLET_PREF_HEIGHT,"Height (in pixels)"},
        {PREF_DESC_TAG + PORTLET_PREF_HEIGHT,"The height in pixels of inline frame (ie 640x480 would be 480)"},
        {PREF_NAME_TAG + PORTLET_PREF_BASIC_AUTH,"Use Basic Authentication"},
        {PREF_DESC_TAG + PORTLET_PREF_BASIC_AUTH,"Should Basic Authentication Be Used?"},
        {PREF_NAME_TAG + PORTLET_PREF_USERNAME,"Username"},
        {PREF_DESC_TAG + PORTLET_PREF_USERNAME,"Username For Basic Authentication"},
        {PREF_NAME_TAG + PORTLET_PREF_PASSWORD,"Password"},
        {PREF_DESC_TAG + PORTLET_PREF_PASSWORD,"Password For Basic Authentication"},
        {PREF_NAME_TAG + PORTLET_PREF_NS_HTML,"Non Iframe text link"},
        {PREF_DESC_TAG + PORTLET_PREF_NS_HTML,"Not all browsers support the iframe HTML tag.  This message is displayed as a hypertext link to the URL preference in non-Iframe compatible browsers. "},
        
        // Message strings
        {PORTLET_RETURN_BUTTON_TEXT,"Ok"},
        {PORTLET_ERR_0, "Operation Not Allowed"},
        {PORTLET_ERR_1, "Use Basic Authentication Turned Off. " +
                        "Please Use 'Personalize' To Turn It On Before Entering User Credentials."},
        {PREF_VAL_ERR_0, "The URL must be fully qualified. i.e. http//www.yahoo.com"},
        {PREF_VAL_ERR_1, "The Basic Authentication Username Is Required."},
        {PREF_VAL_ERR_2, "The Basic Authentication Password Is Required."}
    };
}
