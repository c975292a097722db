// Stand-in for the SilverServer admin API (com.syrorio.rts.adminapi): a session of the server.
package com.syrorio.rts.adminapi;

public interface AgiAdmSession
{
    boolean isUserLoggedIn();
}
