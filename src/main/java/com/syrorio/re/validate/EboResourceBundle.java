/*
 * Lists the validate package's error messages keyed by short codes; BUNDLE_ID matches the class
 * name so it can be passed to ResourceBundle.getBundle.
 */
package com.syrorio.re.validate;

import java.util.ListResourceBundle;

/**
 * Error messages for the validate package.
 */
public class EboResourceBundle
	extends ListResourceBundle
{
	public static String	BUNDLE_ID = "com.syrorio.re.validate.EboResourceBundle";
	public static String 	ERR_ILLEGAL_WRITE_FOR_READONLY = "0.00";
	public static String 	ERR_UUID_ALREADY_GENERATED = "0.01";
	public static String 	ERR_NULL_NOTALLOWED = "0.02";
	/**
	 * Built at class initialization from the code fields' values at that time, so each code maps
	 * to the message beside it.
	 */
	static Object[][] 	contents = 
		{ 
			{	ERR_ILLEGAL_WRITE_FOR_READONLY, 
				"Error: cannot modify properties of a readonly framework element."},
			{	ERR_UUID_ALREADY_GENERATED, 
				"Error: UUID for this element is already generated."},
			{	ERR_NULL_NOTALLOWED, 
				"Error: null is not allowed for the value to be set."},
				   
		};
	public Object[][] getContents()
	{
		return contents;
	}
}
