package com.syrorio.fw.license;

import com.syrorio.fw.api.EbiManager;

/**
 * <b>Use:</b>
 * This <code>interface</code> is responsible for managing the
 * number of concurrent logins for a specific ClassLoader.
 */
public interface EbiLicenseManager extends EbiManager {

	/**
	 * Constant: License manager interface name.
	 */
    String LICENSE_MGR = "com.syrorio.fw.license.EbiLicenseManager";
	/**
	 * Constant: License interface name.
	 */
    String LICENSE_INTERFACE = "com.syrorio.fw.license.EbiLicense";
	/**
	 * Property: License version.
	 */
    String LICENSE_VERSION = "license.version";
	/**
	 * Property: License string.
	 */
    String LICENSE_STRING = "license.string";
	/**
	 * Constant: Index of the package name in each <code>subSystems_meta</code> entry.
	 */
	int SUBSYSTEM_PACKAGE = 0;
	/**
	 * Constant: Index of the subsystem name in each <code>subSystems_meta</code> entry.
	 */
	int SUBSYSTEM_NAME = 1;
	/** Default customer code length.
	 */
	static final int CUST_CODE_LENGTH = 8;
	/**
	 * subSystems_meta
	 * An array containing two elements for each subsystem:<br>
	 * [package] is the package name.
	 * [name] is the name of the subsystem associated with the package.
	 *
	 */
	static String[][] subSystems_meta = {
    	{ "com.syrorio.fw.", "Framework" },
    	{ "com.syrorio.cm.", "ContentManagement" },
    	{ "com.syrorio.search.", "Search" },
		{ "com.syrorio.webdav.", "WebDav" },
		{ "com.syrorio.wf.", "WorkFlow" }
    };
	/**
	 * Is a resource <code>id</code> licensed?
	 *
	 * @param id - Resource identification object.
	 * @return - -1 if the resource has not been checked yet, 0 if it is not licensed.
	 */
	int isLicensed ( String id );
	/**
	 * Set whether an <code>id</code> is licensed or not.
	 *
	 * @param id - Resource identification object.
	 * @param status - Status for the resource.
	 */
	void setLicensedChecked ( String id, boolean status );
	/**
	 * Return a license object.
	 *
	 * @return The corresponding EbiLicense interface object.
	 * @exception EboOutOfLicenseException - Out of license decrement fails.
	 * @see com.syrorio.fw.license.EbiLicense
	 */
	EbiLicense getLicense () throws EboOutOfLicenseException;
	/**
	 * Set the license with the license string <code>licstring</code>.
	 *
	 * @param licstring - License string.
	 * @exception EboInvalidLicenseException - The return id if the license is invalid.
	 */
	void setLicense ( String licstring, String type ) throws EboInvalidLicenseException;
	/**
	 * Set the license with the license string <code>licstring</code>.
	 *
	 * @param maxUsers - Maximum # of concurrent users.
	 * @param licstring - License string.
	 * @exception EboInvalidLicenseException - The return id if the license is invalid.
	 */
	void setLicense ( int maxUsers, String licstring ) throws EboInvalidLicenseException;
	/**
	 * EboLicenseSingleUser.finalize hands itself back through this method, so calls can arrive
	 * from the garbage collector's finalizer thread.
	 */
	void putLicense ( EbiLicense license );
	int getAvailable ();
	/**
	 * EboOutOfLicenseException reports this maximum when getLicense cannot hand out another
	 * license.
	 */
	int getMax ();
	boolean isInitialized ();
	/**
	 * Declares no checked exception, so a malformed string cannot surface as
	 * EboInvalidLicenseException here.
	 */
	String getParsedLicenseInfo ( String licstring );
	/**
	 * Gives the parsed fields as an EboLicenseInfo. An invalid string is reported by
	 * EboInvalidLicenseException.
	 */
	EboLicenseInfo getInfoObject ( String licstring ) throws EboInvalidLicenseException;
}
