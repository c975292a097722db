/*
 * Maps the persistence error codes to English message templates as a ListResourceBundle, found
 * through BUNDLE_ID. EboJndiUserAssistant throws with ERR_FUNCTION_NOT_SUPPORTED and passes
 * "createUser()" as the argument for its %1.
 */
package com.syrorio.fw.usermgr.persist.jndi.impl;

import java.util.ListResourceBundle;

public class EboPersistExceptionRsrc extends ListResourceBundle
{
	/**
	 * Codes are string keys, not numbers, so gaps such as 8 to 20 need no rows; each must stay
	 * unique, or one message would shadow another.
	 */
	public static final String ERR_ILLEGAL_PARAMS = "1";
	public static final String ERR_DENY_ACCESS = "2";
	public static final String ERR_DATA_OUTSYNC = "3";
	public static final String ERR_ILLEGAL_WRITE_FOR_READONLY = "4";
	public static final String ERR_NULL_NOTALLOWED = "5";
	public static final String ERR_CREATE_CACHE_HOLDER = "6";
	public static final String ERR_MODIFY_KEY_NOT_ALLOWED = "7";
	public static final String ERR_FUNCTION_NOT_SUPPORTED = "8";
	public static final String ERR_OBJECT_DN_UNDEFINED = "20";
	public static final String ERR_INVALID_ATTRIBUTE = "30";
	public static final String ERR_REQUIRES_OLD_VALUE = "31";

	/**
	 * Equals this class's fully qualified name, the base name that ResourceBundle lookup needs to
	 * find it.
	 */
	public static String BUNDLE_ID = "com.syrorio.fw.usermgr.persist.jndi.impl.EboPersistExceptionRsrc";

	/**
	 * Each row pairs a code constant with its message, and %1 marks where an argument goes.
	 */
	static final Object[][] contents =
	{
		{
			ERR_ILLEGAL_PARAMS,
			"Got illegal parameter(s)." },
		{
			ERR_DENY_ACCESS, 
			"Denied access to this framework element." },
		{
			ERR_DATA_OUTSYNC,
			"The data to be modified is out of sync with the data stored in the database." },
		{
			ERR_ILLEGAL_WRITE_FOR_READONLY,
			"Error: cannot modify properties of a readonly framework element." },
		{
			ERR_NULL_NOTALLOWED,
			"Error: null is not allowed for the value to be set." },
		{
			ERR_CREATE_CACHE_HOLDER,
			"Error: failed to instantiate a server-lifetime cache holder." },
		{
			ERR_MODIFY_KEY_NOT_ALLOWED,
			"Error: cannot modify a key value that is already set." },
		{
			ERR_FUNCTION_NOT_SUPPORTED,
			"Error: function %1 not supported." },
		{
			ERR_OBJECT_DN_UNDEFINED,
			"Error: object dn is not defined in the key."},
		{
			ERR_INVALID_ATTRIBUTE,
			"Error: attribute: %1 is not defined in the user meta."},
		{
			ERR_REQUIRES_OLD_VALUE,
			"setAttributeValues() method requires to have an non-null old value."}
	};

	/**
	 * Get contents of this ResourceBundle.
	 *
	 * @return contents
	 */
	public Object[][] getContents()
	{
		// Returns the shared array itself; ListResourceBundle reads it to build its key lookup.
		return contents;
	}
}
