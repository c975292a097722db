package com.novell.service.session.bindery;

import com.novell.java.security.I2L;
import com.novell.service.session.SessionException;
import com.novell.service.session.spi.RMISocketFactories;
import com.novell.service.session.spi.SessionImpl;
import com.novell.service.session.xplat.Connection;
import com.novell.service.session.xplat.ShibbolethImpl;
import com.novell.service.session.xplat.ShibbolethRemote;

import java.rmi.RemoteException;

/** Implementation of Shibboleth for Bindery connections.
 */
public class BinderyShibboleth extends ShibbolethImpl {
    private static final boolean DEBUG = false;
    private static final boolean I_DEBUG = false;
    private static final boolean LOGOUT_DEBUG = false;
    private static final boolean S_DEBUG = false;
    /**
     * This is the same name BinderyServerSessionState.getService matches to build this service.
     */
    protected static final String KEY = "com.novell.service.session.xplat.Shibboleth.534154414E";
    SessionImpl session;


    /** Instantiates a new Shibboleth for use with a Bindery/Xplat session.
     * @param s The session this service relates to. This must be non-null.
     * @throws SessionException If a session error occurs (such as the connection being
     * invalid). You should always be prepared to catch this exception.
     * @throws RemoteException If a Remote error occurs (such as the server going down
     * unexpectedly, or the network going down). You should always be prepared
     * to catch this exception.
     */
    BinderyShibboleth(SessionImpl s) throws SessionException, RemoteException {
        // Uses the superclass default constructor, without custom socket factories.
        session = s;
    }

    BinderyShibboleth(SessionImpl s, RMISocketFactories sf) throws SessionException, RemoteException {
        // The socket factories go to the superclass, which needs them at construction.
        super(sf);
        session = s;
    }
    public void authenticate(String authString, String authType, boolean isImpersonation) throws SessionException, RemoteException {
        // Impersonation is rejected before the connection is touched. The same rule holds for
        // changePassword, setPassword and verifyPassword.
        if (isImpersonation) {
            throw new SessionException (I2L.getString("CONFIGURATION"));
        }
        this.getConnection().login(authString, authType);
    }

    public ShibbolethRemote.NMASAndFDN authenticateNAS(String authString, String authType, boolean isImpersonation) throws SessionException, RemoteException {
        // NAS authentication is not offered for bindery connections and always fails.
        throw new SessionException(I2L.getString("INVALID_AUTHENTICATOR_PROTOCOL"));
    }

    public void authenticateService(String serviceName) throws SessionException {
        throw new SessionException(I2L.getString("INVALID_AUTHENTICATOR_PROTOCOL"));
    }

    public void changePassword(String authString, String oldPassword, String newPassword, boolean isImpersonation) throws SessionException, RemoteException {
        if (isImpersonation) {
            throw new SessionException (I2L.getString("CONFIGURATION"));
        }
        this.getConnection().changePassword(authString, oldPassword, newPassword);
    }

    private Connection getConnection() throws SessionException, RemoteException {
        // The session's current state must be a BinderyServerSessionState, or a ClassCastException
        // follows. The connection is read on each call, so it follows a replaced state.
        return ((BinderyServerSessionState)session.getState()).connection;
    }

    public void setPassword(String authString, String newPassword, boolean isImpersonation) throws SessionException, RemoteException {
        if (isImpersonation) {
            throw new SessionException (I2L.getString("CONFIGURATION"));
        }
        this.getConnection().setPassword(authString, 256, newPassword);
    }

    public void unauthenticate() throws SessionException, RemoteException {

		// Logs out on the connection without first checking whether it is authenticated.
		this.getConnection().logout();

    }

    public void unauthenticateNAS(int handle) throws SessionException, RemoteException {
        throw new SessionException (I2L.getString("INVALID_AUTHENTICATOR_PROTOCOL"));
    }

    public void verifyPassword(String authString, String curPassword, boolean isImpersonation) throws SessionException, RemoteException {
        if (isImpersonation) {
            throw new SessionException (I2L.getString("CONFIGURATION"));
        }
        this.getConnection().verifyPassword(authString, 256 , curPassword);
    }
}
