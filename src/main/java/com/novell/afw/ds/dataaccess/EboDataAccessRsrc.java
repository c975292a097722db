/*
 * Supplies default message texts keyed by message id as a ListResourceBundle. The exceptions pass
 * BUNDLE_ID and one of these ids to the bundle manager.
 */
package com.novell.afw.ds.dataaccess;

import java.util.ListResourceBundle;

/*
 * The Resource management class
 */
public class EboDataAccessRsrc extends ListResourceBundle {
	public static String BUNDLE_ID = "com.novell.afw.ds.dataaccess.EboDataAccessRsrc";

	/**
	 * Resource bundle message IDs
	 **/
	public static final String ERR_UNKNOWN_XML_NAME = "1";
	public static final String ERR_UNKNOWN_TYPE			= "2";
	public static final String ERR_UPDATE_CONCURRENCY	= "3";
	public static final String ERR_DELETE_CONCURRENCY	= "4";

	/**
	 * Each row pairs an id constant with its text, and getContents returns this array.
	 */
	static final Object[][] contents = {
		{ERR_UNKNOWN_XML_NAME, "Unknown XML element name: %1."},
		{ERR_UNKNOWN_TYPE, "Unknown type: %1"},
		{ERR_UPDATE_CONCURRENCY, "Concurrency exception (UPDATE)."},
		{ERR_DELETE_CONCURRENCY, "Concurrency exception (DELETE)."}
	};

	public Object[][] getContents() {
		return contents;
	}
}
