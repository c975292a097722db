/*
 * Checked EboDPException subtype, offering a no-argument constructor and a message constructor.
 */
package com.syrorio.portal.exception;

public class EboStylesheetNotFoundException extends EboDPException {

	public EboStylesheetNotFoundException() {
	}

	public EboStylesheetNotFoundException(String message) {
		super(message);
	}
}
