/*
 * Checks that the session manager creates a framework session for a request's HTTP session and
 * later returns that same object when looked up by the session ID. Both servlet objects are
 * dynamic proxies answering only the few methods the manager calls here.
 */
package com.syrorio.fw.session;

import static org.junit.Assert.*;

import com.syrorio.fw.api.EbiHttpSession;
import java.lang.reflect.Proxy;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import org.junit.Test;

/**
 * The session manager's table: a request's HTTP session gets a framework session, which is then
 * found again by its session ID.
 */
public class EboSessionManagerTest
{
    @Test
    public void sessionOfARequestIsFoundByItsID()
    {
        // Backs the proxy's getAttribute and setAttribute, so anything the manager stores on the
        // session can be read back.
        final java.util.Map attrs = new java.util.HashMap();
        // Every call returns "s1" for getId, and any method not handled returns null.
        final HttpSession http = (HttpSession)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { HttpSession.class },
            (p, m, a) -> m.getName().equals("getId") ? "s1" : m.getName().equals("getAttribute") ? attrs.get(a[0])
                         : m.getName().equals("setAttribute") ? attrs.put(a[0], a[1]) : null);
        // Every getSession overload returns the same proxy session; the context path is "/app".
        HttpServletRequest rq = (HttpServletRequest)Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { HttpServletRequest.class },
            (p, m, a) -> m.getName().equals("getSession") ? http : m.getName().equals("getContextPath") ? "/app" : null);
        EboSessionManager mgr = new EboSessionManager();
        EbiHttpSession session = mgr.getEbiHttpSession(rq);
        // assertSame requires the identical session object, not an equal one.
        assertSame(session, mgr.getEbiSessionBySessionID("s1"));
    }
}
