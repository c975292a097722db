package com.novell.afw.portal.portlet.iframe;

/**
 * Constants for the IFrame Portlet.
 */
public class IframeConstants
{
    /** Portlet Initialization debug parameter */
    public static final String INIT_PREF_PARM = "debug";
    /** Portlet Preference value */
    public static final String PORTLET_PREF_URL = "url";
    /** Portlet Preference value */
    public static final String PORTLET_PREF_HEIGHT = "height";    
    /** Portlet Preference value */
    public static final String PORTLET_PREF_WIDTH = "width";
    /** Portlet Preference value */
    public static final String PORTLET_PREF_MARGIN_HEIGHT = "margin-height";
    /** Portlet Preference value */
    public static final String PORTLET_PREF_MARGIN_WIDTH = "margin-width";
    /** Portlet Preference value */
    public static final String PORTLET_PREF_SCROLLBAR = "scrollbar";
    /** Portlet Preference value */
    public static final String PORTLET_PREF_BORDER = "border";
    /** Portlet Preference value */
    public static final String PORTLET_PREF_DO_POST = "do-post";
    /** Portlet Preference value */
    public static final String PORTLET_PREF_URL_PARMS = "url-parms";
    /** Portlet Preference value */
    public static final String PORTLET_PREF_ENCODE_PARMS = "encode-parms";
    /** Portlet Preference value */
    public static final String PORTLET_PREF_NS_HTML = "non-support-html";
    /** Portlet Preference value */
    public static final String PORTLET_PREF_AUTH_REQUIRED = "auth-required";
    /** Portlet Preference value */
    public static final String PORTLET_PREF_AUTH_USER = "auth-user";
    /** Portlet Preference value */
    public static final String PORTLET_PREF_AUTH_PWD = "auth-pwd";
    /** Portlet action mode name */
    public static final String SERVLET_ACTION_MODE_NAME = "servlet-action";
    /** Portlet action mode value for auth redirection*/
    public static final String SERVLET_ACTION_MODE_VAL_AUTHREDIR = "auth"; 
    /** Portlet action mode value for post*/
    public static final String SERVLET_ACTION_MODE_VAL_POST = "post";  
    /** Private constructor */
    private IframeConstants()
    {
    }
}
