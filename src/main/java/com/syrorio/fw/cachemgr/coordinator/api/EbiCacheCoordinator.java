/*
 * Remote contract for registering per-client invalidation callbacks under an application ID and
 * broadcasting invalidations of a primary key in named caches.
 */
package com.syrorio.fw.cachemgr.coordinator.api;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

public interface EbiCacheCoordinator extends Remote {
	public static final String s_CoordinatorKey = "EboCacheCoordinator";

	
	/**
	 * Registering the same client ID again replaces its earlier callback.
	 */
	public void registerClient (String app_ID, String client_ID, Serializable key, EbiClientCacheNotification ref)
		throws RemoteException, EboRemoteInvalidAuthorizationException;


	public void unregisterClient (String app_ID, String client_ID, Serializable key)
		throws RemoteException, EboRemoteInvalidAuthorizationException;

	/**
	 * The implementation forwards this to every other client registered for the application and
	 * skips client_ID.
	 */
	public void notify (String app_ID, String client_ID, Serializable key,
						String cacheName, String primaryKey, Serializable changedState)
		throws RemoteException, EboRemoteInvalidAuthorizationException;

	public void notify (String app_ID, String client_ID, Serializable key,
						String [] cacheName, String primaryKey, Serializable changedState)
		throws RemoteException, EboRemoteInvalidAuthorizationException;
}
