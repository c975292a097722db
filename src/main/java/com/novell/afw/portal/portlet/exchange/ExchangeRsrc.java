/*
 * Supplies the English texts for the Exchange portlet as a list resource bundle, using the keys
 * the JSR 168 portlet specification defines. It provides the portlet title, short title,
 * description and keywords, a display name and description for each preference, and the five
 * messages that ExchangePortletValidator looks up by key. Preference entries are keyed by a prefix
 * plus the preference name, so renaming a preference in the portlet means renaming both keys here.
 * Messages 3 and 4 contain a {0} placeholder that the validator fills with the one-based position
 * of the offending url-parms entry.
 */
package com.novell.afw.portal.portlet.exchange;

import java.util.ListResourceBundle;

/**
 * JSR168 required resources 
 * 
 * Portlet Title Representation.
 */

public class ExchangeRsrc extends ListResourceBundle {


    /**
     * Equals this class's fully qualified name, which is the base name ResourceBundle.getBundle
     * resolves to this class. The validator passes the same string as a literal.
     */
    public static final String BUNDLE_ID = "com.novell.afw.portal.portlet.exchange.ExchangeRsrc";
    /**
     * Prefix for display-name keys; appending a preference name such as url gives
     * javax.portlet.preference.name.url.
     */
    public static final String PREF_NAME_TAG = "javax.portlet.preference.name.";
    /**
     * Prefix for description keys, built the same way but private to this class.
     */
    private static final String PREF_DESC_TAG = "javax.portlet.preference.description.";

    
    // The Resource Key/Value pairs
    static final Object[][] contents = {
        
        // Portlet Titles
        { "javax.portlet.title","Exchange"},
        { "javax.portlet.short-title","Exchange"},   
        { "javax.portlet.description","Provides access to Microsoft Exchange calendar and messaging functions"},   
        { "javax.portlet.keywords","exchange, portlet, calendar, email, messaging"},   

        //Preference Title and Description Representations
        { PREF_NAME_TAG+"url","URL for Exchange Web Access Logon Form."},
        { PREF_DESC_TAG+"url","URL for Exchange Web Access Logon Form. For Example, http://exchange.company.com/ exchange/logonfrm.asp"},
        { PREF_NAME_TAG+"width","Width of Exchange portlet (in pixels or %)"},
        { PREF_DESC_TAG+"width","The width in pixels (or %) of the inline frame (ie 640x480 would be 640). You can also use percentages by using a percent at the end of the numeric value (i.e. 100%)"},
        { PREF_NAME_TAG+"margin-width","Margin Width (in pixels)"},
        { PREF_DESC_TAG+"margin-width","Specifies the amount of space to be left between the frame's contents in its left and right margins"},
        { PREF_NAME_TAG+"margin-height","Margin Height (in pixels)"},
        { PREF_DESC_TAG+"margin-height","Specifies the amount of space to be left between the frame's contents in its top and bottom margins"},
        { PREF_NAME_TAG+"scrollbar","Scrollbar?"},
        { PREF_DESC_TAG+"scrollbar","Enable scrolling of content within the Exchange control"},
        { PREF_NAME_TAG+"border","Border?"},
        { PREF_DESC_TAG+"border","Show border around the Exchange control"},
        { PREF_NAME_TAG+"do-post","Do a post to URL?"},
        { PREF_DESC_TAG+"do-post","Specifies whether the portlet should do a post or get to the URL."},
        { PREF_NAME_TAG+"url-parms","Parameters to pass to URL (in form NAME=VALUE)"},
        { PREF_DESC_TAG+"url-parms","URL Parameters in the format of by NAME=VALUE"},
        { PREF_NAME_TAG+"encode-parms","Encode URL parameters)"},
        { PREF_DESC_TAG+"encode-parms","Encode the specified URL parameters using UTF-8 (if applicable)"},
        { PREF_NAME_TAG+"non-support-html","Non Iframe text link"},
        { PREF_DESC_TAG+"non-support-html","Not all browsers support the iframe HTML tag.  This message is displayed as a hypertext link to the URL preference in non-Iframe compatible browsers."},
        { PREF_NAME_TAG+"height","Height of Exchange portlet (in pixels)"},
        { PREF_DESC_TAG+"height","The height in pixels of inline frame (ie 640x480 would be 480)"},

        // Back End authentication for Exchange
        { PREF_NAME_TAG+"auth-user","Username"},
        { PREF_DESC_TAG+"auth-user","Username for Exchange server"},
        { PREF_NAME_TAG+"auth-pwd","Password"},
        { PREF_DESC_TAG+"auth-pwd","Password for Exchange server"},
        { PREF_NAME_TAG+"mail-box","Exchange mailbox"},
        { PREF_DESC_TAG+"mail-box","If you leave the mailbox blank, users are prompted for a mailbox ID, user name, and password"},

        // Preference validation messages
        { "preference.validator.error.0","<br>The URL must be fully qualified. i.e. http//www.yahoo.com"},
        { "preference.validator.error.1","<br>exchange control height must be larger then the margin height"},
        { "preference.validator.error.2","<br>exchange control width must be larger then the margin width"},
        { "preference.validator.error.3","<br>URL Parameter ({0}) is empty. Value is required"},
        { "preference.validator.error.4","<br>URL Parameter ({0}) is not formatted correctly.  It must include an equal character"},
    };
    
    /**
     * Returns the static key/value array itself, which ListResourceBundle reads to build its
     * lookup table. Every message text begins with <br>, so the validator's joined errors render
     * one per line.
     */
    public Object[][] getContents(){
        return contents;        
    }
}
