/*
 * Signals a general data access failure using the same message scheme as the concurrency
 * exception. An id and up to two arguments are resolved through the resource bundle manager
 * against EboDataAccessRsrc. Only the Throwable-only constructor skips the manager and uses the
 * cause's message directly.
 */
package com.novell.afw.ds.dataaccess;

import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.util.Locale;

/**
 * Thrown when a data access operation fails.
 */
public class EboDataAccessException extends Exception {
	private EboRsrcBundleMgr m_rsrcMgr;
	private String[] m_args;
	private String m_msgid;
	private Throwable m_cause;

	public String getMessage() {
		if(m_rsrcMgr == null)
			return super.getMessage();
		
		return m_rsrcMgr.buildMessage(EboDataAccessRsrc.BUNDLE_ID, m_msgid, m_args);
	}

	public String getMessage(Locale locale) {
		if(m_rsrcMgr == null) {
			return super.getMessage();
		}
		return m_rsrcMgr.buildMessage(EboDataAccessRsrc.BUNDLE_ID, m_msgid, locale, m_args);
	}

	public Throwable getCause() {
		return m_cause;
	}

	/**
	 * The cause must be non-null, since its message is passed to super.
	 */
	public EboDataAccessException(Throwable cause) {
		super(cause.getMessage());
		m_cause = cause;
	}
	
	public EboDataAccessException(String msgid) {
		// The cast steers the call to the private (String, Throwable) constructor, not the
		// (String, String) one.
		this(msgid, (Throwable)null);
	}

	public EboDataAccessException(String msgid, String arg1) {
		this(msgid, arg1, (Throwable)null);
	}

	public EboDataAccessException(String msgid, String arg1, Throwable cause) {
		this(msgid, cause);
		m_args = new String[] {arg1};
	}

	public EboDataAccessException(String msgid, String arg1, String arg2) {
		this(msgid, arg1, arg2, null);
	}

	public EboDataAccessException(String msgid, String arg1, String arg2, Throwable cause) {
		this(msgid, cause);
		m_args = new String[] {arg1, arg2};
	}

	private EboDataAccessException(String msgid, Throwable cause) {
		m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		m_msgid = msgid;
		m_cause = cause;
	}
}
