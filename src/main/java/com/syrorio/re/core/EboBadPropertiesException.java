/*
 * Exception for bad properties offering the usual four constructors, passing message and cause to
 * EboException.
 */
package com.syrorio.re.core;

import com.syrorio.fw.exception.EboException;

/*
 Wrapper for base exception types.
*/
public class EboBadPropertiesException extends EboException {

	private Exception exception;

	public EboBadPropertiesException() { }
	public EboBadPropertiesException(String message) {
		super(message);
	}
	public EboBadPropertiesException(Exception exception) {
		super(exception);
	}
	public EboBadPropertiesException(String message, Exception exception) {
		super(message, exception);
	}

}
