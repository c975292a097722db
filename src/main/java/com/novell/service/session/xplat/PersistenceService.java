package com.novell.service.session.xplat;

import com.novell.service.session.SessionException;
import com.novell.service.session.SessionService;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * INTERNAL USE ONLY: out of the core API.
 */
public interface PersistenceService
  extends
  SessionService,
  Remote
{


  /**
   * Key identifying this service.
   */
  public static final String KEY = "com.novell.service.session.xplat.PersistenceService"+".5065726379";


  /**
   * Declares RemoteException because the interface extends Remote and may be called over RMI.
   */
  public void persist()
    throws SessionException, RemoteException;

}
