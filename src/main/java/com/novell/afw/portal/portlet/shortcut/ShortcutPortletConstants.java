/*
 * Holds the string constants of the shortcut portlet: the init parameter, preference keys, XML
 * element names read from the links preference or written into the rendered shortcut document,
 * resource paths and default values. The view render parses the links preference, finds each
 * link's children by these names, rewrites some of them and serializes a document built from them.
 * A changed name must still match the stored XML and the readers of the output.
 */
package com.novell.afw.portal.portlet.shortcut;

public class ShortcutPortletConstants {
	
	/**
	 * Init parameter read by init(); Boolean.valueOf turns on debug output only for "true", in any
	 * case.
	 */
	public static final String INIT_PREF_PARM = "debug";
	
	/**
	 * Element names whose text the render step fixes, "link" and "servlet-action", which also
	 * serve as query parameter names in the servlet URLs it builds.
	 */
	public static final String PORTLET_PREF_LINK_PARAM_VALUE = "link-param";
	public static final String PORTLET_PREF_SERVLET_ACTION_VALUE = "servlet-action-param";
	public static final String PORTLET_PREF_PORTLET_ID = "portletid";
	public static final String PORTLET_PREF_LAYOUT = "layout";
	public static final String PORTLET_PREF_PLUGIN_PATH = "plugin-path";
	public static final String PORTLET_PREF_IMAGE_PATH = "image-path";
	public static final String PORTLET_PREF_URL = "url";
	public static final String PORTLET_PREF_URL_PARAMS = "url-params";
	public static final String PORTLET_PREF_VALUE = "value";
	public static final String PORTLET_PREF_POST = "post";
	public static final String PORTLET_PREF_IMAGE = "image";
	public static final String PORTLET_PREF_DESCRIPTION = "desc";
	public static final String PORTLET_PREF_LONG_DESCRIPTION = "bigdesc";
	public static final String PORTLET_PREF_SECRETS =  "secrets";
	public static final String PORTLET_PREF_HEIGHT = "height";
	public static final String PORTLET_PREF_WIDTH = "width";
	public static final String PORTLET_PREF_HIDE_LINK = "hidelink";
	public static final String PORTLET_PREF_APP_PATH = "app-path";
	public static final String PORTLET_PREF_APP_PARAMS = "app-params";
	/**
	 * A link whose basic-auth or post text is "true" gets its url replaced by a servlet URL ending
	 * like "&servlet-action=auth&link=2"; basic-auth is tested first.
	 */
	public static final String PORTLET_PREF_BASIC_AUTH = "basic-auth";
	public static final String PORTLET_PREF_AUTH_USER = "auth-user";
	public static final String PORTLET_PREF_AUTH_PWD = "auth-pwd";
	public static final String PORTLET_PREF_BASIC_AUTH_CREDENTIALS = "basic-auth-credentials";
	public static final String PORTLET_PREF_LOCATION = "location";
	public static final String PORTLET_PREF_MENUBAR = "menubar";
	/**
	 * Used as the texts of the two value elements in the feature-list that replaces the one on a
	 * basic-auth link with no auth-user and no session credentials; its height and width become
	 * 330 and 580.
	 */
	public static final String PORTLET_PREF_RESIZABLE = "resizable";
	public static final String PORTLET_PREF_SCROLLBARS = "scrollbars";
	public static final String PORTLET_PREF_STATUS = "status";
	public static final String PORTLET_PREF_TITLEBAR = "titlebar";
	public static final String PORTLET_PREF_TOOLBAR = "toolbar";
	public static final String PORTLET_PREF_AUTOLAUNCH = "autoLaunch";
	public static final String PORTLET_PREF_WINDOWNAME = "windowname";
	/**
	 * Preference key holding the links XML; the same string is passed as the fallback value when
	 * the key is unset.
	 */
	public static final String PORTLET_PREF_LINKS = "links";
	public static final String PORTLET_PREF_LINK = "link";
	public static final String PORTLET_PREF_LINKNUMBER = "linknumber";
	/**
	 * Element appended to each link with text "LINK" plus its index, e.g. "LINK0".
	 */
	public static final String PORTLET_PREF_COUNT = "count";
	public static final String PORTLET_SHORTCUT_ELEMENT = "shortcut";
	public static final String PORTLET_PREF_ENCODE_PARAMS = "encode-params";
	public static final String PORTLET_PREF_FEATURE_LIST = "feature-list";
	public static final String PORTLET_PREF_SESSION_KEY = "session-key";
	/**
	 * Element written as "false" and switched to "true" once any link has an app-path child.
	 */
	public static final String PORTLET_PREF_HAS_APPS = "has-apps";
	public static final String PORTLET_PREF_RESOURCE_PLUGIN_PATH = "/resource/portal-general/shortcut";
	/**
	 * First occurrence in an image's text is replaced by the context path plus "/resource", e.g.
	 * "$RESOURCE_URL$/a.gif" under "/portal" becomes "/portal/resource/a.gif".
	 */
	public static final String PORTLET_PREF_RESOURCE_URL_KEY = "$RESOURCE_URL$";
	public static final String PORTLET_PREF_EXPAND = "expand";
	public static final String SESSION_TRACKER = "sessiontracker";
	
		
	//defaults for portlet prefs
	public static final String URL_DEFAULT = "http://"; 
	public static final String URL_PARAMS_DEFAULT = ""; 
	/**
	 * Kept when a link has no encode-params child; parameter values are URL-encoded unless the
	 * setting is exactly "false".
	 */
	public static final String ENCODE_PARAMS_DEFAULT = "true";
	public static final String POST_DEFAULT = "false";
	public static final String IMAGE_DEFAULT = "";
	public static final String DESCRIPTION_DEFAULT = "";
	public static final String BIG_DESCRIPTION_DEFAULT = "";
	public static final String SECRETS_DEFAULT = "";
	public static final String HEIGHT_DEFAULT = "600";
	public static final String WIDTH_DEFAULT = "800";
	public static final String HIDE_LINK_DEFAULT = "false";
	public static final String APP_PATH_DEFAULT = "";
	public static final String APP_PARAMS_DEFAULT = "";
	public static final String AUTH_USER_DEFAULT = "";
	public static final String AUTH_PWD_DEFAULT = "";
	public static final String BASIC_AUTH_DEFAULT = "false";
	public static final String AUTOLAUNCH_DEFAULT = "false";
	public static final String WINDOW_NAME_DEFAULT = "";
	public static final String WINDOW_FEATURE_LIST_DEFAULT = "true";
	
	
	
	public static final String PORTLET_PREF_RESET_CREDENTIALS = "reset";
	public static final String PORTLET_PREF_SERVLET_URL = "servlet-url";
	public static final String PORTLET_PREF_RESOURCE_IMAGE_PATH = "/resource/portal-general/shortcut";
	public static final String PORTLET_RESOURCE_PATH = "/resource/";
	
	/**
	 * Private so the class is never instantiated.
	 */
	private ShortcutPortletConstants() {
		
	}
}
