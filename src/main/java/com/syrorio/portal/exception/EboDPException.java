/*
 * Checked root of this exception hierarchy, so callers must catch or declare it.
 */
package com.syrorio.portal.exception;

public class EboDPException extends Exception {

	public EboDPException() {
	}

	public EboDPException(String message) {
		super(message);
	}
}
