package com.novell.service.session;

/**
 * A service that a Session hands out by its key (Session.getService).
 */
public interface SessionService
{
}
