/*
 * Supplies English messages for repository error codes 1 to 6 as a ListResourceBundle named by
 * BUNDLE_ID. These codes reuse the same numbers as the portal bundle, so a code only identifies a
 * message together with its bundle.
 */
package com.syrorio.portal.core;

import java.util.ListResourceBundle;

public class PvRepositoryExceptionRsrc extends ListResourceBundle {
	public static String BUNDLE_ID = "com.syrorio.portal.core.PvRepositoryExceptionRsrc";
	public static final String ERR_ILLEGAL_INPUT_PARAMETER = "1";
	public static final String ERR_PAC_PROTECT_PERMISSION = "2";
	public static final String ERR_ILLEGAL_WRITE_FOR_READONLY = "3";
	public static final String ERR_NULL_NOTALLOWED = "4";
	public static final String ERR_UUID_ALREADY_GENERATED = "5";
	public static final String ERR_DENY_ACCESS = "6";

	/**
	 * Public, so messages can also be read straight from the array. Each key appears once, paired
	 * with its message.
	 */
	public static final Object[][] contents = new Object[][] {
			{ ERR_ILLEGAL_INPUT_PARAMETER, "Got illegal input parameter(s)." },
			{
					ERR_PAC_PROTECT_PERMISSION,
					"You do not have permission to add/update/remove portal objects. Please check with the administrator." },
			{ ERR_ILLEGAL_WRITE_FOR_READONLY,
					"Error: cannot modify properties of a readonly framework element." },
			{ ERR_NULL_NOTALLOWED,
					"Error: null is not allowed for the value to be set." },
			{ ERR_UUID_ALREADY_GENERATED,
					"Error: UUID for this element is already generated." },
			{ ERR_DENY_ACCESS, "Denied access to this page element." } };

	public Object[][] getContents() {
		return contents;
	}

}
