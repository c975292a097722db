package com.novell.afw.portal.portlet.groupwise;

/**
 * GWWebAccessConstants holds the preference names, keys and values
 * used by the GroupWise WebAccess portlet.
 */

public interface GWWebAccessConstants {

  /**
   * Name of the "debug" initialization parameter.
   */
  public static final String INIT_PREF_PARM = "debug";

  /**
   * Preference attribute the URL.
   */
  public static final String PORTLET_PREF_URL = "url";

  /**
   * Preference attribute for the height.
   */
  public static final String PORTLET_PREF_HEIGHT = "height";

  /**
   * Preference attribute the width.
   */
  public static final String PORTLET_PREF_WIDTH = "width";

  /**
   * Preference attribute for the margin height.
   */
  public static final String PORTLET_PREF_MARGIN_HEIGHT = "margin-height";

  /**
   * Preference attribute for the margin width.
   */
  public static final String PORTLET_PREF_MARGIN_WIDTH = "margin-width";

  /**
   * Preference attribute for the scrollbar.
   */
  public static final String PORTLET_PREF_SCROLLBAR = "scrollbar";

  /**
   * Preference attribute for the border size.
   */
  public static final String PORTLET_PREF_BORDER = "border";

  /**
   * Preference attribute for performing an HTML POST to the URL
   */
  public static final String PORTLET_PREF_DO_POST = "do-post";

  /**
   * Preference attribute for the URL parameters.
   */
  public static final String PORTLET_PREF_URL_PARMS = "url-parms";

  /**
   * Preference attribute for whether or not to encode the URL parameters.
   */
  public static final String PORTLET_PREF_ENCODE_PARMS = "encode-parms";

  /**
   * Preference attribute for the html to be used in place of frame
   */
  public static final String PORTLET_PREF_NS_HTML = "non-support-html";

  /**
   * Preference attribute for the value of the header parm to set with the userid
   */
  public static final String PORTLET_PREF_AUTH_USER = "auth-user";

  /**
   * Preference attribute for the value of the header parm to set with the password
   */
  public static final String PORTLET_PREF_AUTH_PWD = "auth-pwd";

  /**
   * Preference attribute for whether or not to use basic authentication
   */
  public static final String PORTLET_PREF_USE_BASIC_AUTH = "use-basic-auth";
  
  /**
   * Preference attribute for the GroupWise user
   */
  public static final String PORTLET_PREF_GW_USER = "groupwise-user";

  /**
   * Preference attribute for the GroupWise password
   */
  public static final String PORTLET_PREF_GW_PASSWORD = "groupwise-pwd";

  /**
   * Preference attribute for the GroupWise ICS server
   */
  public static final String PORTLET_PREF_ICS_SERVER = "ics-server";
  
  /**
   * Preference attribute for the GroupWise GWAP ip:port
   */
  public static final String PORTLET_PREF_GWAP_IP_PORT = "gwap-ip-port";

  /**
   * Error keys, passed as the string values shown here.
   */
  public static final String ERR_CROSSDOMAIN_SECURITY = "ERR_CROSSDOMAIN_SECURITY";
  public static final String ERR_WEBACCESS_LINK = "ERR_WEBACCESS_LINK";
  public static final String ERR_UNKNOWN_ERROR = "ERR_UNKNOWN_ERROR";
  public static final String ERR_LOGIN_ERROR = "ERR_LOGIN_ERROR";
  
  /**
   * Property location from which to get the settings
   */
  public static final String GWAP_PROP_LOCATION= "/com/novell/afw/portal/portlet/gwwebaccess/";
  
  /**
   * Preference attribute for the value of the gwap location
   */
  public static final String GWAP_PREF_LOCATION = "gwap-location";

  /**
   * Submit tag for action
   */
  public static final String PORTLET_ACTION_SAVE = "cbxSave";
  /**
   * Value the PORTLET_ACTION_SAVE submit parameter carries when credentials are saved.
   */
  public static final String PORTLET_ACTION_SAVE_VALUE = "saveauth";
  /**
   * Key used when rendering the user authentication view.
   */
  public static final String PORTLET_RENDER_USER_AUTH = "user.auth";
  /**
   * Storage name for single sign-on credentials.
   */
  public static final String SSO_STORAGE_NAME = "com.novell.GroupWiseGadget";

  /**
   * Status code 12 marks credentials as invalid.
   */
  public static final int CREDENTIALS_INVALID = 12;

  /**
   * GroupWise identifiers, kept as the literal values shown here.
   */
  public static final String GROUPWISE = "ssGroupWise";
  public static final String DT = "GWWebAccess";
  
  /**
   * Key for the GroupWise context
   */
  public static final String GW_CONTEXT = "groupwise-context";

  /**
   * Key for the GroupWise configuration
   */
  public static final String GW_CONFIG = "groupwise_config";
  
  /**
   * Key for the GroupWise cookies
   */
  public static final String GW_COOKIES = "groupwise-cookies";
  
  /**
   * Key that carries the GroupWise request type.
   */
  public static final String GW_REQ_TYPE = "gw-request-type";
  
  /**
   * Value of GW_REQ_TYPE for a login request.
   */
  public static final String GW_LOGIN_REQ = "gw-login-req";
  
  /**
   * Request parameter names for the GroupWise user and password.
   */
  public static final String GW_USER_PARAM = "gwuser";
  
  public static final String GW_PWD_PARAM = "gwpwd";
  
  /**
   * Name of the servlet action mode parameter, followed by its two accepted values.
   */
  public static final String SERVLET_ACTION_MODE_NAME = "servlet-action";
  public static final String SERVLET_ACTION_MODE_VAL_AUTHREDIR = "auth";
  public static final String SERVLET_ACTION_MODE_VAL_POST = "post";
}
