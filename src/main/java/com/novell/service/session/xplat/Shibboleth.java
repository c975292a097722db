/*
 * Declares the session-level password operations (authenticate, change, set and verify a password,
 * authenticate a service principal, and undo authentication), each taking plaintext strings and
 * able to fail with SessionException or RemoteException.
 */
package com.novell.service.session.xplat;

import com.novell.service.security.NdsIdentity;
import com.novell.service.session.SessionException;
import com.novell.service.session.SessionService;

import java.rmi.RemoteException;

public interface Shibboleth extends SessionService {
    public void authenticate(String username, String password, boolean mutual) throws SessionException, RemoteException;

    /**
     * The NAS variants take an NdsIdentity alongside the credentials, and unauthenticateNAS is
     * keyed by that identity rather than a username.
     */
    public void authenticateNAS(NdsIdentity identity, String username, String password, boolean mutual) throws SessionException, RemoteException;

    public void authenticateService(String principal) throws SessionException, RemoteException;

    public void changePassword(String username, String oldPassword, String newPassword, boolean mutual) throws SessionException, RemoteException;

    public void setPassword(String username, String password, boolean mutual) throws SessionException, RemoteException;

    public void unauthenticate() throws SessionException, RemoteException;

    public void unauthenticateNAS(NdsIdentity identity) throws SessionException, RemoteException;


    public void verifyPassword(String username, String password, boolean mutual) throws SessionException, RemoteException;
}
