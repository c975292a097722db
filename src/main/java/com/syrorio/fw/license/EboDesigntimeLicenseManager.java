package com.syrorio.fw.license;

/**
 * <b>Use:</b>
 * This class is the main Oska design-time license manager implementation.
 */
public class EboDesigntimeLicenseManager extends  EboRuntimeLicenseManager {

	/**
	 * Returns a new EboRuntimeLicenseManager on every call, not a design-time instance.
	 */
	static public EboRuntimeLicenseManager getInstance()
	{ return new EboRuntimeLicenseManager (); }

}
