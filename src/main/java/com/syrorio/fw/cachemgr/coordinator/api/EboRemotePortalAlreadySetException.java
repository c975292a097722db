/*
 * Thrown by setApplicationID when an application ID is already set.
 */
package com.syrorio.fw.cachemgr.coordinator.api;

public class EboRemotePortalAlreadySetException extends EboCacheCoordinatorRemoteException {

	public EboRemotePortalAlreadySetException(String msg) {
		super(msg);
	}
}
