/*
 * Marks a general system error as a kind of EboSystemException, so it carries that class's status
 * code, which is 0 until setStatus is called, and EboSystemException.getStatus(Throwable) finds it
 * when it sits in a chain; its constructors only forward to EboSystemException.
 */
package com.syrorio.fw.exception;

import com.netiq.common.i18n.BundleId;
import com.syrorio.fw.util.EboRsrcBundleMgr;

/**
 * EboUnrecoverableSystemException indicates a general system error, and is
 * the base class for exceptions that are system related.
 */
public class EboUnrecoverableSystemException extends EboSystemException
{

	/**
	 * EboSystemException has no four-argument bundle form, so the six-argument one is used with
	 * both arguments null.
	 */
	public EboUnrecoverableSystemException(
			Throwable parent, 
			EboRsrcBundleMgr rsrcMgr,
			String bdlid, String msgid)
	{
		super(parent, rsrcMgr, bdlid, msgid, null, null);
	}

	public EboUnrecoverableSystemException(
			Throwable parent, 
			EboRsrcBundleMgr rsrcMgr,
			String bdlid, String msgid, String arg1, String arg2)
	{
		super(parent, rsrcMgr, bdlid, msgid, arg1, arg2);
	}

	public EboUnrecoverableSystemException(
			Throwable parent, 
			EboRsrcBundleMgr rsrcMgr,
			String bdlid, String msgid, String[] args)
	{
		super(parent, rsrcMgr, bdlid, msgid, args);
	}


	public EboUnrecoverableSystemException(String message)
	{
		super(message);
	}


	public EboUnrecoverableSystemException(Throwable parent, String message)
	{
		super(parent, message);
	}

	public EboUnrecoverableSystemException(Throwable parent, BundleId bdlid, Object msgKey, String... args)
	{
		super(parent, bdlid, msgKey, args);
	}

	/**
	 * Delegates to the bundle-id form above with a null parent.
	 */
	public EboUnrecoverableSystemException(BundleId bdlid, Object msgKey, String... args)
	{
		this(null, bdlid, msgKey, args);
	}
}
