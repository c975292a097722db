/*
 * Holds the shared string keys, parameter names and list positions that the portal admin portlets
 * use to pass page state through request parameters, application-scope session attributes and
 * portlet preferences. Each grouped component (portal portlet selector, portlet preference sheet,
 * portlet permissions) has a portlet key, a preference key and a default preference value built as
 * the portlet key plus a colon. Two fixed parameter-name lists are paired with integer constants
 * that index into them, so the list order and those integers must change together.
 */
package com.novell.afw.portal.portlet.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PortalAdminConstants
{
	/**
	 * Private so the class cannot be instantiated; all members are static.
	 */
	private PortalAdminConstants()
	{}
	
	// URL parameters
	// ** Note: Any changes to request parameters must also be done to the groupPortalPortletSelectorParameters below
	public static final String REQUEST_PARAM_PAGE = "portal-page";
	/**
	 * PortalAdminHeader reads this parameter by the same literal text, and falls back to the
	 * session value under PORTAL_PAGE_TYPE_KEY when it is absent or empty.
	 */
	public static final String REQUEST_PARAM_PAGE_TYPE = "portal-page-type"; 
	public static final String REQUEST_PARAM_ERROR_MESSAGE = "message";
	public static final String  REQUEST_PORTLET = "portlets";

	// Constants
	public static final String PORTAL_PAGE_KEY = "com.novell.afw.portlet.core.PAGEKEY";
	/**
	 * PortalAdminHeader reads this key and PORTAL_PAGE_KEY in application scope, so every portlet
	 * of the same application sees the same value.
	 */
	public static final String PORTAL_PAGE_TYPE_KEY = "com.novell.afw.portlet.core.PAGETYPEKEY"; 
	public static final String PORTAL_PAGE_STYLE_KEY = "com.novell.afw.portlet.core.PAGESTYLEKEY";
	public static final String  PORTAL_CALLING_PAGE_KEY = "com.novell.afw.portlet.core.CALLINGPAGEKEY";
	public static final String  PORTAL_CALLING_PAGE_STACK_KEY = "com.novell.afw.portlet.core.CALLINGPAGESTACKKEY";
	public static final String  PORTAL_SHARED_PAGE_KEY = "com.novell.afw.portlet.core.SHAREDPAGEKEY";
	public static final String  PORTAL_SHARED_PAGE_TYPE_KEY = "com.novell.afw.portlet.core.SHAREDPAGETYPEKEY";
	
	public static final String PORTAL_SHARED_PARENT_PAGE_TYPE = "parent";
	public static final String PORTAL_SHARED_DEFAULT_PAGE_TYPE = "default";
	
	public static final String  PORTLET_STYLE_POPUP = "popup";
	public static final String  PORTLET_STYLE_INLINE = "inline";

	public static final String ADMIN_LOG_FILE_NAME = "PortletLog";

	// PORTAL PORTLET SELECTOR
	public static final String COMGROUP_PORTALPORTLETSELECTOR_PORTLET_KEY = "PortalPortletSelector";
	public static final String COMGROUP_PORTALPORTLETSELECTOR_PREF_KEY = "group-portalportletselector";
	/**
	 * Evaluates to "PortalPortletSelector:", the portlet key followed by a colon.
	 */
	public static final String COMGROUP_PORTALPORTLETSELECTOR_PREF_DEFAULT = COMGROUP_PORTALPORTLETSELECTOR_PORTLET_KEY + ":";
	private static final String privateGroupPortalPortletSelectorParameters[] = {REQUEST_PARAM_PAGE, REQUEST_PARAM_PAGE_TYPE, "portal-page-style", "portal-calling-page"};
	/**
	 * Read-only view of the array above, so add or set calls throw UnsupportedOperationException;
	 * the raw List type means callers cast each element to String.
	 */
	public static final List groupPortalPortletSelectorParameters = Collections.unmodifiableList(Arrays.asList(privateGroupPortalPortletSelectorParameters));
	// note these are using the position number from the array above
	public static final int SEL_SELECTED_PORTAL_PAGE       = 0;
	/**
	 * Index 1 in that list is "portal-page-type"; likewise index 2 is "portal-page-style" and 3 is
	 * "portal-calling-page", so get(SEL_SELECTED_CALLING_PAGE) returns "portal-calling-page".
	 */
	public static final int SEL_SELECTED_PORTAL_PAGE_TYPE  = 1;
	public static final int SEL_SELECTED_PORTAL_PAGE_STYLE  = 2;
	public static final int SEL_SELECTED_CALLING_PAGE      = 3;

	// PORTLET PREFERENCE SHEET
	public static final String COMGROUP_PORTLETPREFERENCESHEET_PORTLET_KEY = "PortletPreferenceSheet";
	public static final String COMGROUP_PORTLETPREFERENCESHEET_PREF_KEY    = "group-PortletPreferenceSheet";
	public static final String COMGROUP_PORTLETPREFERENCESHEET_PREF_DEFAULT = COMGROUP_PORTLETPREFERENCESHEET_PORTLET_KEY + ":";
	/**
	 * Shares the page type parameter with the selector list but has no page entry, so its
	 * positions differ: page type sits at index 2 here and at index 1 there.
	 */
	private static final String privateGroupPortletPreferenceSheetParameters[] = { "portlet-id", "portlet-instance-id", REQUEST_PARAM_PAGE_TYPE, "portal-page-style", "multi-purpose", "portal-calling-page"};
	public static final List groupPortletPreferenceSheetParameters = Collections.unmodifiableList(Arrays.asList(privateGroupPortletPreferenceSheetParameters));
	// note these are using the position number from the array above.
	public static final int PREF_SELECTED_PORTLET_ID            = 0;
	public static final int PREF_SELECTED_PORTLET_INSTANCE_ID   = 1;
	public static final int PREF_SELECTED_PORTAL_PAGE_TYPE      = 2;
	public static final int PREF_SELECTED_PORTAL_PAGE_STYLE     = 3;
	/**
	 * Position 4 holds the same text as MULTI_PURPOSE.
	 */
	public static final int PREF_SELECTED_MULTI_PURPOSE         = 4;
	public static final int PREF_SELECTED_CALLING_PAGE          = 5;
	
	
	// Portal Portlet Permissions
	public static final String COMGROUP_PORTALPORTLETPERMISSIONS_PORTLET_KEY  = "PortalPortletPermissions";
	public static final String COMGROUP_PORTALPORTLETPERMISSIONS_PREF_KEY     = "group-portalportletpermissions";
	public static final String COMGROUP_PORTALPORTLETPERMISSIONS_PREF_DEFAULT  = COMGROUP_PORTALPORTLETPERMISSIONS_PORTLET_KEY + ":";
	public static final String COMGROUP_PORTALPORTLETPERMISSIONS_REGISTRATION_HANDLE = "portlet_registration_handle";
	public static final String COMGROUP_PORTALPORTLETPERMISSIONS_PORTLET_INST      = "portlet_inst";
	public static final String COMGROUP_PORTALPORTLETPERMISSIONS_PORTLET_TYPE      = "portlet_type";
	public static final String REGISTRATION_TYPE = "com.novell.afw.portlet.api.EbiPortletRegistration"; 
	
	
	public static final String MULTI_PURPOSE = "multi-purpose";
	

}
