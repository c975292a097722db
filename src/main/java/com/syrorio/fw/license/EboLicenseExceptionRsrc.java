/*
 * Supplies the English message templates for license exceptions as a ListResourceBundle. Each ERR_
 * constant is a numeric string key, and contents pairs every key with a template. The template's
 * %1 and %2 markers line up with the p1 and p2 arguments that the exceptions pass.
 */
package com.syrorio.fw.license;

import java.util.ListResourceBundle;

/**
 * <b>Use:</b>
 * This class is the resource bundle for license exception messages.
 */
public class EboLicenseExceptionRsrc extends ListResourceBundle
{

	/**
	 * Equals this class's fully qualified name; exceptions pass it along with a message key so the
	 * resource bundle manager can load this bundle.
	 */
	static public String BUNDLE_ID = "com.syrorio.fw.license.EboLicenseExceptionRsrc";
	/**
	 * Messages
	 *
	 */
	static public final String ERR_LICENSE_INITIALIZED				= "1";
	static public final String ERR_LICENSE_EXPIRED						= "2";
	static public final String ERR_PRODUCT_VERSION						= "3";
	static public final String ERR_INVALID_LICENSE_CHAR			= "4";
	static public final String ERR_INVALID_LICENSE_LENGTH		= "5";
	static public final String ERR_LICENSE_ENCRYPTION					= "6";
	static public final String ERR_INVALID_LICENSE_TYPE				= "7";
	static public final String ERR_INVALID_VERSION						= "8";
	static public final String ERR_INVALID_SUBSYSTEM						= "9";
	static public final String ERR_INVALID_COUNT							= "10";
	static public final String ERR_INVALID_DAYS							= "11";
	static public final String ERR_INVALID_DATE                            = "12";
	/**
	 * EboOutOfLicenseException passes the maximum as %1, so a maximum of 5 reads "Maximum license
	 * count 5 exceeded".
	 */
	static public final String ERR_MAXIMUM_COUNT_EXCEEDED         = "13";
	static public final String ERR_UNABLE_TO_CREATE_LICENSE      = "14";
	/**
	 * EboLicense.forSubSystem raises this with the package name as its only argument; the template
	 * uses %1 twice, so both places show that package.
	 */
	static public final String ERR_UNLICENSED_SUBSYSTEM           = "15";
	/**
	 * Keys must stay unique, and each needs a matching row in contents, or a lookup by that key
	 * finds no message.
	 */
	static public final String ERR_MISSING_CUSTOMER_CODE			= "16";

 /**
	* Static object the defines the map between properties name/properties value
	*
	*/
	static public final Object[][] contents = {
		// LOCALIZE THIS
		{ERR_LICENSE_INITIALIZED,				"Already initialized for a license."},
		{ERR_LICENSE_EXPIRED,					"License string %1 has expired on %2"},
		{ERR_PRODUCT_VERSION,					"Product version mismatch in license string %1"},
		{ERR_INVALID_LICENSE_CHAR,				"Invalid character ( %1 ) in license string %2"},
		{ERR_INVALID_LICENSE_LENGTH,			"Invalid length in license string %1"},
		{ERR_LICENSE_ENCRYPTION,				"Encryption error ( %1 ) for license string %2"},
		{ERR_INVALID_LICENSE_TYPE,				"Invalid type of license string %1"},
		{ERR_INVALID_VERSION,					"Invalid version ( %1 ) in license string %2"},
		{ERR_INVALID_SUBSYSTEM,					"Invalid subsystem ( %1 ) in license string %2"},
		{ERR_INVALID_COUNT,						"Invalid user count ( %1 ) in license string %2"},
		{ERR_INVALID_DAYS,						"Invalid number of days ( %1 ) in license string %2"},
		{ERR_INVALID_DATE,						"Invalid date in license string %1"},
		{ERR_MAXIMUM_COUNT_EXCEEDED,	      "Maximum license count %1 exceeded"},
		{ERR_UNABLE_TO_CREATE_LICENSE,	      "License manager %1, unable to create license object %2 "},
		{ERR_UNLICENSED_SUBSYSTEM,         "An application is attempting to run ( %1 ).  This machine is not licensed for ( %1 ), which is a feature of exteNd enterprise editions only. Upgrade to Novell exteNd 5 Enterprise Suite (or Novell exteNd 5 Director Enterprise Edition)"},
		{ERR_MISSING_CUSTOMER_CODE,        "Invalid length in license string %1 ( Missing customer code )"}
	};


	/**
	 * Default constructor for the EboLicenseExceptionRsrc class.
	 */
  public EboLicenseExceptionRsrc()
  {
  }

 /**
	* This is the method to get the resource
	* bundle properties name/value object mapping.
	*
	* @return - An object array listing the mappings.
	*/
	@Override
    public Object[][] getContents()
	{
		// Returns the shared static array, so every instance of this bundle serves the same key
		// and message pairs.
		return contents;
	}
}
