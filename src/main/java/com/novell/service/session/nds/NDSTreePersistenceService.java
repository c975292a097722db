/*
 * Remote PersistenceService for a session. persist finds the session's current connection through
 * its NDSContext and calls keep on it. Instances are exported as RMI objects when constructed.
 */
package com.novell.service.session.nds;

import com.novell.service.session.SessionException;
import com.novell.service.session.spi.RMISocketFactories;
import com.novell.service.session.spi.SessionImpl;
import com.novell.service.session.xplat.Connection;
import com.novell.service.session.xplat.NDSContext;
import com.novell.service.session.xplat.PersistenceService;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class NDSTreePersistenceService extends UnicastRemoteObject implements PersistenceService
{
    SessionImpl session;
    /** <p>构造函数</p> */
    NDSTreePersistenceService(SessionImpl session) throws RemoteException
    {
        // The superclass's no-argument constructor exports this object on an anonymous port with
        // the default sockets.
        this.session = session;
    }

    /** <p>构造函数</p> */
    NDSTreePersistenceService(SessionImpl sessionimpl,RMISocketFactories rmisocketfactories) throws RemoteException
    {
        // The port and both socket factories come from the supplied RMISocketFactories.
        super(rmisocketfactories.getPort(),rmisocketfactories.getClientSocketFactory(),rmisocketfactories.getServerSocketFactory());
        this.session = sessionimpl;
    }

    /** <p>持久化</p> */
    public void persist() throws SessionException,RemoteException
    {
        // The session's state is read on each call, not at construction, and must be an
        // NDSContextSessionState at that moment.
        NDSContextSessionState ndscontextsessionstate = (NDSContextSessionState)session.getState();
        NDSContext ndscontext = ndscontextsessionstate.context;
        Connection connection = ndscontext.getConnection();
        connection.keep();
    }
}
