/*
 * Declares the factory contract that builds the initial SessionImpl for a given SessionManager,
 * reporting failures as session or remote errors.
 */
package com.novell.service.session.spi;

import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManager;

import java.rmi.RemoteException;

public interface InitialSessionFactory
{
    public SessionImpl getInitialSession( SessionManager sessionManager )
        throws SessionException, RemoteException;
}
