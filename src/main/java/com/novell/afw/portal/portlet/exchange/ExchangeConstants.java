/*
 * Holds the string names shared by the Exchange portlet and its servlet: the init parameter,
 * preference keys, the servlet-action parameter and its values, query parameter names and portlet
 * session keys. Every member is a static constant, and the private constructor stops instances
 * being made.
 */
package com.novell.afw.portal.portlet.exchange;

public class ExchangeConstants
{

    /**
     * Prevents instantiation.
     */
    private ExchangeConstants()
    {
        // Only reachable from inside the class, so no code elsewhere can create an instance.
        super();
    }
    
	/**
	 * Name of the portlet init parameter read in ExchangePortlet.init to switch on debug output.
	 */
	public static final String INIT_PREF_PARM 				= "debug";
	public static final String PORTLET_PREF_URL 			= "url";
	public static final String PORTLET_PREF_HEIGHT 			= "height";
	public static final String PORTLET_PREF_WIDTH 			= "width";
	public static final String PORTLET_PREF_MARGIN_HEIGHT 	= "margin-height";
	public static final String PORTLET_PREF_MARGIN_WIDTH 	= "margin-width";
	public static final String PORTLET_PREF_SCROLLBAR 		= "scrollbar";
	public static final String PORTLET_PREF_BORDER 			= "border";
	public static final String PORTLET_PREF_DO_POST 		= "do-post";
	public static final String PORTLET_PREF_URL_PARMS 	    = "url-parms";
	public static final String PORTLET_PREF_ENCODE_PARMS 	= "encode-parms";	
	public static final String PORTLET_PREF_NS_HTML 		= "non-support-html";	
	
    // Credentials
    public static final String PORTLET_PREF_AUTH_USER = "auth-user";
    /**
     * Preference keys for the stored credentials; ExchangePortlet also builds resource keys from
     * them by prefixing "javax.portlet.preference.name.".
     */
    public static final String PORTLET_PREF_AUTH_PWD = "auth-pwd";

    // Mailbox
    public static final String PORTLET_PREF_MAIL_BOX = "mail-box";
       
	/**
	 * ExchangePortlet appends "servlet-action=auth" to the servlet URL. ExchangePortletServlet
	 * accepts no other value and answers anything else with an error page.
	 */
	public static final String SERVLET_ACTION_MODE_NAME 		= "servlet-action";
	public static final String SERVLET_ACTION_MODE_VAL_AUTHREDIR= "auth";
	public static final String SERVLET_ACTION_MODE_VAL_POST 	= "post";
	
	/**
	 * Query parameter names; buildMailBoxParameter uses QUERY_PARM_MAILBOX to write "?mailbox=".
	 */
	public static final String QUERY_PARM_USERNAME				= "username";
	public static final String QUERY_PARM_PASSWORD				= "password";
	public static final String QUERY_PARM_MAILBOX				= "mailbox";
	public static final String QUERY_PARM_SAVEIT				= "saveit";
    
    // Portlet Session Parameters for storage of credentials.
    public static final String SESSION_PARM_USERNAME = PORTLET_PREF_AUTH_USER;
    public static final String SESSION_PARM_PASSWORD = PORTLET_PREF_AUTH_PWD;
    public static final String SESSION_PARM_MAILBOX = PORTLET_PREF_MAIL_BOX;
       
}
