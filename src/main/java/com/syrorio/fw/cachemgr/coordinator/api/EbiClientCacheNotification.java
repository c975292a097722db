/*
 * Callback that each registered client exports, so the coordinator can probe whether it is alive
 * and push invalidations for one or several caches.
 */
package com.syrorio.fw.cachemgr.coordinator.api;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;

public interface EbiClientCacheNotification extends Remote {
	
	public boolean isClientAlive() throws RemoteException;


	public void invalidate(String cacheName, String primaryKey, Serializable forUpdate) throws RemoteException;

	public void invalidate (String cacheNames[], String primaryKey, Serializable forUpdate) throws RemoteException;
}
