// Stand-in for the SilverServer application server (com.syrorio.srv.ambry): the manager of the
// server's own session, whose principal is the anonymous user until someone logs in on it.
package com.syrorio.srv.ambry;

import com.syrorio.srv.admin.AgoServer;
import com.syrorio.srv.api.AgiServer;
import com.syrorio.srv.api.AgiSession;
import com.syrorio.srv.security.AgUserPasswordException;
import java.security.Principal;

/**
 * Holds one lazily created manager whose single session is shared by all callers; its principal
 * starts anonymous, and a failed loginUser leaves it unchanged.
 */
public class AgWebbaseMgr
{
    private static AgWebbaseMgr g_mgr;

    private final Session m_session = new Session(new AgoServer());

    public static synchronized AgWebbaseMgr getWebbaseMgr()
    {
        if (g_mgr == null)
            g_mgr = new AgWebbaseMgr();
        return g_mgr;
    }

    public static AgiSession getSession()
    {
        return getWebbaseMgr().m_session;
    }

    static class Session implements AgiSession
    {
        private static final Principal ANONYMOUS = new Principal()
        {
            public String getName() { return "Anonymous"; }
            public String toString() { return getName(); }
        };

        private final AgoServer m_server;
        private Principal m_principal = ANONYMOUS;

        Session(AgoServer server) { m_server = server; }

        public AgiServer getAgiServer() { return m_server; }

        public synchronized Principal getPrincipal() { return m_principal; }

        public synchronized boolean isUserLoggedIn() { return m_principal != ANONYMOUS; }

        public synchronized void loginUser(String name, String password) throws AgUserPasswordException
        {
            m_principal = m_server.getHttpServer().getUserManager().getAuthenticatedUser(name, password);
        }
    }
}
