/*
 * Remote interface through which RMI clients obtain SessionManager objects for a given environment
 * and scope, failing with SessionException or RemoteException.
 */
package com.novell.service.session.spi;

import com.novell.service.session.SessionEnv;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionManager;

public interface SessionManagerService extends java.rmi.Remote {
    SessionManager getSessionManager(SessionEnv env, int scope) throws SessionException, java.rmi.RemoteException;

    SessionManager getWorkstationSessionManager(SessionEnv env, int scope) throws SessionException, java.rmi.RemoteException;
}
