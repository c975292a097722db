package com.novell.service.session;

/**
 * The root of a session tree, as SessionManagerFactory hands it out.
 */
public interface SessionManager extends Session
{
}
