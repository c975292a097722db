/*
 * Checked EboDPException subtype with a no-argument constructor and a message constructor.
 */
package com.syrorio.portal.exception;

public class EboHasNoMoreDevicesException extends EboDPException {

  public EboHasNoMoreDevicesException() {
	}

	public EboHasNoMoreDevicesException(String message) {
		super(message);
	}
}
