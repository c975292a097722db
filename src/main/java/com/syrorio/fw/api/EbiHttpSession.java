package com.syrorio.fw.api;

import javax.servlet.http.HttpSession;

/**
 * A framework session bound to the HTTP sessions of one client, one per context path.
 *
 * @see com.syrorio.fw.session.EboHttpSession
 */
public interface EbiHttpSession extends EbiSession
{
    /**
     * One HTTP session is held per context path, and it is set and fetched by that path.
     */
    public HttpSession getHttpSession( String contextPath );

    public void setHttpSession( HttpSession httpSession, String contextPath );

    public HttpSession[] getHttpSessions();

    public void invalidateHttpSession();
}
