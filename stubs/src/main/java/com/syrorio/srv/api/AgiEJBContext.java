// Stand-in for the SilverServer application server (com.syrorio.srv.api): the EJB context of
// the server's beans, which carries the caller's session.
package com.syrorio.srv.api;

import javax.ejb.EJBContext;

public interface AgiEJBContext extends EJBContext
{
    AgiSession getSession();
}
