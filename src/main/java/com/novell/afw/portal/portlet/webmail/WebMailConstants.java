/*
 * Shared string keys for the webmail portlet: the init parameter names, the portlet preference
 * names, the request parameter that carries the portlet id, the session attribute names for mail
 * state, and the XML names used in rendered output.
 */
package com.novell.afw.portal.portlet.webmail;

public interface WebMailConstants
{

	//	Static Strings inheriated from init()
	static final String INIT_PREF_PARM		= "debug";
	static final String INIT_TEMPDIR_PARM	= "tempdir";

    // PORTLET PREFERENCE KEYS
     static final String PORTLET_PREF_PROTOCOL =                "protocol";
    /**
     * An empty value for this preference makes the view add a Portlet_not_configured error.
     */
    static final String PORTLET_PREF_SERVER = "server";
    static final String PORTLET_PREF_SMTP_SERVER =             "smtpserver";
    static final String PORTLET_PREF_EMAIL_ADDR =              "emailaddr";
    static final String PORTLET_PREF_USER =                    "username";
    static final String PORTLET_PREF_PWD =                     "password";
    static final String PORTLET_PREF_COMMON_NAME =             "commonname";
    /**
     * Parsed as an int when the message list is built, with "10" passed as the default; a
     * non-numeric value ends the listing early.
     */
    static final String PORTLET_PREF_DISPLAY_LIMIT =           "display-limit";
    static final String PORTLET_PREF_INBOX =                   "inbox";
    static final String ERROR_MESSAGE =                      "error-message";

	/**
	 * Copied into the render parameters; marked messages are deleted only when the stored value
	 * matches this portlet instance's id, ignoring case.
	 */
	static final String REQUEST_PARAM_PORTLET_ID		=	"GI_ID";

	// Response XML element names
	static final String XML_ELEMENT_ERROR	= "Error";

	/**
	 * Request parameters named like any of these session keys are not copied into the session, so
	 * form input cannot replace the stored mail state.
	 */
	static final String SESSION_MAILSESSION			= "mailsession";
	static final String SESSION_MAILSTORE			= "mailstore";
	static final String SESSION_MAILFOLDER			= "mailfolder";
	static final String SESSION_MAILCURRENTMSGCOUNT	= "currentMsgCount";
	static final String SESSION_MAILCANMODIFY		= "bCanModify";
	/**
	 * Set true only after a folder opens read-write under the imap protocol; it gates expunge and
	 * the AllowDelete output.
	 */
	static final String SESSION_MAILCANDELETE		= "bCanDelete";
	static final String SESSION_MAILFOLDERLIST		= "folderlist";
	static final String SESSION_MAILMESSAGELIST		= "messageList";
	static final String SESSION_MAILSAVEDMSGS		= "savedMsgs";
	static final String SESSION_PORTLETID			= "portletid";


	// Portlet name of the WebMail portlet
	static final String PORTLETNAME_WEBMAIL = "WebMailPortlet";

	static final String WEBMAIL_SERVLET_CLASS_NAME  = "com.novell.afw.portal.portlet.webmail.WebMailPortletServlet";

	// Utility item names for the doView responses
	static final String XML_UTILITY = "utility";
	static final String XML_RESOURCEURL = "resourceUrl";
	static final String XML_POPUPACTIONURL = "popup-action-url";
	static final String XML_ACTION_URL = "action-url";
}
