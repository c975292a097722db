package com.novell.service.session.nds;

import com.novell.service.session.SessionException;
import com.novell.service.session.spi.RMISocketFactories;
import com.novell.service.session.spi.SessionImpl;
import com.novell.service.session.xplat.NDSContext;
import com.novell.service.session.xplat.PersistenceService;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class NDSServerPersistenceService
  extends UnicastRemoteObject
  implements PersistenceService
{
  SessionImpl session;

  /** Creates a new PersistenceService for the given Session. This
   * method should not be called directly; it is called by the Session through
   * a SessionService factory.
   * @param s The session on which this service is based on. This cannot
   * be null.
   * @throws RemoteException If the super class throws a RemoteException.
   */
  NDSServerPersistenceService(SessionImpl s) throws RemoteException
  {
    // The default UnicastRemoteObject constructor exports this object on an anonymous port.
    session = s;
  }

  /** Creates a new PersistenceService for the given Session with custom sockets. This
   * method should not be called directly; it is called by the Session through
   * a SessionService factory.
   * @param s The session on which this service is based on. This cannot
   * be null.
   * @param sock_fact Sockets factories used to create client and server
   *  socket for the remote object.
   * @throws RemoteException If the super class throws a RemoteException.
   */
  NDSServerPersistenceService(SessionImpl s, RMISocketFactories sock_fact) throws RemoteException
  {
  	// Exported with the port and socket factories taken from sock_fact, so sock_fact must not be
  	// null.
  	super ( sock_fact.getPort(), 
			sock_fact.getClientSocketFactory(), 
			sock_fact.getServerSocketFactory());
    session = s;
  }

  public void persist()
         throws SessionException, RemoteException
  {
    // The session's state must be an NDSContextSessionState, or a ClassCastException follows.
    // keep() is called on the connection of its context.
    NDSContextSessionState bss = (NDSContextSessionState)session.getState();
    NDSContext context = bss.context;
    context.getConnection().keep();
  }

}
