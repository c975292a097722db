/*
 * Subtype of EboDPException and the parent of EboTransformationException.
 */
package com.syrorio.portal.exception;

public class EboRenderException extends EboDPException {

	public EboRenderException() {
	}

	public EboRenderException(String message) {
		super(message);
	}
}
