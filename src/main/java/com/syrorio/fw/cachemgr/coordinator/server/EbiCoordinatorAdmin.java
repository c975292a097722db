/*
 * Remote admin operations on the coordinator; the implementation rejects a null or wrong key with
 * EboRemoteInvalidAuthorizationException.
 */
package com.syrorio.fw.cachemgr.coordinator.server;

import com.syrorio.fw.cachemgr.coordinator.api.EboRemoteInvalidAuthorizationException;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Vector;

public interface EbiCoordinatorAdmin extends Remote {
	/**
	 * The implementation calls the server's shutdown, then System.exit(0).
	 */
	public void shutdown			(String app_ID, Serializable key)
		throws RemoteException,EboRemoteInvalidAuthorizationException;
		
	public void reset				(Serializable key)
		throws RemoteException,EboRemoteInvalidAuthorizationException;
		
		
	/**
	 * Returns -1 for an unknown application.
	 */
	public int getClientCount		(String app_ID, Serializable key)
		throws RemoteException, EboRemoteInvalidAuthorizationException;
		
	public Vector getClientList	(String app_ID, Serializable key)
		throws RemoteException, EboRemoteInvalidAuthorizationException;

	/**
	 * Returns the number of clients removed because isClientAlive threw; a false reply is only
	 * logged.
	 */
	public int checkClients (Serializable key)
		throws RemoteException,EboRemoteInvalidAuthorizationException;
	
	public void changeLoggingLevel (int level, Serializable key)
		throws RemoteException, EboRemoteInvalidAuthorizationException;
	
}
