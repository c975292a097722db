/*
 * Checked EboDPException subtype, offering a no-argument constructor and a message constructor.
 */
package com.syrorio.portal.exception;

public class EboHasNoMoreDocumentsException extends EboDPException {

  public EboHasNoMoreDocumentsException() {
	}

	public EboHasNoMoreDocumentsException(String message) {
		super(message);
	}
}
