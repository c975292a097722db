package com.syrorio.fw.session;

import com.syrorio.fw.api.EbiConstants;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiSession;
import com.syrorio.fw.directory.api.EbiDirectoryConnection;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboUUID;

import java.security.Principal;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Map;

/**
 *  Base class default implementation of an EBx object session.  A session may be thought of a
 *  reference into a collection of objects in the cache (pool) the session has a principal
 *  that reflects the access rights at some period time, and a session id that can be used
 *  to identify the collection.  The cache of this object will maintain a collection of global
 *  objects of some kind and user and user specific objects.
 */
public class EboBaseSession extends EboCacheHolder implements EbiSession, EbiConstants {
	protected static final boolean DEBUG = false;
	protected static final String g_bdlid = EboSessionExceptionRsrc.BUNDLE_ID;
	private static final String JNDI_CONNECTION_KEY = "com.syrorio.fw.directory.api.EbiDirectoryConnection";
	
	/*
	 *  The server-side session ID.
	 */
	protected String m_sessionID;
	
	/*
	 *  The server-side principal for this session.  
	 */
	protected transient Principal m_svrPrincipal = null;
	
	
	/*
	 *  The cache associated with this session.
	 */
	private transient Hashtable m_cache = new Hashtable(89);

	protected EboBaseSession() {

		// Each new session gets a fresh UUID string as its ID; subclasses may clear it and resolve
		// the ID later.
		m_sessionID = (EboUUID.generate()).toString();

	}

	public String getSessionID() {
		return m_sessionID;
	}

	public Principal getServerPrincipal() {
		return m_svrPrincipal;
	}

	public void setServerPrincipal(Principal p) {
		m_svrPrincipal = p;
	}

	/**
	 * Sets the server principal of this session; returns false if none is given.
	 */
	public boolean reInitialize(EbiContext ctx, Principal p) {
		if (p == null) {
			return false;
		}

		setServerPrincipal(p);

		return true;
	}

	/**
	* Clean up the session. 
	*
	*/
	public void logoff(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException {

		// Deregistering before close() keeps the manager from handing out this session while its
		// cache is being torn down.
		EboSessionManager.getSingleton().removeSession(this);
		ctx.setEbiSession(null);

		close(); // clear the cache after
	}

	public Object getValue(String key) {
		if (key == null)
			return null;

		Object obj = null;

		if (m_cache != null) {
			obj = m_cache.get(key);
		}

		return obj;
	}

	public void setValue(String key, Object value) {
		// After close() or destroy() the cache is null, so a later write recreates a smaller table
		// rather than failing.
		if (m_cache == null) {
			m_cache = new Hashtable(11);
		}

		// A null value removes the key and a null key is ignored, since Hashtable rejects null
		// keys and values.
		if (key != null && value == null) {
			m_cache.remove(key);
		} else if (key != null && value != null) {
			m_cache.put(key, value);
		}
	}

	public void removeValue(String key) {
		if (m_cache != null && key != null) {
			m_cache.remove(key);
		}
	}

	public Map getCachedValues() {
		// This throws NullPointerException once the session has been closed, because the cache is
		// then null.
		return Collections.unmodifiableMap(m_cache);
	}

	public Object getValue(String prefix, String key) {
		// The two-part form always uses version "1", so it shares entries with the three-part form
		// when that is called with version "1".
		return getValue(prefix, "1", key);
	}

	public Object getValue(String prefix, String version, String key) {
		Object obj = null;
		if (prefix != null && key != null) {
			Object kbs = null;
			// A null or empty version falls back to "1"; for example prefix "kb", version "" and
			// key "x" give the key "kb;1;x".
			String myversion = (version == null || version.length() <= 0 ? "1" : version);
			kbs = getValue(prefix + ";" + myversion + ";" + key);
			return kbs;
		}
		return obj;
	}

	public void setValue(String prefix, String key, Object value) {
		setValue(prefix, "1", key, value);
	}

	public void setValue(String prefix, String version, String key, Object value) {
		// A null value is ignored here instead of removing the entry as the single-key setValue
		// does.
		if (prefix != null && key != null && value != null) {
			Object kbs = null;
			String myversion = (version == null || version.length() <= 0 ? "1" : version);
			setValue(prefix + ";" + myversion + ";" + key, value);
			return;
		}
	}

	public void removeValue(String prefix, String key) {
		removeValue(prefix, "1", key);
	}

	public void removeValue(String prefix, String version, String key) {
		if (prefix != null && key != null) {
			Object kbs = null;
			String myversion = (version == null || version.length() <= 0 ? "1" : version);
			removeValue(prefix + ";" + myversion + ";" + key);
			return;
		}
	}

	/**
	 * @see EbiSession#close()
	 */
	public void close() {
		// Cache-holder entries are flushed before the value table is dropped; after this, getValue
		// returns null.
		flushCacheEntries();
		m_cache = null;
	}

	/**
	 * Serves the same purpose as close.
	 */
	public void destroy() {
		flushCacheEntries();
		m_cache = null;
	}

	/**
	 * @see java.lang.Object#finalize()
	 */
	public void finalize() throws Throwable {
		try {
			// The directory connection is read before close(), since close() drops the table that
			// holds it.
			EbiDirectoryConnection aConn = (EbiDirectoryConnection) getValue(JNDI_CONNECTION_KEY);
			if (aConn != null) {
				aConn.idle();
			}
			close();
		} catch (Exception e) {
			// Any failure is wrapped as a runtime exception, so super.finalize() is skipped in
			// that case.
			throw new EboRuntimeException(e, "");
		}
		super.finalize();
	}

	protected void dp(String m) {
		System.out.println("**** EboBaseSession: " + m);
	}

	protected EboRsrcBundleMgr getRsrcBundleMgr() {
		return EboRsrcBundleMgr.getResourceBundleManager();
	}
}
