/*
 * Checked EboDPException subtype with a no-argument constructor and a message constructor.
 */
package com.syrorio.portal.exception;

public class EboPersistentException extends EboDPException {

	public EboPersistentException() {
	}

	public EboPersistentException(String message) {
		super(message);
	}
}
