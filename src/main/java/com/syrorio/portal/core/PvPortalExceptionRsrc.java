/*
 * Supplies English messages for portal error codes as a ListResourceBundle, keyed by the string
 * constants declared here. Callers fetch a message with a code constant from the bundle named in
 * BUNDLE_ID. Codes fall into numbered groups: 1 to 9 for session, manager, permission, cluster and
 * cache-coordinator failures; the 20s for options and actions; the 30s for persisted state; and
 * the 40s for request-level errors. Some messages carry %1 and %2 placeholders that the caller
 * must replace, because the bundle returns the text unchanged.
 */
package com.syrorio.portal.core;

import java.util.ListResourceBundle;

public class PvPortalExceptionRsrc extends ListResourceBundle {
	/**
	 * This must match the class's fully qualified name, since ResourceBundle.getBundle locates a
	 * ListResourceBundle by class name.
	 */
	public static String BUNDLE_ID = "com.syrorio.portal.core.PvPortalExceptionRsrc";
	/**
	 * Keys are strings because ListResourceBundle keys must be strings. They only need to be
	 * unique within this bundle, and gaps between the groups are allowed.
	 */
	public static final String ERR_GET_PORTAL_SESSION = "1";
	public static final String ERR_CREATE_MANAGERS = "2";
	public static final String ERR_ILLEGAL_PARAMS = "3";
	public static final String ERR_PAC_PROTECT_PERMISSION = "4";
	public static final String ERR_INVOKE_BUSOBJ = "5";
	public static final String ERR_FIND_PORTAL = "6";
	public static final String ERR_CHECK_CLUSTER = "7";
	public static final String ERR_CONNECT_COORD = "8";
	public static final String ERR_FAILED_CONNECT = "9";
	public static final String ERR_OPTION_INFO_FAILED = "20";
	public static final String ERR_ACTION_FAILED = "21";
	public static final String ERR_FAILED_PERSIST_STATE = "30";
	public static final String ERR_RETRIEVE_PERSIST_STATE = "31";
	public static final String ERR_FAILED_PERSIST_TITLE = "32";
	public static final String ERR_FAILED_PERSIST_MODE = "33";
	public static final String ERR_FILE_NOT_FOUND = "40";
	public static final String ERR_PORTLET_NOT_FOUND = "41";
	public static final String ERR_BAD_REQUEST = "42";
	public static final String ERR_UNAUTHORIZED = "43";
	public static final String ERR_INTERNAL_SERVER_ERROR = "44";

	/**
	 * Each row is a key followed by its message, and every code constant above appears in exactly
	 * one row.
	 */
	static final Object[][] contents = new Object[][] {
			{ ERR_GET_PORTAL_SESSION,
					"EboPortal.getSession: an error occurred while trying to get a portal session." },
			{ ERR_CREATE_MANAGERS,
					"EboPortal: failed to instantiate portal managers." },
			{ ERR_ILLEGAL_PARAMS, "Got illegal parameter(s)." },
			{
					ERR_PAC_PROTECT_PERMISSION,
					"You do not have permission to add/update/remove portal objects. Please check with the administractor." },
			{ ERR_INVOKE_BUSOBJ, "failed to invoke a business object." },
			{ ERR_FIND_PORTAL,
					"EboPortalCallback: failed to find related portal object." },
			{ ERR_CHECK_CLUSTER,
					"EboPortal.isPortalInServerCluster: failed to check cluster." },
			{ ERR_CONNECT_COORD,
					"EboPortal.notifyInvalidation: failed to connect to the remote cache coordinator." },
			{
					ERR_FAILED_CONNECT,
					"Unable to connect to Cache Coordinator on host: %1. Please make sure that the Cache Coordinator process is running and there are no network connection problems." },
			{ ERR_OPTION_INFO_FAILED, "Failed to retrieve %1 for option %2" },
			{ ERR_ACTION_FAILED, "Failed to handle action %1." },
			{ ERR_FAILED_PERSIST_STATE,
					"Failed to persist state, user may not exist." },
			{ ERR_RETRIEVE_PERSIST_STATE,
					"Failed to retrieve state from persist store." },
			{ ERR_FAILED_PERSIST_TITLE,
					"Failed to persist component title, user may not exist." },
			{ ERR_FAILED_PERSIST_MODE,
					"Failed to persist component mode, user may not exist." },

			{ ERR_FILE_NOT_FOUND, "File not found." },
			{ ERR_PORTLET_NOT_FOUND, "Portlet not found." },
			{ ERR_BAD_REQUEST, "Bad request." },
			{ ERR_UNAUTHORIZED, "Unauthorized." },
			{ ERR_INTERNAL_SERVER_ERROR, "Internal server error." } };

	/**
	 * Returns the shared static array itself, not a copy.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
