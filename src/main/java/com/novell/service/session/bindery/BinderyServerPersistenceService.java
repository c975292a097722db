package com.novell.service.session.bindery;

import com.novell.service.session.SessionException;
import com.novell.service.session.spi.RMISocketFactories;
import com.novell.service.session.spi.SessionImpl;
import com.novell.service.session.xplat.PersistenceService;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * Keeps the connection of a bindery server session open (made persistent).
 */
public class BinderyServerPersistenceService
  extends UnicastRemoteObject
  implements PersistenceService
{
  SessionImpl session;

  /**
   * Exported with the default UnicastRemoteObject settings. The session is kept so that each
   * persist() reads its current state.
   */
  BinderyServerPersistenceService(SessionImpl s) throws RemoteException
  {
    session = s;
  }

  /**
   * sock_fact must not be null. Its port and factories are used to export this object.
   */
  BinderyServerPersistenceService(SessionImpl s, RMISocketFactories sock_fact) throws RemoteException
  {
    super ( sock_fact.getPort(),
			sock_fact.getClientSocketFactory(),
			sock_fact.getServerSocketFactory());
    session = s;
  }

  /**
   * Fails with ClassCastException once the session's state is no longer a
   * BinderyServerSessionState.
   */
  public void persist()
         throws SessionException, RemoteException
  {
    // The session's state must be a BinderyServerSessionState; keep() is called on its connection.
    BinderyServerSessionState bss = (BinderyServerSessionState)session.getState();
    bss.getConnection().keep();
  }
}
