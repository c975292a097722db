package com.syrorio.portal.manager;

import java.util.ListResourceBundle;

/**
 * This class defines the exception IDs and message text for exceptions specific
 * to portal URI handling.
 */
public class EboPortalURIExceptionRsrc extends ListResourceBundle {

	// Component-unique bundle id
	public static String BUNDLE_ID = "com.syrorio.portal.manager.EboPortalURIExceptionRsrc";


	/**
	 * These IDs are the keys looked up in contents; each must be unique and must match an entry
	 * there.
	 */
	public static final String ERR_CREATE_CACHE_HOLDER = "1";
	public static final String ERR_PARSING_STYLE_XSL = "2";
	public static final String ERR_IO_STYLE_XSL = "3";
	public static final String ERR_NO_TIMER = "4";
	
	/**
	 * Exception IDs and their message text.
	 */
	static final Object[][] contents = {  
		{ERR_CREATE_CACHE_HOLDER, "Error: failed to instantiate a server-lifetime cache holder."},
		{ERR_PARSING_STYLE_XSL, "Error: failed to parse the style xsl from URI %1."},
		{ERR_IO_STYLE_XSL, "Error: an I/O error occurred while parsing the style xsl from URI %1."},
		{ERR_NO_TIMER, "Error: There is no scheduler currently running."}
		
	};

	/**
	 * The shared array is returned as is, so callers must not modify it.
	 */
	public Object[][] getContents() {
		return contents;
	}
}
