/*
 * Keeps one process-wide registry of framework sessions, keyed by session ID, and hands out
 * sessions for servlet requests, portlet requests, HTTP sessions and EJB callers. For web requests
 * it first checks the HTTP session for a session bound under SESSION_KEY. Next it looks for a
 * registered session with the same ID that lacks this context path, which lets several web
 * contexts share one session. Only then does it create one through the factory, bind it and
 * register it. EJB and plain sessions come from the factory and are not registered. Cache
 * invalidation events go to every registered session, and close or destroy empty the registry.
 */
package com.syrorio.fw.session;

import com.novell.afw.portlet.shared.impl.PortletSessionImpl;
import com.syrorio.fw.api.EbiConstants;
import com.syrorio.fw.api.EbiHttpSession;
import com.syrorio.fw.api.EbiSession;
import com.syrorio.fw.api.EbiSessionManager;
import com.syrorio.fw.cachemgr.core.EboInvalidateCacheEvent;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.util.EboEvent;
import com.syrorio.fw.util.EboRsrcBundleMgr;
import com.syrorio.fw.util.EboState;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

import javax.ejb.EJBContext;
import javax.portlet.PortletRequest;
import javax.portlet.PortletSession;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class EboSessionManager implements EbiSessionManager, EbiConstants {

	static final String SESSION_KEY = "_EB_SESSION_KEY_";
	static final boolean DEBUG = false;
	static final String DEFAULT_WAR_CONTEXT = "DefaultWarContext";

	protected static final String g_bdlid = EboSessionExceptionRsrc.BUNDLE_ID;
	/**
	 * Created lazily by getSingleton. The null check there runs without a lock, and setSingleton
	 * repeats it under the class lock so that only one instance is built.
	 */
	protected static EbiSessionManager g_singleton;

	public static EbiSessionManager getSingleton() {
		if (g_singleton == null)
			setSingleton();
		return g_singleton;
	}

	private static synchronized void setSingleton() {
		if (g_singleton == null)
			g_singleton = new EboSessionManager();
	}

	/**
	 * Keyed by each session's getSessionID value; for HTTP sessions this is the container ID as
	 * returned by getSessionID(HttpSession) below.
	 */
	protected Hashtable m_sessions = new Hashtable(89);

	public String getManagerName() {
		return "com.syrorio.fw.api.EbiSessionManager";
	}

	public EbiHttpSession getEbiHttpSession(HttpServletRequest httpRqst) {
		EboHttpSession ebiSession = null;
		String contextPath = httpRqst.getContextPath();
		EbiHttpSession newEbiSession = null;
		HttpSession httpSession = httpRqst.getSession();
		try {
			// If reading or casting the attribute fails, for example because it holds another
			// class, the attribute is dropped and the code falls through to lookup or creation.
			ebiSession = (EboHttpSession) httpSession.getAttribute(SESSION_KEY);
		} catch (Exception e) {
			httpSession.removeAttribute(SESSION_KEY);
			ebiSession = null;
		}
		if (ebiSession == null) {
			// Another web context may already have registered a session under the same container
			// session ID; reusing it shares its cached values across contexts.
			String sessionId = getSessionID(httpSession);
			newEbiSession = (EbiHttpSession) getEbiSessionByID(sessionId);

			if (newEbiSession != null) {
				// The session is reused only when it has no HTTP session for this context yet;
				// otherwise the code falls through to creation below, where addEbiSession keeps
				// the already registered session under that ID.
				if (newEbiSession.getHttpSession(contextPath) == null) {
					ebiSession = (EboHttpSession) newEbiSession;
					ebiSession.setHttpSession(httpSession, contextPath);
					httpSession.setAttribute(SESSION_KEY, ebiSession);
					newEbiSession = null;
					return ebiSession;
				}
			}
		}
		if (ebiSession == null) {
			// Locking on the HTTP session object and reading the attribute again stops two
			// concurrent requests on that object from each creating a session.
			synchronized (httpSession) {
				ebiSession = (EboHttpSession) httpSession.getAttribute(SESSION_KEY);
				if (ebiSession == null) {
					try {
						// The cast requires the factory to return an EboHttpSession for this
						// interface name.
						ebiSession = (EboHttpSession) EboFactory.getEbiSession("com.syrorio.fw.api.EbiHttpSession");
					} catch (EboFactoryException fe) {
						throw new EboRuntimeException(fe, "");
					}
					// The HTTP session must be attached before addEbiSession reads getSessionID,
					// because a new EboHttpSession derives its ID from it.
					ebiSession.setHttpSession(httpSession, contextPath);

					// Binding the session under SESSION_KEY makes the container call valueUnbound
					// on it when this HTTP session ends or the attribute is removed.
					httpSession.setAttribute(SESSION_KEY, ebiSession);
					addEbiSession(ebiSession);
				}
			}
		}
		return (EbiHttpSession) ebiSession;
	}
	
	public EbiHttpSession getEbiHttpSession(PortletRequest portletReq){
		EboHttpSession ebiSession = null;
		String contextPath = portletReq.getContextPath();
		EbiHttpSession newEbiSession = null;
		
		PortletSession pSession = portletReq.getPortletSession();
		// Unwraps the HTTP session from the portlet session, which requires the container's
		// portlet session implementation class; from here on the method mirrors the servlet
		// request variant.
		HttpSession httpSession = ((PortletSessionImpl) pSession).getHttpSession();
		
		try {
			ebiSession = (EboHttpSession) httpSession.getAttribute(SESSION_KEY);
		} catch (Exception e) {
			// Unlike the servlet variant, the cleanup checks for a null HTTP session coming from
			// the portlet session.
			if(httpSession != null)
				httpSession.removeAttribute(SESSION_KEY);
			ebiSession = null;
		}
		if (ebiSession == null) {
			String sessionId = getSessionID(httpSession);
			newEbiSession = (EbiHttpSession) getEbiSessionByID(sessionId);

			if (newEbiSession != null) {
				if (newEbiSession.getHttpSession(contextPath) == null) {
					ebiSession = (EboHttpSession) newEbiSession;
					ebiSession.setHttpSession(httpSession, contextPath);
					httpSession.setAttribute(SESSION_KEY, ebiSession);
					newEbiSession = null;
					return ebiSession;
				}
			}
		}
		if (ebiSession == null) {
			synchronized (httpSession) {
				ebiSession = (EboHttpSession) httpSession.getAttribute(SESSION_KEY);
				if (ebiSession == null) {
					try {
						ebiSession = (EboHttpSession) EboFactory.getEbiSession("com.syrorio.fw.api.EbiHttpSession");
					} catch (EboFactoryException fe) {
						throw new EboRuntimeException(fe, "");
					}
					ebiSession.setHttpSession(httpSession, contextPath);

					httpSession.setAttribute(SESSION_KEY, ebiSession);
					addEbiSession(ebiSession);
				}
			}
		}
		return (EbiHttpSession) ebiSession;
	}

	public EbiHttpSession getEbiHttpSession(HttpSession httpSession) {
		String sessionId;
		if (httpSession == null) {
			return null;
		} else {
			sessionId = getSessionID(httpSession);
		}
		// Only looks up registered sessions and never creates one; it returns null when no session
		// is registered for the ID.
		return (EbiHttpSession) m_sessions.get(sessionId);
	}

	public EbiSession getEbiEJBSession(EJBContext context) {
		return getEbiEJBSession(context.getCallerPrincipal());
	}

	/**
	 * Builds a fresh, unregistered session on each call and stamps it with the given principal.
	 */
	public EbiSession getEbiEJBSession(Principal p) {
		EboSession session = null;
		try {
			session = (EboSession) EboFactory.getEbiSession("com.syrorio.fw.api.EbiSession");
		} catch (EboFactoryException e) {
			throw new EboRuntimeException(e, "");
		}
		session.setServerPrincipal(p);
		return session;
	}

	public EbiSession getEbiSession() {
		try {
			return (EboSession) EboFactory.getEbiSession("com.syrorio.fw.api.EbiSession");
		} catch (EboFactoryException e) {
			throw new EboRuntimeException(e, "");
		}
	}

	/**
	 * A null ID yields a new unregistered session, while an unknown non-null ID yields null.
	 */
	public EbiSession getEbiSessionBySessionID(String shortSessionID) {
		if (shortSessionID != null) {
			return (EbiSession) m_sessions.get(shortSessionID);
		}

		//this will create a new EboSession
		return getEbiSession();
	}

	protected EbiSession getEbiSessionByID(String sessionId) {
		if (sessionId != null)
			return (EbiSession) m_sessions.get(sessionId);

		//this will create a new EboSession
		return getEbiSession();
	}

	/**
	  * Clean up the session. 
	  */
	public void removeSession(EbiSession session) {
		// Returns early when no session is registered under this ID, so a second removal of the
		// same session, as from both logoff and valueUnbound, does nothing.
		if (!m_sessions.containsKey(session.getSessionID()))
			return;

		if (session instanceof EboHttpSession) {
			EboHttpSession ebiSession = (EboHttpSession) session;
			m_sessions.remove(ebiSession.getSessionID());
		} else
			m_sessions.remove(session.getSessionID());
	}

	public void clearSessionCaches(String kbName, boolean onlyLoaded) {
		EbiSession session;

		if (m_sessions == null || m_sessions.size() <= 0)
			return;

		// Iterates over a copy of the values, so sessions added or removed during clearCache do
		// not disturb the loop.
		for (Iterator i = new ArrayList(m_sessions.values()).iterator(); i.hasNext();) {
			session = (EbiSession) i.next();

			if (session != null)
				session.clearCache(kbName, onlyLoaded);
		}
	}

	public void stateChanged(EboEvent ev) {
		if (ev instanceof EboInvalidateCacheEvent) {
			EboInvalidateCacheEvent invalidateEv = (EboInvalidateCacheEvent) ev;
			String key = invalidateEv.getContentKey();
			// Handles only events for the session cache holder; events for every other holder are
			// ignored.
			if (!invalidateEv.getCacheHolderID().equals("SESSION_CACHE_HOLDER"))
				return;
			int event = ev.getState();
			if (m_sessions == null || m_sessions.size() <= 0)
				return;

			for (Iterator i = new ArrayList(m_sessions.values()).iterator(); i.hasNext();) {
				EbiSession session = (EbiSession) i.next();

				if (session == null)
					continue;
				// CLEAR asks for a reload, anything else removes the object
				if (event == EboState.CLEAR)
					session.clearCache(key, true);
				else {
					session.removeObjectInCache(key);
				}
			}

		}
	}

	/**
	 * Closes and removes all sessions.
	 */
	public void close() {

		/**
		 * Synchronizing on this in case when garbage collections closes a pool at the
		 * same time close is called.
		 */
		synchronized (this) {
			EbiSession session;

			if (m_sessions != null) {

				/*
				 * Remove each session from the map while closing it.
				 */
				for (Iterator i = m_sessions.values().iterator(); i.hasNext();) {
					session = (EbiSession) i.next();
					// Removing through the iterator is the way to change the Hashtable during this
					// loop without breaking the iteration.
					i.remove();
					session.close();
				}
			}
			// Unlike destroy, which ends with a fresh empty table, close leaves the registry null.
			m_sessions = null;
		}
	}

	public void finalize() {
		close();
	}

	private void addEbiSession(EbiSession ejbSession) {
		String key = ejbSession.getSessionID();

		// An existing registration under the same ID is kept, not replaced.
		if (m_sessions.get(key) == null)
			m_sessions.put(key, ejbSession);
	}

	public String getSessionID(HttpSession httpSession) {

		String sessionId = httpSession.getId();

		//Workaround for WebLogic where session Id is
		//returned in <session Id>!<jvm Id> format.
		String serverInfo = EboFactory.getConfig().getProperty("FrameworkService/ServletContainer/version");
		// For example, an ID abc!123 becomes abc, but only when the configured container version
		// starts with the checked prefix; otherwise the ID is used as is.
		if (serverInfo != null && serverInfo.startsWith("WebLogic")) {

			int index = sessionId.indexOf("!");
			if (index != -1) {
				sessionId = sessionId.substring(0, index);
			}
		}

		return sessionId;
	}

	public void destroy() {

		/**
		 * Synchronizing on this in case when garbage collections closes a pool at the
		 * same time close is called.
		 */
		synchronized (this) {
			EbiSession session;

			if (m_sessions != null && m_sessions.size() > 0) {

				/*
				 * Remove each session from the map while destroying it.
				 */
				for (Iterator i = m_sessions.values().iterator(); i.hasNext();) {
					session = (EbiSession) i.next();
					i.remove();
					// Unlike close, this calls each session's destroy, which for HTTP sessions
					// also strips attributes from their HTTP sessions.
					session.destroy();
				}
			}
		}
		// The registry is replaced with an empty table, so the manager can register sessions again
		// after destroy.
		m_sessions = new Hashtable(89);
	}

	protected void dp(String m) {
		System.out.println("---- EboSessionManager: " + m);
	}

	protected EboRsrcBundleMgr getRsrcBundleMgr() {
		return EboRsrcBundleMgr.getResourceBundleManager();
	}
}
