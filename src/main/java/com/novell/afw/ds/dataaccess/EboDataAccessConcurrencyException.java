/*
 * Signals a data access failure caused by a concurrent change, with a message built from a message
 * id and up to two string arguments. Constructors that take an id chain to the private one, which
 * fetches the resource bundle manager and stores the id and cause. The Throwable-only constructor
 * leaves the manager null, so getMessage falls back to the cause's message.
 */
package com.novell.afw.ds.dataaccess;

import com.syrorio.fw.util.EboRsrcBundleMgr;

import java.util.Locale;

/**
 * Thrown when a data access operation fails because of a concurrent change.
 */
public class EboDataAccessConcurrencyException extends Exception {
	private EboRsrcBundleMgr m_rsrcMgr;
	private String[] m_args;
	private String m_msgid;
	private Throwable m_cause;

	public String getMessage() {
		if(m_rsrcMgr == null)
			return super.getMessage();
		
		// The text is looked up in the EboDataAccessRsrc bundle under m_msgid, with m_args null
		// when no argument was given.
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
	 * The cause must be non-null, because its message is read at once.
	 */
	public EboDataAccessConcurrencyException(Throwable cause) {
		super(cause.getMessage());
		m_cause = cause;
	}
	
	public EboDataAccessConcurrencyException(String msgid) {
		// The cast selects the private (String, Throwable) constructor instead of the public
		// (String, String) one.
		this(msgid, (Throwable)null);
	}

	public EboDataAccessConcurrencyException(String msgid, String arg1) {
		this(msgid, arg1, (Throwable)null);
	}

	public EboDataAccessConcurrencyException(String msgid, String arg1, Throwable cause) {
		this(msgid, cause);
		// The arguments are set after chaining because the this(...) call has to come first.
		m_args = new String[] {arg1};
	}

	public EboDataAccessConcurrencyException(String msgid, String arg1, String arg2) {
		this(msgid, arg1, arg2, null);
	}

	public EboDataAccessConcurrencyException(String msgid, String arg1, String arg2, Throwable cause) {
		this(msgid, cause);
		m_args = new String[] {arg1, arg2};
	}

	private EboDataAccessConcurrencyException(String msgid, Throwable cause) {
		m_rsrcMgr = EboRsrcBundleMgr.getResourceBundleManager();
		m_msgid = msgid;
		m_cause = cause;
	}
}
