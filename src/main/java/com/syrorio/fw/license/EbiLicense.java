package com.syrorio.fw.license;

/**
 * <b>Use:</b>
 * This <code>interface</code> encapsulates a oska license
 * and is responsible for determining whether the license is
 * valid or not plus if the license is for a specific subsystem.
 */
public interface EbiLicense {

	/**
	 * Initialize the license object with the license manager <code>lmgr</code>, and
	 * subsystem mask <code>subSystem</code>
	 *
	 */
	void initialize ( EbiLicenseManager lmgr, int subSystem );
	/**
	 * Return whether the <code>license</code> is valid or not.
	 *
	 * @return - Valid status
	 */
	boolean isValid ();
	/**
	 * Is the <code>license</code> for a given <code>subSystem</code>?
	 *
	 * @param subSystem - Primary sub-system mask.
	 * @return - Valid status
	 */
	boolean forSubSystem ( int subSystem );
	/**
	 * Is the <code>license</code> for a given <code>pckage</code>?
	 *
	 * @param pckage - Package name.
	 * @return - Valid status
	 */
	boolean forSubSystem ( String pckage ) throws EboInvalidLicenseException;
	/**
	 * Invalidate the license.
	 */
	void invalidate ();
	/**
	 * Return the license manager for this object.
	 *
	 * @return - License manager.
	 */
	EbiLicenseManager getLicenseManager ();
}
