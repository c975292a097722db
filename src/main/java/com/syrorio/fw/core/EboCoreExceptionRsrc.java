/*
 * Maps short string error codes to English message templates for the core package, read through
 * the standard ListResourceBundle lookup. Callers such as EboRenderContext pass BUNDLE_ID with one
 * of the code constants, for example ERR_ILLEGAL_INPUT_PARAMETER when no context name is found.
 * Some templates hold positional markers such as %1 and %2, which stay as literal text in this
 * bundle. Codes fall into ranges: general faults from 1, lookup faults from 51 and configuration
 * faults from 71.
 */
package com.syrorio.fw.core;

import java.util.ListResourceBundle;

/**
 * EboCoreExceptionRsrc class provides resources of exception file and descriptions for
 * com.syrorio.fw.core package.<br><br>
 * 
 */
public class EboCoreExceptionRsrc extends ListResourceBundle {

	/**
	 * The full class name for the EboCoreExceptionRsrc resource bundle. 
	 */
	public static String BUNDLE_ID = "com.syrorio.fw.core.EboCoreExceptionRsrc";

	/**
	 * Keys are compared as strings, so "1" and "01" would be different codes, and each constant is
	 * found by lookup only if contents has a row with the same key.
	 */
	public static final String ERR_ILLEGAL_PERMISSION_META = "1";
	public static final String ERR_ILLEGAL_INPUT_PARAMETER = "2";
	public static final String ERR_ACCESS_SYSTABLE = "3";
	public static final String ERR_CLEAR_DATA_CACHE = "4";
	public static final String ERR_PAC_PROTECT_PERMISSION = "5";	
	public static final String ERR_CONVERT_BIGDECIMAL = "6";
	public static final String ERR_ILLEGAL_WRITE_FOR_READONLY = "8";
	public static final String ERR_NULL_NOTALLOWED = "9";
	public static final String ERR_UUID_ALREADY_GENERATED = "11";
	public static final String ERR_UNSUPPORTED_METHOD = "12";

	/**
	 * Lookup faults, whose templates take the missing name or key as %1.
	 */
	public static final String ERR_LOOKUP_FAILED = "51";
	public static final String ERR_HOME_INTERFACE_NOT_FOUND = "52";
	public static final String ERR_DATA_SOURCE_NAME_NOT_FOUND = "53";

	/**
	 * Configuration faults; ERR_UPDATE_CONFIG_PROP and ERR_ADD_CONFIG_PROP take the property name
	 * as %1.
	 */
	public static final String ERR_INIT_CONFIG = "71";	
	public static final String ERR_UPDATE_CONFIG_PROP = "72";
	public static final String ERR_ADD_CONFIG_PROP = "73";	
	public static final String ERR_LOAD_CONFIG_PROP = "74";

    /**
     * Each row pairs a code with its template, and row order does not matter because
     * ListResourceBundle turns the rows into a key-to-value table. ERR_UNSUPPORTED_METHOD takes
     * the method as %1 and the class as %2.
     */
    public static final Object[][] contents = {
        {EboCoreExceptionRsrc.ERR_ILLEGAL_INPUT_PARAMETER, "Got illegal input parameter(s)."},
		{EboCoreExceptionRsrc.ERR_ACCESS_SYSTABLE, "Error accessing portal system table(s)."},
		{EboCoreExceptionRsrc.ERR_CLEAR_DATA_CACHE, "Error occurred while trying to clear a data cache."},
		{EboCoreExceptionRsrc.ERR_PAC_PROTECT_PERMISSION, "You do not have permission to add/update/remove portal objects. Please check with the administrator."},
		{EboCoreExceptionRsrc.ERR_CONVERT_BIGDECIMAL, "Error converting a BigDecimal number, the input object does not have correct type."},
		{EboCoreExceptionRsrc.ERR_ILLEGAL_WRITE_FOR_READONLY, "Error: cannot modify properties of a readonly framework element."},
		{EboCoreExceptionRsrc.ERR_NULL_NOTALLOWED, "Error: null is not allowed for the value to be set."},
		{EboCoreExceptionRsrc.ERR_UUID_ALREADY_GENERATED, "Error: UUID for this element is already generated."},
		{EboCoreExceptionRsrc.ERR_LOOKUP_FAILED, "Lookup failed. Name '%1' not found."},
		{EboCoreExceptionRsrc.ERR_HOME_INTERFACE_NOT_FOUND, "Lookup failed. Home interface class name not found for '%1'."},
		{EboCoreExceptionRsrc.ERR_DATA_SOURCE_NAME_NOT_FOUND, "Connection can't be provided. Default data source name not found for key '%1'."},
		{EboCoreExceptionRsrc.ERR_INIT_CONFIG, "Error Initializing Configuration Data, file may be missing."},
		{EboCoreExceptionRsrc.ERR_UPDATE_CONFIG_PROP, "Error updating a configuration value (name=%1)"},
		{EboCoreExceptionRsrc.ERR_ADD_CONFIG_PROP, "Error adding a new configuration value (name=%1)"},
		{EboCoreExceptionRsrc.ERR_UNSUPPORTED_METHOD, "ERROR: %1 is not a supported method of the %2 implementation class"},
		{EboCoreExceptionRsrc.ERR_LOAD_CONFIG_PROP, "Error loading framework base configuration into memory."}
    };	
	
    /**
     * Returns the shared static array itself, which ListResourceBundle reads when it first builds
     * its table.
     */
    public Object[][] getContents() {
        return contents;
    }
    
}
