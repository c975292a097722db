/*
 * HTTP parser exception, a subtype of EboMimeParserException, that carries only a message.
 */
package com.syrorio.fw.util.http;

import com.syrorio.fw.util.mime.EboMimeParserException;

/**
 * Http parser exception
 */

public class HttpParserException extends EboMimeParserException {
	
	public HttpParserException(String msg) {
		super(msg);
	}
}
