/*
 * Checked EboDPException subtype; its message constructor passes the text to the superclass.
 */
package com.syrorio.portal.exception;

public class EboNotFoundException extends EboDPException {

	public EboNotFoundException() {
	}

	public EboNotFoundException(String message) {
		super(message);
	}
}
