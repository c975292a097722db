/*
 * Unchecked exception carrying only a message, for a rejected HTTP value.
 */
package com.syrorio.fw.util.http;

public class HttpInvalidValueException extends RuntimeException {
	
	public HttpInvalidValueException(String s) {
		super(s);
	}
}
