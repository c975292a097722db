/*
 * Supplies the message table for the portal persistence layer as a ListResourceBundle. Each entry
 * pairs a short numeric string key, exposed as a constant, with its English text. Error keys and
 * trace-message keys share one table. Callers such as EboPortalCategoryInfo pass BUNDLE_ID and a
 * key when they raise an EboApplicationException.
 */
package com.novell.afw.portal.persist.jdbc.impl;

import java.util.ListResourceBundle;

/**
 * Resource Keys and Resource bundle for application errors
 */
public class EboPersistRsrc extends ListResourceBundle
{
	/**
	 * Equals this class's fully qualified name, which is the base name a resource bundle lookup
	 * uses to find it.
	 */
	public static String BUNDLE_ID = "com.novell.afw.portal.persist.jdbc.impl.EboPersistRsrc";

	public static final String ERR_ILLEGAL_PARAMS = "1";
	public static final String ERR_ILLEGAL_ACCESS = "2";
	public static final String ERR_ILLEGAL_WRITE_FOR_READONLY = "3";
	public static final String ERR_NULL_NOTALLOWED = "4";
	public static final String ERR_UUID_ALREADY_GENERATED = "5";
	public static final String ERR_DENY_ACCESS = "6";
	public static final String ERR_FAILED_ADD_PORTAL_CATEGORY_INFO =  "7";
	public static final String ERR_FAILED_REMOVE_PORTAL_CATEGORY_INFO =  "8";
	public static final String ERR_CREATE_CACHE_HOLDER =  "9";
	public static final String ERR_ADD_PORTAL_CATEGORY_INFO_EXISTS =  "10";
	// Some trace messages
	public static final String STR_GET_PORTAL_CATEGORY_INFO =  "10";
	public static final String STR_ADD_PORTAL_CATEGORY_INFO =  "11";
	public static final String STR_UNCATEGORIZED_ELEMENT =  "12";
	public static final String STR_GET_UNCATEGORIZED_ELEMENTS =  "13";

	/**
	 * Each row is a key followed by its message. The markers %1, %2 and %3 stand for arguments
	 * filled in when the message is formatted: the add messages take two values and the remove
	 * message takes three.
	 */
	public static final Object[][] contents = 
	{
		{ ERR_ILLEGAL_PARAMS, "Got illegal parameter(s)."},
		{ ERR_ILLEGAL_ACCESS, "Access permission denied.  Please check with the administrator."},
		{ ERR_ILLEGAL_WRITE_FOR_READONLY, "Error: cannot modify properties of a readonly framework element." },
		{ ERR_NULL_NOTALLOWED, "Error: null is not allowed for the value to be set." },
		{ ERR_UUID_ALREADY_GENERATED, "Error: UUID for this element is already generated." },
		{ ERR_DENY_ACCESS, "Denied access to this framework element." },		
		{ ERR_FAILED_ADD_PORTAL_CATEGORY_INFO, "addElementToCategory: failed to add the portal category info with element: %1 and category: %2." },
		{ ERR_FAILED_REMOVE_PORTAL_CATEGORY_INFO, "removeElementFromCategory: failed to remove portal category info with element type %1, element ID %2, and category ID %3." },
		{ ERR_CREATE_CACHE_HOLDER, "Error: failed to instantiate a server-lifetime cache holder." },
	    { ERR_ADD_PORTAL_CATEGORY_INFO_EXISTS, "addElementToCategory: failed to add the portal category info...: %1 exists in category: %2." },
	    { STR_GET_PORTAL_CATEGORY_INFO, "getPortalCategoryInfo: found portal category info: %1." },
	    { STR_ADD_PORTAL_CATEGORY_INFO, "addElementToCategory: added the portal category info with element: %1 and category: %2." },
	    { STR_UNCATEGORIZED_ELEMENT, "isUncategorizedElement: element: %1 is uncategorized i.e. category: %2." },
	    { STR_GET_UNCATEGORIZED_ELEMENTS, "getUncategorizedElements: Category is null...Retrieved a list of uncategorized elements" },
	};
	
  
	/**
	 * This method provides the key-msg pairs for the resource bundle.
	 * The keys are in the constants defined in the top section 
	 */
	public Object[][] getContents()
	{
		// Returns the shared static array itself, which ListResourceBundle reads to build its key
		// lookup on first use.
		return contents;
	}
	
}
