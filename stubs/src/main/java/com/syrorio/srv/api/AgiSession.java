// Stand-in for the SilverServer application server (com.syrorio.srv.api): a session of the
// server; on the real server its HTTP sessions implement it.
package com.syrorio.srv.api;

import com.syrorio.rt.util.AgoSecurityException;
import com.syrorio.rt.util.AgoUnrecoverableSystemException;
import com.syrorio.rts.adminapi.AgiAdmSession;
import java.security.Principal;

public interface AgiSession extends AgiAdmSession
{
    AgiServer getAgiServer();
    Principal getPrincipal();
    void loginUser(String name, String password) throws AgoSecurityException, AgoUnrecoverableSystemException;
}
