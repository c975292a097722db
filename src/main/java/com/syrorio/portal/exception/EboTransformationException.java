/*
 * Extends EboRenderException, so render handlers also catch it.
 */
package com.syrorio.portal.exception;

public class EboTransformationException extends EboRenderException {

	public EboTransformationException() {
	}

	public EboTransformationException(String message) {
		super(message);
	}
}
