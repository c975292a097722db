package com.syrorio.fw.api;

import com.syrorio.fw.util.EbiStateChangeListener;

import javax.ejb.EJBContext;
import javax.portlet.PortletRequest;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * An <code>EbiSessionManager</code> creates, manages, and destroys {@link com.syrorio.fw.api.EbiSession}s.
 *
 */
public interface EbiSessionManager extends EbiManager, EbiStateChangeListener
{
    // String constants naming servlet containers, for configuration.
    public static final String SERVLET_CONTAINER_SSSW="SilverStream";
    /**
     * These names are matched against configuration to choose container-specific session handling,
     * so changing a string will break existing configurations.
     */
    public static final String SERVLET_CONTAINER_WEBLOGIC="WebLogic";
    public static final String SERVLET_CONTAINER_WEBSPHERE="Websphere";

    /**
     * There are three overloads so that a servlet request, a portlet request or a raw HttpSession
     * all lead to the same session wrapper.
     */
    public EbiHttpSession getEbiHttpSession(HttpServletRequest httpRequest);
    public EbiHttpSession getEbiHttpSession(PortletRequest portletRequest);
    public EbiHttpSession getEbiHttpSession(HttpSession httpSession);

    /**
     * Returns an <code>EbiSession</code> for the given <code>javax.ejb.EJBContext</code>.
     */
    public EbiSession getEbiEJBSession(EJBContext ejbContext);

    /**
     * Returns <code>EbiSession</code> associated with the current thread.
     */
    public EbiSession getEbiSession();

    /**
     * Returns <code>EbiSession</code> associated with the actual session ID.
     */
    public EbiSession getEbiSessionBySessionID(String sessionID);

    /**
     * Removes the given <code>EbiSession</code>.
     */
    public void removeSession(EbiSession session);

    /**
     * Remove <code>Ebi</code> caches associated with this session.
     */
    public void clearSessionCaches(String sessionID, boolean clearServerCaches);

    /**
     * This closes the manager itself, not a single session; single sessions are closed with
     * removeSession.
     */
    public void close();
}
