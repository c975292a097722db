/*
 * Holds the string constants that NIMSPortlet, NIMSPortletServlet and NIMSPortletValidator inherit
 * by implementing this interface, and that NIMSRsrc pulls in by static import. These are the debug
 * init parameter, size defaults, preference keys, resource bundle keys, XML element names and
 * session keys; extending EbiPortletConstants passes those constants on as well.
 */
package com.novell.afw.portal.portlet.nims;

import com.novell.afw.portlet.api.EbiPortletConstants;

/**
 * Contains constants for the NIMS portlet.
 */

public interface NIMSConstants extends EbiPortletConstants {
	/* Portlet Init Parameters */
	public static final String INIT_PREF_DEBUG = "debug";

	/* Portlet name */
	public static final String PORTLET_NAME = "NIMSPortlet";

	/* Defaults */
	public static final String PORTLET_HEIGHT_MAXIMIZED = "1200";
	/**
	 * These two size values serve twice: as defaults when the width or height preference is
	 * missing, and as forced values whenever the window state is maximized.
	 */
	public static final String PORTLET_WIDTH_MAXIMIZED = "100%";
	/**
	 * A resource bundle key, not button text; NIMSRsrc maps it to "Ok".
	 */
	public static final String PORTLET_RETURN_BUTTON_TEXT = "return-button-text";

	/* Portlet Preference Fields */
	public static final String PORTLET_PREF_URL = "url";
	public static final String PORTLET_PREF_HEIGHT = "height";
	public static final String PORTLET_PREF_WIDTH = "width";
	/**
	 * Read with Boolean.valueOf, so only "true" in any letter case turns it on; the default "1"
	 * used in doView and doEdit therefore means off.
	 */
	public static final String PORTLET_PREF_BASIC_AUTH = "useBasicAuthentication";
	public static final String PORTLET_PREF_USERNAME = "username";
	public static final String PORTLET_PREF_PASSWORD = "password";
	public static final String PORTLET_PREF_NS_HTML = "non-support-html";

	/* Resource Bundle Constants */
	public static final String PORTLET_ERR_0 = "portlet.error.0";
	public static final String PORTLET_ERR_1 = "portlet.error.1";
	public static final String PREF_VAL_ERR_0 = "preference.validator.error.0";
	public static final String PREF_VAL_ERR_1 = "preference.validator.error.1";
	public static final String PREF_VAL_ERR_2 = "preference.validator.error.2";

	/* Portlet XML Doc Fields */
	public static final String EL_NIMS_PORTLET = "NIMSPortlet";
	public static final String EL_IFRAMEINFO = "IFRAMEINFO";
	public static final String EL_NONSUPPORTHTML = "NONSUPPORTHTML";
	public static final String EL_WIDTH = "WIDTH";
	public static final String EL_HEIGHT = "HEIGHT";
	public static final String EL_SRC = "SRC";
	public static final String EL_DISPLAY_MESSAGE = "DISPLAY_MESSAGE";
	public static final String EL_MESSAGES = "MESSAGES";
	public static final String EL_MESSAGE = "MESSAGE";
	public static final String EL_RETURN_URL = "RETURN_URL";
	public static final String EL_RETURN_BUTTON_TEXT = "RETURN_BUTTON_TEXT";
	
	/* the portlet session attribute key holding a stored error */
	public static final String ATTR_ERROR = "error";
	public static final String ATTR_SESSION_USERNAME = "username";
	public static final String ATTR_SESSION_PASSWORD = "password";
}
