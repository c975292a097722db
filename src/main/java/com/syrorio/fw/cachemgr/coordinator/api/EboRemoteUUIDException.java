/*
 * Coordinator remote error subtype that carries only a message string.
 */
package com.syrorio.fw.cachemgr.coordinator.api;

public class EboRemoteUUIDException extends EboCacheCoordinatorRemoteException {

	public EboRemoteUUIDException(String msg) {
		super(msg);
	}
}
