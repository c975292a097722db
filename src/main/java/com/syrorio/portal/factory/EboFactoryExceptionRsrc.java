package com.syrorio.portal.factory;

import java.util.ListResourceBundle;

/**
 * Resources, in the form of message IDs, for creating Exceptions
 * in com.syrorio.portal.factory package.
 */
public class EboFactoryExceptionRsrc
	extends ListResourceBundle
{
	/**
	 * Matches this class's fully qualified name.
	 */
	static public String BUNDLE_ID =
		"com.syrorio.portal.factory.EboFactoryExceptionRsrc";

	/** Illegal parameters message ID */
	static public final String ERR_ILLEGAL_PARAMS = "1" ;

	/** Context name not set message ID */
    static public final String ERR_CONTEXT_NAME_NULL = "2" ;

    /** Device not found message ID */
    static public final String ERR_DEVICE_NOT_FOUND = "3" ;
	/** Context conversion failure message ID */
	static public final String ERR_CONVERT_CONTEXT = "4" ;

	// Object array of messages and their ids.
	static final Object[][]	contents = {
		{ERR_ILLEGAL_PARAMS,
		 "Got illegal parameter(s)."},

        {ERR_CONTEXT_NAME_NULL,
         "Context name has not been set.  Ensure that com.syrorio.portal.factory.EboFactory.createPortalContext() was called to generate the portalContext."},

        {ERR_DEVICE_NOT_FOUND,
         "Warning, device not found when creating context."},
        {ERR_CONVERT_CONTEXT,
         "Error: failed to convert a non-portal context to portal context."}};

	/**
	 * Each message ID above must appear once as a key in contents; ListResourceBundle rejects null
	 * keys or values.
	 */
	public Object[][]	getContents () {
		return  contents;
	}
}
