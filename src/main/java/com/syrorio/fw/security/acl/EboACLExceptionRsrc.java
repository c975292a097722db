package com.syrorio.fw.security.acl;

import java.util.ListResourceBundle;

public class EboACLExceptionRsrc extends ListResourceBundle
{
	/**
	 * Bundle name under which this resource is looked up; it is not final, so any code may
	 * reassign it.
	 */
	public static String BUNDLE_ID                  = "com.syrorio.fw.security.acl.EboACLExceptionRsrc";
	public static final String ERR_ACL_ENTRY_EXISTS = "1";
	public static final String ERR_COMPUTE_PERMISSION  = "2";
    public static final String ERR_NO_PRINCIPAL     = "3";
    public static final String ERR_INVALID_PRINCIPAL= "4";

	/**
	 * Keys pair with the ERR_ constants above; %1 in the last message is a placeholder filled in
	 * by the caller.
	 */
	static final Object[][] contents = {
	{ERR_ACL_ENTRY_EXISTS, "EboAcl.addEntry: a different acl entry for the specified Principal already exists."},
	{ERR_COMPUTE_PERMISSION, "EboAcl.computePermission: failed to compute permission."},
	{ERR_NO_PRINCIPAL, "EboAcl.addEntry: no Principal defined for this acl entry."},
	{ERR_INVALID_PRINCIPAL, "EboAcl.fromXML: principal %1 defined in the xml is invalid."}
	};

	/**
	 * Override getContents and provide an array, where each item in the array
	 * is a pair of objects.
	 * The first a String key, and the second an Message Text String.
	 */
	public Object[][] getContents()
	{
		return contents;
	}
}
