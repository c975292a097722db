package com.novell.service.session.xplat;

import com.novell.service.session.SessionException;
import com.novell.service.session.SessionService;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Get the server's DN
 */
public interface GetServerDN extends SessionService, Remote {
    /**
     * Upper bound on DN length in characters. Nothing in this interface enforces it.
     */
    public static final int MAX_DN_CHARS = 256;

    /**
     * Returns a server's name in DN format.
     * @return a DN for the server
     * @exception com.novell.service.session.SessionException is thrown if the server name is bad or the remote 
	 * service cannot return the server DN
	 * @exception java.rmi.RemoteException is thrown if the remote service becomes 
	 * unavailable
     */
    String getServerDN() throws SessionException, RemoteException; 
    
}
