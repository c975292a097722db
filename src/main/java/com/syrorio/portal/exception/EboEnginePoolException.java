/*
 * Checked EboDPException subtype; its message constructor passes the text to the superclass.
 */
package com.syrorio.portal.exception;

public class EboEnginePoolException extends EboDPException {

	public EboEnginePoolException() {
	}

	public EboEnginePoolException(String message) {
		super(message);
	}
}
