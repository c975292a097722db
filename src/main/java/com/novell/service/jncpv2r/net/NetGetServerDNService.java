/*
 * Base for an RMI remote object that provides GetServerDN, with getServerDN left to subclasses.
 * One constructor exports the object through UnicastRemoteObject's defaults; the other exports it
 * on a given port with given client and server socket factories.
 */
package com.novell.service.jncpv2r.net;

import com.novell.service.session.SessionException;
import com.novell.service.session.spi.RMISocketFactories;
import com.novell.service.session.xplat.GetServerDN;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public abstract class NetGetServerDNService extends UnicastRemoteObject implements GetServerDN
{
    public static final String KEY = "com.novell.service.session.xplat.GetServerDN.1029834512";

    public NetGetServerDNService() throws RemoteException
    {
    }

    /**
     * Takes the port and both socket factories from sockFact, and exports the object with them
     * when it is constructed.
     */
    public NetGetServerDNService(RMISocketFactories sockFact) throws RemoteException
    {
        super(sockFact.getPort(), sockFact.getClientSocketFactory(), sockFact.getServerSocketFactory());
    }

    public abstract String getServerDN() throws SessionException, RemoteException;
}
