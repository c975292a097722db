package com.syrorio.fw.license;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.log.EboLogFactory;
import com.syrorio.fw.util.EboRsrcBundleMgr;

/**
 * <b>Use:</b>
 * This <code>abstract class</code> encapsulates a Framework license
 * and is responsible for determining whether the license is
 * valid or not plus if the license is for a specific subsystem.
 */
public abstract class EboLicense implements EbiLicense {

	protected EbiLog mLog = null;
	/**
	 * Return whether the <code>license</code> is valid or not.
	 *
	 * @return - Valid status
	 */
	@Override
    public abstract boolean isValid ();
	/**
	 * Is the <code>license</code> for a given <code>subSystem</code>?
	 *
	 * @param subSystem - Primary sub-system mask.
	 * @return - Valid status
	 */
	@Override
    public abstract boolean forSubSystem ( int subSystem );
	/**
	 * Is the license for a given <code>subsystem</code>?
	 *
	 * @param pckage - Package name.
	 * @exception EboInvalidLicenseException - The return id if the subsystem is not licensed.
	 * @return - Valid status
	 */
	@Override
    public boolean forSubSystem ( String pckage ) throws EboInvalidLicenseException
	{
		boolean rtnv = true;

		// The manager caches results per package: -1 means not checked yet and 0 means not
		// licensed. Any other value is treated as licensed.
		int licensedState = getLicenseManager().isLicensed (pckage);

		// -1: not checked yet, 0: checked and not licensed
		if ( licensedState == -1 )
		{
			// The first matching prefix wins. Entry i maps to bit 1 << i, so "com.syrorio.search.x"
			// matches index 2 and is tested against mask 4.
			for ( int i = 0; i < EbiLicenseManager.subSystems_meta.length; i++ )
				if ( pckage.startsWith (EbiLicenseManager.subSystems_meta[i][EbiLicenseManager.SUBSYSTEM_PACKAGE]) )
				{
					int x = 1 << i;
					rtnv = forSubSystem (x);
					break;
				}
			// A package that matches no prefix keeps rtnv true and is recorded as licensed.
			// Recording the result lets later calls skip the scan.
			getLicenseManager().setLicensedChecked (pckage, rtnv);
		}
		else if ( licensedState == 0 )
			rtnv = false;

		// This method never returns false: it either returns true or throws.
		if ( rtnv == false )
			throw new EboInvalidLicenseException (null, EboRsrcBundleMgr.getResourceBundleManager(),
							EboLicenseExceptionRsrc.BUNDLE_ID, EboLicenseExceptionRsrc.ERR_UNLICENSED_SUBSYSTEM, pckage, null);

		return rtnv;
	}
	/**
	 * Invalidate the license.
	 */
	@Override
    public abstract void invalidate ();
	/**
	 * Return the license manager for this object.
	 *
	 * @return - License manager.
	 */
	@Override
    public abstract EbiLicenseManager getLicenseManager ();
	/**
	 * Return the framework logger.
	 *
	 * @return - Framework log.
	 */
	protected EbiLog getLog ()
	{
		// The logger is created on first use.
		if ( mLog == null )
			mLog = EboLogFactory.getLog (EboLogFactory.FW);
		return mLog;
	}
	/**
	 * Initialize the license object.
	 */
	@Override
    public abstract void initialize ( EbiLicenseManager lmgr, int subSystem );

}
