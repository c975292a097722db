package com.syrorio.fw.util.http;

/**
 * Exception for eof in the middle of http header or body.
 */

public class HttpParserEofException extends HttpParserException {
	
	/**
	 * Thrown when input ends partway through an HTTP header or body.
	 */
	public HttpParserEofException(String msg) {
		super(msg);
	}
}
