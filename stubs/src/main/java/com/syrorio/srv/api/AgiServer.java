// Stand-in for the SilverServer application server (com.syrorio.srv.api): the running server.
package com.syrorio.srv.api;

import com.syrorio.rts.adminapi.AgiAdmServer;

public interface AgiServer extends AgiAdmServer
{
}
