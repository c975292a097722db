package com.novell.afw.portal.portlet.groupwise;

/**
 * Shared preference names and resource keys for the GroupWise portlets.
 */
public interface GWMailConstants
{
	// Portlet Init Parameter
	public static final String INIT_PREF_PARM = "debug";			// Init parameter for configuring debug mode	
	
	// Preference names used for storing user data.
	public static final String PORTLET_PREF_DISPLAY_COUNT = "DisplayCount";
	/**
	 * Used as the preference-ID suffix of keys in GWMailRsrc, so changing it changes those keys.
	 */
	public static final String PORTLET_PREF_PASSWORD_CASING = "PasswordCasing";
	
	// Portlet Error Messages
	// Referenced as resource keys
	public static final String ERR_GROUPWISE_WEBACCESS = "ERR_GROUPWISE_WEBACCESS";
	/**
	 * Each ERR_ value is its own resource key and needs a matching entry in GWMailRsrc.
	 */
	public static final String ERR_INTERNAL_ERROR = "ERR_INTERNAL_ERROR";
	public static final String ERR_INVALID_USERNAME = "ERR_INVALID_USERNAME";
	public static final String ERR_UNKNOWN_HOST = "ERR_UNKNOWN_HOST";
}
