package com.syrorio.fw.license;

import com.syrorio.fw.util.EboRsrcBundleMgr;

/**
 * <b>Use:</b>
 * This <code>exception</code> indicates that there are not enough
 * licenses available to complete the activity.
 */
public class EboOutOfLicenseException extends com.syrorio.fw.exception.EboApiException
{

	private static final String g_bdlid = EboLicenseExceptionRsrc.BUNDLE_ID;

	/**
	 * Constructs an EboOutOfLicenseException with a detailed message.
	 *
	 * @param aMaximum - Maximum concurrent licenses.
	 */
	EboOutOfLicenseException ( int aMaximum )
	{
		// aMaximum fills %1 of the "Maximum license count exceeded" message.
		super (null, EboRsrcBundleMgr.getResourceBundleManager(), g_bdlid,
			EboLicenseExceptionRsrc.ERR_MAXIMUM_COUNT_EXCEEDED, Integer.toString (aMaximum), null);
	}

}
