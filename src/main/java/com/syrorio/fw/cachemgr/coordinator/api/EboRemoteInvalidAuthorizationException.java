/*
 * Signals a key rejected by the coordinator's check; the reason becomes the message.
 */
package com.syrorio.fw.cachemgr.coordinator.api;

public class EboRemoteInvalidAuthorizationException extends EboCacheCoordinatorRemoteException {

	public EboRemoteInvalidAuthorizationException(String reason) {
		super(reason);
	}

	
}
