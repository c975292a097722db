package com.syrorio.fw.license;

/**
 * <b>Use:</b>
 * This <code>class</code> extends EboLicense and holds the license
 * information for a user accessing the Framework.
 */
public class EboLicenseSingleUser extends EboLicense {

	private EbiLicenseManager	mLicMgr;
	private boolean				mValid;
	private int					mSubSystems;
	private String				mHashCode;

	/**
	 * Return the license manager for this license.
	 *
	 * @return - License manager.
	 */
	@Override
    public EbiLicenseManager getLicenseManager()
	{
		return mLicMgr;
	}
	/**
	 * Associate this license object with a license manager and subsystem mask.
	 *
	 * @param lmgr -		The license manager for this license.
	 * @param subSystem -		A subSystemMask used to validate this license.
	 */
	@Override
    public void initialize ( EbiLicenseManager lmgr, int subSystem )
	{
		mLicMgr = lmgr;
		mSubSystems = subSystem;
	}
	/**
	 * Invalidate the license.
	 *
	 */
	@Override
    public void invalidate ()
	{
		// Only clears the flag; the license goes back to the manager only in finalize.
		mValid = false;
	}
	/**
	 * Converts the <code>hashCode</code> to a string for convenience.
	 *
	 * @return - The <code>String</code> object.
	 */
	@Override
    public String toString()
	{
		return mHashCode;
	}
	/**
	 * Are we valid.
	 *
	 * @return - The status of the license.
	 */
	@Override
    public boolean isValid ()
	{
		return ( mValid );
	}
	/**
	 * Are we valid for this subsystem.
	 *
	 * @param subSystem - The subsystem bit to validate.
	 * @return - The status of a subsystem.
	 */
	@Override
    public boolean forSubSystem ( int subSystem )
	{
		// True if any bit overlaps. For example, with mask 5 (bits 0 and 2), a query of 4 or 6 is
		// true and a query of 2 is false.
		return ( ( mSubSystems & subSystem ) != 0 );
	}

	/**
		 * The overloaded finalize method that releases
		 * this license to the license manager.
		 *
		 */
	@Override
    public void finalize()
	{
		// Runs only when the garbage collector reclaims the object, so when a license is returned
		// depends on collection. If the manager was never set, this throws NullPointerException.
		mLicMgr.putLicense (this);
	}
	/**
	 * Constructor for a new license user.
	 *
	 * @param lmgr - The license manager for this license.
	 * @param subSystem - The subsystem bits to validate.
	 */
	EboLicenseSingleUser ( EbiLicenseManager lmgr, int subSystem )
	{
		mLicMgr = lmgr;
		mValid = true;
		mSubSystems = subSystem;
		// toString returns this value, which stays fixed for the object's lifetime.
		mHashCode = new StringBuffer("L").append(super.hashCode()).toString(); //Append the L so that the hashcode starts with a letter (as a string).
	}
	/**
	 * Constructor for a new license user.
	 */
	public EboLicenseSingleUser ()
	{
		// Leaves the manager null and the mask 0, so every forSubSystem(int) call is false until
		// initialize runs.
		mValid = true;
		mHashCode = new StringBuffer("L").append(super.hashCode()).toString(); //Append the L so that the hashcode starts with a letter (as a string).
	}
}
