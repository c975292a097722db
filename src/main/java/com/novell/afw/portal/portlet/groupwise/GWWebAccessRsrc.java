/*
 * Supplies the English text for the GroupWise Web Access portlet as a ListResourceBundle: portlet
 * title and keywords, a display name and description for each preference, error and validator
 * messages, and login prompts. Preference keys are built by joining a name or description prefix
 * to the preference id. The base class reads the table once through getContents and then resolves
 * each key against it.
 */
package com.novell.afw.portal.portlet.groupwise;

import java.util.ListResourceBundle;

public class GWWebAccessRsrc extends ListResourceBundle {

    /**
     * Hands the base class the shared static table itself, not a copy, so every instance of this
     * bundle sees the same rows.
     */
    public Object[][] getContents() {
        return contents;
    }
	
    /**
     * Matches this class's fully qualified name, so it can serve as the base name when the bundle
     * is loaded by name.
     */
    static public String BUNDLE_ID = "com.novell.afw.portal.portlet.groupwise.GWWebAccessRsrc";
    /**
     * Public so other code can build the same lookup keys; for example, PREF_NAME_TAG+"url" gives
     * "javax.portlet.preference.name.url".
     */
    static public String PREF_NAME_TAG = "javax.portlet.preference.name.";
    /**
     * These prefix fields must stay declared above contents: they are not final, so static fields
     * initialize in textual order, and if they came later the joined keys would start with "null".
     */
    static private String PREF_DESC_TAG = "javax.portlet.preference.description.";
    
    /**
     * Each row is a {key, value} pair. The validator texts that contain {0} are patterns, so the
     * parameter name has to be filled in by a formatter before display.
     */
    static final Object[][] contents = {

        //PortletData Details
        {"javax.portlet.title", "GroupWise Web Access"},
        {"javax.portlet.short-title", "GW Web Access"},
        {"javax.portlet.description", "Displays the web access to the user's GroupWise mailbox"},
        {"javax.portlet.keywords", "GW, GroupWise, webacc, portlet"},

        // Preference Details: Basic
        {PREF_NAME_TAG+"url", "Fully qualified URL to servlet/webacc" },
        {PREF_DESC_TAG+"url", "URL for the /servlet/webacc for Groupwise Access i.e. https://host/servlet/webacc" },

        {PREF_NAME_TAG+"width", "Width (in pixels or %)" },
        {PREF_DESC_TAG+"width", "The width in pixels (or %) of the inline frame (ie 640x480 would be 640). You can also use percentages by using a percent at the end of the numeric value (i.e. 100%)" },

        {PREF_NAME_TAG+"margin-width", "Margin Width (in pixels)" },
        {PREF_DESC_TAG+"margin-width", "Specifies the amount of space to be left between the frame's contents in its left and right margins" },
        
        {PREF_NAME_TAG+"margin-height", "Margin Height (in pixels)" },
        {PREF_DESC_TAG+"margin-height", "Specifies the amount of space to be left between the frame's contents in its top and bottom margins" },
        
        {PREF_NAME_TAG+"scrollbar", "Scrollbar?" },
        {PREF_DESC_TAG+"scrollbar", "Enable scrolling of content within the Web Access view" },
        
        {PREF_NAME_TAG+"border", "Border?" },
        {PREF_DESC_TAG+"border", "Show border around the Web Access view" },
        
        //Preference Details: Advanced
        {PREF_NAME_TAG+"url-parms", "Parameters to pass to URL (in form NAME=VALUE)" },
        {PREF_DESC_TAG+"url-parms", "URL Parameters in the format of by NAME=VALUE" },
        
        // Preference Details: Expert
        {PREF_NAME_TAG+"encode-parms", "Encode URL parameters)" },
        {PREF_DESC_TAG+"encode-parms", "Encode the specified URL parameters using UTF-8 (if applicable)" },
        
        {PREF_NAME_TAG+"non-support-html", "Non Iframe Support Message" },
        {PREF_DESC_TAG+"non-support-html", "Not all browsers support the iframe HTML tag.  This message id displayed for browsers that do not support an Iframe control.  It can include HTML markup language (i.e. <a href='mylink'>Click Here</a>)" },
        
        {PREF_NAME_TAG+"height", "Height (in pixels)" },
        {PREF_DESC_TAG+"height", "The height in pixels of inline frame (ie 640x480 would be 480)" },
        
        {PREF_NAME_TAG+"auth-user", "Username" },
        {PREF_DESC_TAG+"auth-user", "Username for public mailbox, used for a groupwise mailbox that can be accessed by every user." },
        
        {PREF_NAME_TAG+"auth-pwd", "Password" },
        {PREF_DESC_TAG+"auth-pwd", "Password for public mailbox, used for a groupwise mailbox that can be accessed by every user." },
        
        {PREF_NAME_TAG+"ics-server", "Internal Caching Server" },
        {PREF_DESC_TAG+"ics-server", "Internal Caching Server" },
        
        {PREF_NAME_TAG+"groupwise-user", "Username" },
        {PREF_DESC_TAG+"groupwise-user", "Username for Groupwise Access to users account" },
        
        {PREF_NAME_TAG+"groupwise-pwd", "Password" },
        {PREF_DESC_TAG+"groupwise-pwd", "Password for Groupwise Access to users account" },
        
        {PREF_NAME_TAG+"auth-pwd", "Password for basic authentication" },
        {PREF_DESC_TAG+"auth-pwd", "Password for basic authentication" },
        
        {PREF_NAME_TAG+"gwap-ip-port", "Legacy Groupwise Post Office ip:port i.e. 203.0.113.121:1677" },
        {PREF_DESC_TAG+"gwap-ip-port", "IP and Port used by legacy Groupwise webacc to point to post office" },
        
        //Error Messages
        {"ERR_CROSSDOMAIN_SECURITY",
        "Either the url is invalid or your setup has violated cross-domain " +
            "security, GroupWise WebAccess and exteNd need to be in the same domain"},
        
        {"ERR_WEBACCESS_LINK", "Click Here for GroupWise WebAccess"},
        
        {"ERR_UNKNOWN_ERROR", "Unknown Error"},   
        
        {"ERR_LOGIN_ERROR", "Something went wrong in GWLogin, see admin!!" },
        
        //Preference validator messages
        {"preference.validator.error.0", "<br>The URL must be fully qualified. i.e. http//www.yahoo.com" },
        {"preference.validator.error.1", "<br>IFrame control width must be larger then the margin height" },
        {"preference.validator.error.2", "<br>IFrame control height must be larger then the margin height" },
        {"preference.validator.error.3", "<br>URL Parameter ({0}) is empty. Value is required" },
        {"preference.validator.error.4", "<br>URL Parameter ({0}) is not formatted correctly.  It must include an equal character" },
        
        // Authentication messages
        {"Invalid_Username", "Invalid user Name" },
        {"Groupwise_Username", "Groupwise Username/Password Invalid"},
        {"Please_Enter_Username", "Please Enter Username and Password For Groupwise"}
    };
    
}
