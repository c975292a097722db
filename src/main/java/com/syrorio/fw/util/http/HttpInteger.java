/*
 * Holds an HTTP integer value in two forms, raw bytes and an Integer. parse() reads the whole raw
 * array as a number, and updateByteValue() writes the number back out as bytes. setValue marks the
 * object valid.
 */
package com.syrorio.fw.util.http;

public class HttpInteger extends BasicValue {
	
	Integer value = null;
	
	protected void parse() {
		ParseState ps = new ParseState();
		ps.ioff = 0;
		ps.bufend = raw.length;
		value = new Integer(HttpParser.parseInt(raw, ps));
	}
	
	protected void updateByteValue() {
		HttpBuffer hbuf = new HttpBuffer();
		hbuf.appendInt(value);
		raw = hbuf.getByteCopy();
		roff = 0;
		rlen = raw.length;
	}
	
	public Object getValue() {
		validate();
		return value;
	}
	
	public void setValue(int i) {
		// Equal values return early, so the byte form is not invalidated needlessly.
		if (value.intValue() == i) {
			return;
		}
		invalidateByteValue();
		value = new Integer(i);
		isValid = true;
	}
	
	public void setValue(Integer i) {
		if (i.intValue() == value.intValue()) {
			return;
		}
		invalidateByteValue();
		value = i;
		isValid = true;
	}
	
	HttpInteger(boolean iv, int i) {
		isValid = iv;
		value = new Integer(i);
	}
	
	public HttpInteger() {
		isValid = false;
	}
}
