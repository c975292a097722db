/*
 * Holds the portal's log message texts for connecting to the cache coordinator and invalidating
 * cached content, as a ListResourceBundle. Each public constant is a lookup key, and the contents
 * table pairs each key with its text. The ResourceBundle machinery reads the table through
 * getContents when a lookup first needs it.
 */
package com.syrorio.portal.core;

import java.util.ListResourceBundle;

/**
 * Log message texts keyed by numeric strings; these keys overlap the exception bundle's values, so
 * the bundle name is what tells them apart.
 */
public class PvPortalMsgRsrc extends ListResourceBundle {
	/**
	 * Equals this class's fully qualified name, which is the base name ResourceBundle.getBundle
	 * needs in order to load this class.
	 */
	public static String BUNDLE_ID = "com.syrorio.portal.core.PvPortalMsgRsrc";
	public static final String MSG_START_NOTIFY = "1";
	public static final String MSG_START_INVALIDATE = "2";
	public static final String MSG_NOTIFY_TRIGGERED = "3";
	public static final String MSG_GOT_CALLBACK = "4";
	public static final String MSG_FAILED_CONNECT = "5";
	public static final String MSG_FAILED_GET_CALLBACK = "6";
	/**
	 * The numbering jumps from "6" to "11". Keys are matched as exact strings, so the gap has no
	 * effect on lookups.
	 */
	public static final String MSG_LOOKUP_COORD = "11";
	public static final String MSG_COORD_RMIURI = "12";
	public static final String MSG_REGISTER_PORTAL = "13";
	public static final String MSG_START_INVALIDATE_CACHE_CONTENT = "14";
	public static final String MSG_START_INVALIDATE_CACHE_CONTENTS = "15";

	/**
	 * %1 and %2 are positional placeholders the caller substitutes.
	 */
	static final Object[][] contents = new Object[][] {
			{ MSG_START_NOTIFY,
					" EboPortal.notifyInvalidation(): connecting to the remote coordinator process..." },
			{ MSG_START_INVALIDATE,
					" EboPortal.invalidateCachedContent() started..." },
			{
					MSG_NOTIFY_TRIGGERED,
					" EboPortal.stateChanged: cache invalidation notification triggered by the cache manager..." },
			{ MSG_GOT_CALLBACK, "==> Successfully connected to the cache coordinator." },
			{ MSG_FAILED_CONNECT,
					" EboPortal.notifyInvalidation(): failed to connect to the remote coordinator process." },
			{ MSG_FAILED_GET_CALLBACK,
					"==> Failed to connect to the cache coordinator." },
			{ MSG_LOOKUP_COORD,
					"==> Connecting to cache coordinator @ %1:%2 ..." },
			{ MSG_COORD_RMIURI,
					"==> Remote cache coordinator rmi URI is: %1" },
			{ MSG_REGISTER_PORTAL,
					"==> Registering this portal instance with the cache coordinator..." },
			{
					MSG_START_INVALIDATE_CACHE_CONTENT,
					"==> Start invalidating cached content with content key %1 from cache holder: %2" },
			{ MSG_START_INVALIDATE_CACHE_CONTENTS,
					"==> Start invalidating cached contents from cache holder: %1" } };

	/**
	 * ListResourceBundle loads these pairs into its key map on the first lookup. The shared static
	 * array is returned as is, not a copy.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
