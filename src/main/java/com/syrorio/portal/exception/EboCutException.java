/*
 * Subtype of EboDPException, so a handler for EboDPException also catches it.
 */
package com.syrorio.portal.exception;

public class EboCutException extends EboDPException {

	public EboCutException() {
	}

	public EboCutException(String message) {
		super(message);
	}
}
