/*
 * Supplies English duration phrases as a ListResourceBundle, mapping each numeric string key to a
 * template. Singular forms are fixed text, while plural and list forms carry %1 to %4
 * placeholders. getContents hands the static contents table to ListResourceBundle, which looks
 * entries up by the STR_ keys.
 */
package com.syrorio.fw.util;

import java.util.ListResourceBundle;

/**
 * Resource bundle holding the strings used to describe durations.
 */

public class EboMsgRsrc extends ListResourceBundle
{
	/**
	 *	Identifies the resource bundle.
	 */
	public static String BUNDLE_ID = "com.syrorio.fw.util.EboMsgRsrc";

	/**
	 * Keys are short numeric strings rather than the English text, and each is paired with one
	 * template in contents.
	 */
	public static final String STR_HOUR								= "1";
	public static final String STR_HOURS							= "2";
	public static final String STR_MINUTE							= "3";
	public static final String STR_MINUTES							= "4";
	public static final String STR_SECOND							= "5";
	public static final String STR_SECONDS							= "6";
	public static final String STR_MILLISECOND						= "7";
	public static final String STR_MILLISECONDS						= "8";
	public static final String STR_DURATION_1						= "9";
	public static final String STR_DURATION_2						= "10";
	public static final String STR_DURATION_3						= "11";
	public static final String STR_DURATION_4						= "12";

    /**
     * Each STR_DURATION_n template joins n parts; for example, three parts use "%1, %2, and %3."
     */
    public static final Object[][] contents=
	{
		{ STR_HOUR , "1 hour" },
		{ STR_HOURS , "%1 hours" },
		{ STR_MINUTE , "1 minute" },
		{ STR_MINUTES , "%1 minutes" },
		{ STR_SECOND , "1 second" },
		{ STR_SECONDS , "%1 seconds" },
		{ STR_MILLISECOND , "1 millisecond" },
		{ STR_MILLISECONDS , "%1 milliseconds" },
		{ STR_DURATION_1 , "%1" },
		{ STR_DURATION_2 , "%1 and %2" },
		{ STR_DURATION_3 , "%1, %2, and %3." },
		{ STR_DURATION_4 , "%1, %2, %3, and %4." }
    }; 

	public Object[][] getContents() 
	{ 
		// Returns the static array itself rather than a copy.
		return contents;
    }
}
