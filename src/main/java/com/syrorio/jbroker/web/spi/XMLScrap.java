/*
 * One event from an XMLReader. type() returns the event's kind as one of the four constants, and
 * the other methods give its name parts, text content and values.
 */
package com.syrorio.jbroker.web.spi;

public abstract interface XMLScrap extends Cloneable {

	public static final int DOCUMENT_END = 1;
	public static final int ELEMENT_START = 2;
	public static final int ELEMENT_END = 3;
	public static final int CONTENT = 4;

	public abstract int type();

	/**
	 * The int-indexed getters go with getLength; getValue(namespace, localName) looks a value up
	 * by name instead.
	 */
	public abstract int getLength();

	public abstract String getValue(int i);

	public abstract String getURI(int i);

	public abstract String getLocalName(int i);

	public abstract String getQName(int i);

	public abstract String getValue(String namespace, String localName);

	public abstract String getLocalName();

	public abstract String getQName();

	public abstract String getURI();

	public abstract String getContent();

}
