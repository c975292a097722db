package com.syrorio.fw.exception;

import com.netiq.common.i18n.BundleId;
import com.syrorio.fw.util.EboRsrcBundleMgr;

/**
 * EboSystemException is the base class exception thrown when
 * the system encounters an error that may not necessarily be
 * recoverable.  It can carry a status code.
 */
public class EboSystemException extends EboApiException
{
	/**
	 * Defaults to 0, which is also what the static getStatus returns when no system exception is
	 * found.
	 */
	private int m_status;


	public int getStatus()
	{
		return m_status;
	}

	public void setStatus(int status)
	{
		m_status = status;
	}

	/**
	 * Returns the status of the first EboSystemException found in the
	 * exception chain, or 0 if there is none.
	 */
	public static int getStatus(Throwable throwable)
	{
		// Walks only EbiParentedException parents, so a system exception wrapped inside an
		// InvocationTargetException or RemoteException is not reached.
		while (throwable != null)
		{
			try
			{
				// The cast doubles as the type test; a failed cast moves on to the parent.
				return ((EboSystemException) throwable).getStatus();
			}
			catch (ClassCastException ex)
			{
				if (throwable instanceof EbiParentedException)
				{
					throwable = ((EbiParentedException) throwable)
					        .getExceptionParent();
				}
				else
				{
					throwable = null;
				}
			}
		}

		// Reached for a null throwable or a chain without any EboSystemException.
		return 0;
	}

	public EboSystemException(
			Throwable parent, 
			EboRsrcBundleMgr rsrcMgr,
			String bdlid, String msgid, String arg1, String arg2)
	{
		super(parent, rsrcMgr, bdlid, msgid, arg1, arg2);
	}

	public EboSystemException(
			Throwable parent, 
			EboRsrcBundleMgr rsrcMgr,
			String bdlid, String msgid, String[] args)
	{
		super(parent, rsrcMgr, bdlid, msgid, args);
	}


	public EboSystemException(String message)
	{
		super(message);
	}


	public EboSystemException(Throwable parent, String message)
	{
		super(parent, message);
	}

	public EboSystemException(Throwable parent, BundleId bdlid, Object msgKey, String... args)
	{
		super(parent, bdlid, msgKey, args);
	}
}
