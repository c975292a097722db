/*
 * Wraps a MIME type as an HTTP value. parse() builds an EboMimeType from the raw bytes and reports
 * any failure through error(). updateByteValue() turns the type's string form back into raw bytes.
 */
package com.syrorio.fw.util.http;

import com.syrorio.fw.util.mime.EboMimeType;

public class HttpMimeType extends BasicValue {
	
	EboMimeType type = null;
	
	protected void parse() throws HttpParserException {
		String s = new String(raw, 0, raw.length);
		try {
			type = new EboMimeType(s);
		} catch (Exception e) { error("Invalid content type."); }
	}
	
	protected void updateByteValue() {
		String s = type.toString();
		raw = new byte[s.length()];
		roff = 0;
		rlen = raw.length;
		raw = s.getBytes();
	}
	
	public Object getValue() {
		validate();
		return type;
	}
	
	public HttpMimeType() { }
	
	HttpMimeType(boolean iv, EboMimeType type) {
		isValid = iv;
		this.type = type;
	}
}
