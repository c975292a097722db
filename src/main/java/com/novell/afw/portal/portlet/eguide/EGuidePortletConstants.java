/*
 * Holds the string keys the eGuide portlet shares: names of its preferences, request and render
 * parameters and session attribute, the query parameters and fixed values it sends to eGuide, and
 * the element and attribute names of the XML document built for the view.
 */
package com.novell.afw.portal.portlet.eguide;

/**
 * 
 * Constants for eGuide portlet
 *
 */
public class EGuidePortletConstants 
{
	/**
	 * A private constructor means the class is never instantiated; its members are only read as
	 * static constants.
	 */
	private EGuidePortletConstants(){}

    /**
     * Parsed with Boolean, so debug output is turned on only when the value is "true" in any
     * letter case.
     */
    public static final String INIT_PREF_PARM="debug";
	public static final String PORTLET_NAME="eGuidePortlet";
	/**
	 * Set as the root width attribute when the window is maximized, in place of the width
	 * preference.
	 */
	public static final String PORTLET_WIDTH_MAXIMIZED="100%";
    public static final String PORTLET_IMAGE_PATH = "portal-general/eguide/images/";
    /**
     * Appended to the request context path to form the portal_resource_url element.
     */
    public static final String PORTLET_RESOURCE_PATH = "/resource/";
    
    // Credentials constants
    public static final String PORTLET_USERNAME = "username";
    public static final String PORTLET_PASSWORD = "password";
    public static final String PORTLET_CREDENTIALS = "credentials";
    public static final String PORTLET_PERSIST = "persist";
    public static final String PORTLET_CANCEL = "cancel";
    
    public static final String EGUIDE="eGuide";
    
    // Portal preference message constants.
	public static final String PORTLET_PREF_MESSAGE="message";
	/**
	 * Sent as the error render parameter when no user context comes back from eGuide.
	 */
	public static final String PORTLET_PREF_AUTH_MESSAGE="auth-message";
	public static final String PORTLET_PREF_CONFIG_MESSAGE="config-message";
	
	
	// Portal preferences constants.
	public static final String PORTLET_PREF_WIDTH="width";
	/**
	 * The same URL serves for the login request, the search request and the ServletURL element.
	 */
	public static final String PORTLET_PREF_EGUIDE_URL="eguide-url";
	public static final String PORTLET_PREF_EGUIDE_URL_ENCODING="eguide-url-encoding";
	/**
	 * Read through CredentialUtility, then trimmed and URL-encoded into the Value1 and Value2
	 * login parameters.
	 */
	public static final String PORTLET_PREF_EGUIDE_USER="eguide-user";
	public static final String PORTLET_PREF_EGUIDE_PSWD="eguide-pswd";
    public static final String PORTLET_PREF_SEARCH_CRITERIA="search-criteria";
    public static final String PORTLET_PREF_ATTRIB_LIST="attribute-list";
	/**
	 * Blank columns end the list: loops over these four values stop at the first empty one.
	 */
	public static final String PORTLET_PREF_LIST_COL1 = "list-col1";
    public static final String PORTLET_PREF_LIST_COL2 = "list-col2";
    public static final String PORTLET_PREF_LIST_COL3 = "list-col3";
    public static final String PORTLET_PREF_LIST_COL4 = "list-col4";
	
	// Sorting sort keys
	public static final String PORTLET_PREF_PRIMARY_SORTKEY="primary-sort-key";
	public static final String PORTLET_PREF_SECONDARY_SORTKEY="secondary-sort-key";

    
    // Post construct render parameters, used internally to portlet to render page.
	public static final String PORTLET_PARAM_ATTRIB="search_attrib";
	/**
	 * When this parameter arrives empty or absent, the portlet logs in to eGuide with the stored
	 * credentials to obtain a context.
	 */
	public static final String PORTLET_PARAM_USER_CONTEXT="user_context";
    public static final String PORTLET_PARAM_SEARCH_VALUE="search_value";
    public static final String PORTLET_PARAM_CLEAR="clear_req.x";
	/**
	 * A search runs only when this parameter is present, the clear parameter is absent and the
	 * user context is non-empty.
	 */
	public static final String PORTLET_PARAM_SEARCH="search_req.x";
    /**
     * Session attribute holding the raw XML reply from eGuide; it is removed at the start of every
     * action.
     */
    public static final String PORTLET_PARAM_RESULTS="search_results";
    public static final String PORTLET_PARAM_AUTH_FAILED="auth_failed";
    public static final String PORTLET_PARAM_ERROR="error";
    public static final String PORTLET_PARAM_DO_LOGIN="dologin";
    
    // Post parameters expected by eGuide API
    public static final String EGUIDE_POST_PROP_USER_CONTEXT = "User.context";
    public static final String EGUIDE_POST_PROP_ACTION = "Action";
    public static final String EGUIDE_ACTION_VALUE = "List.get";
	public static final String EGUIDE_POST_PROP_SEARCH_ATTRIBS = "Search.attributes";
    /**
     * These three get the suffix "1", giving attr1, crit1 and val1 in the query.
     */
    public static final String EGUIDE_POST_PROP_ATTRIB = "attr";
    public static final String EGUIDE_POST_PROP_CRITERIA = "crit";
    public static final String EGUIDE_POST_PROP_VALUE = "val";
    public static final String EGUIDE_POST_PROP_PRIMARYKEY = "Primary.sortkey";
    public static final String EGUIDE_POST_PROP_SECONDARYKEY = "Secondary.sortkey";
    public static final String EGUIDE_POST_PROP_RENDER_XML = "RenderXML";
    public static final String EGUIDE_POST_PROP_OBJECT_UID = "Object.uid";
    public static final String EGUIDE_OBJECT_UID_VALUE = "USER";
    
    /**
     * Suffixed with "1" for the user name and "2" for the password, e.g. Value1=...&Value2=....
     */
    public static final String EGUIDE_AUTH_VALUE = "Value";
    
    // Search form attribute names and resource bundle keys for their labels
    public static final String PORTLET_FORM_LABEL_LASTNAME="LASTNAME";
    public static final String PORTLET_FORM_VALUE_LASTNAME="LASTNAME";
    
    public static final String PORTLET_FORM_LABEL_GIVENNAME="GIVENNAME";
    public static final String PORTLET_FORM_VALUE_GIVENNAME="GIVENNAME";
    
    public static final String PORTLET_FORM_VIEW_MODE_LABEL="view_mode";
  
    // Following are xsl value name constants.
    public static final String EGUIDE_DOM_EGUIDE_PORTLET = "eGuidePortlet";
    public static final String EGUIDE_DOM_RESOURCE_URL = "portal_resource_url";
    public static final String EGUIDE_DOM_LIST_HEADINGS = "ListHeadings";
    /**
     * Suffixed with the column index, giving Heading0 to Heading3.
     */
    public static final String EGUIDE_DOM_LIST_HEADING = "Heading";
    public static final String EGUIDE_DOM_EGUIDE_FORM = "eguideForm";
    public static final String EGUIDE_DOM_EGUIDE_LOGIN_FORM = "eguideLoginForm";
    public static final String EGUIDE_DOM_ACTION_URL = "action_url";
    public static final String EGUIDE_DOM_IMAGES = "images";
    public static final String EGUIDE_DOM_IMAGEPATH = "image_path";
    public static final String EGUIDE_DOM_SEARCH_ATTRIBUTES = "Search.Attributes";
    public static final String EGUIDE_DOM_ERROR = PORTLET_PARAM_ERROR;
    public static final String EGUIDE_DOM_NAME = "name";
    public static final String EGUIDE_DOM_USER_CONTEXT = "User.context";
    public static final String EGUIDE_DOM_SERVLET_URL = "ServletURL";
    public static final String EGUIDE_DOM_LABEL = "label";
    public static final String EGUIDE_DOM_ATTRIBUTE = "attribute";
    public static final String EGUIDE_DOM_SELECTED = "selected";
}
