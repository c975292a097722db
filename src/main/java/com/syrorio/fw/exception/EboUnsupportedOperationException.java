/*
 * Adds no state: each constructor passes its parent and either message text or bundle, message id
 * and arguments straight to EboApplicationException.
 */
package com.syrorio.fw.exception;

import com.syrorio.fw.util.EboRsrcBundleMgr;

/**
 * EboUnsupportedOperationException indicates that a requested
 * operation is not supported.
 */
public class EboUnsupportedOperationException extends
		EboApplicationException
{

	/**
	 * With no substitution arguments, both argument slots are passed as null to the six-argument
	 * form.
	 */
	public EboUnsupportedOperationException(
			Throwable parent, 
			EboRsrcBundleMgr rsrcMgr,
			String bdlid, String msgid)
	{
		super(parent, rsrcMgr, bdlid, msgid, null, null);
	}

	public EboUnsupportedOperationException(
			Throwable parent, 
			EboRsrcBundleMgr rsrcMgr,
			String bdlid, String msgid, String arg1, String arg2)
	{
		super(parent, rsrcMgr, bdlid, msgid, arg1, arg2);
	}

	public EboUnsupportedOperationException(
			Throwable parent, 
			EboRsrcBundleMgr rsrcMgr,
			String bdlid, String msgid, String[] args)
	{
		super(parent, rsrcMgr, bdlid, msgid, args);
	}


	/**
	 * The parent comes first here, before the message text.
	 */
	public EboUnsupportedOperationException(
		Throwable parent, 
		String message)
	{
		super(parent, message);
	}


}
