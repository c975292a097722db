/*
 * Extends EboCutException, so catching EboCutException or EboDPException catches it too.
 */
package com.syrorio.portal.exception;

public class EboExtractException extends EboCutException {

	public EboExtractException() {
	}

	public EboExtractException(String message) {
		super(message);
	}
}
