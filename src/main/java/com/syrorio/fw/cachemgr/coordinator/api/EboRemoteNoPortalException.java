/*
 * Coordinator remote error subtype that carries only a message string.
 */
package com.syrorio.fw.cachemgr.coordinator.api;

public class EboRemoteNoPortalException extends EboCacheCoordinatorRemoteException {

	public EboRemoteNoPortalException(String msg) {
		super(msg);
	}
}
