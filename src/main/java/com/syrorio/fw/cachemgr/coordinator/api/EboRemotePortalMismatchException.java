/*
 * Message-only coordinator remote error, declared by checkApplicationID and registerClient.
 */
package com.syrorio.fw.cachemgr.coordinator.api;

public class EboRemotePortalMismatchException extends EboCacheCoordinatorRemoteException {

	public EboRemotePortalMismatchException(String msg) {
		super(msg);
	}
}
