/*
 * Base RemoteException for coordinator errors; it carries only a message string.
 */
package com.syrorio.fw.cachemgr.coordinator.api;

import java.rmi.RemoteException;

public class EboCacheCoordinatorRemoteException extends RemoteException {

	public EboCacheCoordinatorRemoteException(String msg) {
		super(msg);
	}
}
