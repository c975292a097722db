/*
 * Checked EboDPException subtype with a no-argument constructor and a message constructor.
 */
package com.syrorio.portal.exception;

public class EboEngineInstantiationException extends EboDPException {

  public EboEngineInstantiationException() {
	}

	public EboEngineInstantiationException(String message) {
		super(message);
	}
}
