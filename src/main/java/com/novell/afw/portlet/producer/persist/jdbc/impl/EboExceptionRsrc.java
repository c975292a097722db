/*
 * Supplies the messages for errors raised by the preference element, keyed by short numeric
 * strings that callers pass together with BUNDLE_ID when building an exception.
 */
package com.novell.afw.portlet.producer.persist.jdbc.impl;

import java.util.ListResourceBundle;

public class EboExceptionRsrc extends ListResourceBundle 
{
	
	/**
	 * Resource bundle identifier.
	 */
	public static String BUNDLE_ID = "com.novell.afw.portlet.producer.persist.jdbc.impl.EboExceptionRsrc";

    /**
     * Keys are matched as strings against the first column of contents, so each must be unique and
     * have a row there.
     */
    public static final String ERR_ILLEGAL_PARAMS = "1";
    public static final String ERR_ILLEGAL_ACCESS = "2";
    public static final String ERR_ILLEGAL_WRITE_FOR_READONLY = "3";
    public static final String ERR_NULL_NOTALLOWED = "4";
    public static final String ERR_UUID_ALREADY_GENERATED = "5";

    public static final String ERR_DENY_ACCESS = "6";
 


    /**
     * getContents returns this static array itself, so every bundle instance shares the same rows.
     */
    public static final Object[][] contents = {
		{ERR_ILLEGAL_PARAMS, "Got illegal parameter(s)."},
		{ERR_ILLEGAL_ACCESS,  "Access permission denied.  Please check with the administrator."},
		{ERR_ILLEGAL_WRITE_FOR_READONLY,  "Error: cannot modify properties of a readonly framework element."},
		{ERR_NULL_NOTALLOWED,  "Error: null is not allowed for the value to be set."},
		{ERR_UUID_ALREADY_GENERATED,  "Error: UUID for this element is already generated."},
		{ERR_DENY_ACCESS, "Denied access to this framework element."}
    };

	/**
	 * Gets the contents.
	 * @return Object[][] contents
	 */
    public Object[][] getContents() {
		return contents;
    }
}
