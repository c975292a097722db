/*
 * Signals a security problem; the class keeps no state of its own, and every constructor hands its
 * parent, message text, or bundle, message id and arguments to an EboApiException constructor,
 * either directly or through another constructor here.
 */
package com.syrorio.fw.exception;

import com.netiq.common.i18n.BundleId;
import com.syrorio.fw.util.EboRsrcBundleMgr;

/**
 * EboSecurityException is the base class used to indicate a security
 * problem.
 */
public class EboSecurityException extends EboApiException
{

	/**
	 * Builds a bundle message with no substitution arguments by passing null for both argument
	 * slots.
	 */
	public EboSecurityException(
			Throwable parent, 
			EboRsrcBundleMgr rsrcMgr,
			String bdlid, String msgid)
	{
		super(parent, rsrcMgr, bdlid, msgid, null, null);
	}

	public EboSecurityException(
			Throwable parent, 
			EboRsrcBundleMgr rsrcMgr,
			String bdlid, String msgid, String arg1, String arg2)
	{
		super(parent, rsrcMgr, bdlid, msgid, arg1, arg2);
	}

	public EboSecurityException(
			Throwable parent, 
			EboRsrcBundleMgr rsrcMgr,
			String bdlid, String msgid, String[] args)
	{
		super(parent, rsrcMgr, bdlid, msgid, args);
	}


	public EboSecurityException(Throwable parent, String message)
	{
		super(parent, message);
	}

	public EboSecurityException(Throwable parent, BundleId bdlid, Object msgKey, String... args)
	{
		super(parent, bdlid, msgKey, args);
	}

	/**
	 * Same as the bundle-id form above, but with a null parent.
	 */
	public EboSecurityException(BundleId bdlid, Object msgKey, String... args)
	{
		this(null, bdlid, msgKey, args);
	}
}
