package com.syrorio.fw.license;

/**
 * <b>Use:</b>
 * This <code>exception</code> is thrown whenever an invalid license is
 * applied to the classloader.
 */
public class EboInvalidLicenseException extends com.syrorio.fw.exception.EboApiException
{

	/**
	 * Constructs an EboInvalidLicenseException with a completed error message.
	 *
	 * @param msg - The detailed message.
	 */
	EboInvalidLicenseException (String msg)
	{
		// Package-private, so only classes in this package can use the plain-message form.
		super (msg);
	}
	/**
	 * Constructs an EboInvalidLicenseException with a detailed message.
	 *
	 * @param t			- Previous throwable exception.
	 * @param properties	- The resouce properties manager.
	 * @param bundleId		- The resource bundle identification.
	 * @param msgId		- The message identification.
	 * @param p1		- Used when there is a single parameter that needs to be substituted.
	 * @param p2		- Used when there is a second parameter that needs to be substituted.
	 */
	public EboInvalidLicenseException (Throwable t, com.syrorio.fw.util.EboRsrcBundleMgr properties, String bundleId,
		String msgId, String p1, String p2 )
	{
		// p1 and p2 fill the %1 and %2 placeholders of the message that msgId selects.
		super (t, properties, bundleId, msgId, p1, p2);
	}

}
