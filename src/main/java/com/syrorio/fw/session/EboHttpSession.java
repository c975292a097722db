/*
 * Ties one framework session to the servlet HTTP sessions of one or more web contexts, keyed by
 * context path, and cleans them up when the session ends. The session ID starts null and is filled
 * lazily from a stored HTTP session through the session manager, so setHttpSession must run before
 * getSessionID can return a value. Invalidating the HTTP sessions unbinds this object wherever the
 * manager bound it, and the container then calls valueUnbound, which removes and closes it. close
 * only drops the context map, while destroy first strips attributes from each HTTP session.
 */
package com.syrorio.fw.session;

import com.syrorio.fw.api.EbiConstants;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiHttpSession;
import com.syrorio.fw.api.EbiSessionManager;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionBindingListener;

public class EboHttpSession extends EboBaseSession implements EbiHttpSession, HttpSessionBindingListener, EbiConstants {
	private static final boolean DEBUG = false;
	private static String PORTLET_SESSION_KEY = "javax.portlet.session.key";
	private transient HashMap m_httpSessions = new HashMap(11);

	public EboHttpSession() {
		super();
		// Clears the UUID the base constructor generated, so that getSessionID derives the ID from
		// the HTTP session instead.
		m_sessionID = null;
	}

	public String getSessionID() {
		//session id is not necessarily available to begin with
		//so if it is null by the time this method is called
		//try to get it now.
		if (m_sessionID == null) {
			HttpSession httpSession = getHttpSession(null);

			if (httpSession != null) {
				// Uses the manager's form of the container ID, which is the same key the manager
				// registers sessions under, so lookups by ID match.
				m_sessionID = ((EboSessionManager) EboSessionManager.getSingleton()).getSessionID(httpSession);
			}
		}
		return m_sessionID;
	}

	public HttpSession getHttpSession(String contextPath) {
		//get a particular http session based on a context path
		if (!m_httpSessions.isEmpty()) {
			if (contextPath != null)
				return (HttpSession) m_httpSessions.get(contextPath);
			else {
				// With no context path, whichever entry the HashMap iterator yields first is
				// returned; with several contexts, which one that is is not specified.
				String key = (String) m_httpSessions.keySet().iterator().next();
				return (HttpSession) m_httpSessions.get(key);
			}
		}
		return null;
	}

	/**
	 * Clean up the session. 
	 *
	 */
	public void logoff(EbiContext ctx) throws EboUnrecoverableSystemException, EboSecurityException {
		EbiSessionManager sm = EboSessionManager.getSingleton();
		// Invalidation runs first; where this object is bound as an attribute, it triggers
		// valueUnbound, so the removal and close below may repeat work already done there.
		invalidateHttpSession();
		sm.removeSession(this);
		ctx.setEbiSession(null);

		close(); // clear the cache after
	}

	public void invalidateHttpSession() {
		/*	invalidate the http sessions associated with this session.
		 *  invalidating the http session will trigger valueUnbound() callback */
		HttpSession[] sessions = getHttpSessions();
		if (sessions != null && sessions.length != 0) {
			for (int ii = 0; ii < sessions.length; ii++) {
				HttpSession httpSession = sessions[ii];
				if (httpSession != null) {
					httpSession.invalidate();
					httpSession = null;
				}
			}
		} else {
			// An empty context map counts as an error, so logoff stops here before the session is
			// removed from the manager.
			throw new EboRuntimeException(null, getRsrcBundleMgr(), g_bdlid, EboSessionExceptionRsrc.ERR_GET_HTTP_SESSION, null);
		}
	}

	public HttpSession[] getHttpSessions() {

		if (!m_httpSessions.isEmpty()) {
			Collection sessions = m_httpSessions.values();
			HttpSession[] httpSessions = new HttpSession[sessions.size()];
			sessions.toArray(httpSessions);
			return httpSessions;
		} else {
			return null;
		}
	}

	public void setHttpSession(HttpSession httpSession, String contextPath) {

		// A second call with the same context path replaces the HTTP session stored earlier for
		// that path.
		m_httpSessions.put(contextPath, httpSession);

	}

	public void valueBound(HttpSessionBindingEvent hsbe) {

	}

	public void valueUnbound(HttpSessionBindingEvent hsbe) {
		// Called when the container unbinds this object from an HTTP session, including on
		// invalidation, so the manager drops it at the same time.
		EboSessionManager.getSingleton().removeSession(this);
		close();
	}

	/**
	 * @see EbiSession#close()
	 */
	public void close() {
		super.close();
		// false leaves every attribute in the HTTP sessions and only drops this object's
		// references to them.
		removeHttpSessions(false);
	}

	public void destroy() {
		super.destroy();
		removeHttpSessions(true);
	}
	
	void removeHttpSessions(boolean removeAttributes){
		// Portlet-prefixed attribute names are collected first and removed after the enumeration
		// ends, so the attribute set is not changed while it is being enumerated.
		if (removeAttributes && m_httpSessions != null && m_httpSessions.size() > 0) {
			for (Iterator httpSessions = m_httpSessions.values().iterator(); httpSessions.hasNext();){
				HttpSession httpSession = (HttpSession) httpSessions.next();		
				ArrayList sessionKeys = new ArrayList();
				Enumeration keys = httpSession.getAttributeNames();
				while(keys.hasMoreElements()){
					String key = (String) keys.nextElement();
					if(key.startsWith(PORTLET_SESSION_KEY)){
						sessionKeys.add(key);
					}
				}
				if (sessionKeys.size() > 0) {
					for (Iterator sKeys = sessionKeys.iterator(); sKeys.hasNext();){
						String sKey = (String) sKeys.next();
						httpSession.removeAttribute(sKey);
					}
				}
				// Removes the attribute under which the manager binds this session to each HTTP
				// session.
				httpSession.removeAttribute(EboSessionManager.SESSION_KEY);
			}
		}
		m_httpSessions = null;
	}
}
