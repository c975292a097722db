/*
 * Models a closed set of three state-change values as a typesafe enumeration: the instances built
 * here are the constants readWrite, cloneBeforeWrite and readOnly, and the two factory methods map
 * their text back to those shared objects. Equality and hashing go by the string value, not by
 * identity.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class StateChange implements Serializable {

	public static final String _readWrite = new String("readWrite");

	public final static StateChange readWrite = new StateChange(_readWrite);

	public static final String _cloneBeforeWrite = new String("cloneBeforeWrite");

	public final static StateChange cloneBeforeWrite = new StateChange(_cloneBeforeWrite);

	public static final String _readOnly = new String("readOnly");

	public final static StateChange readOnly = new StateChange(_readOnly);

	/**
	 * Matches by content with equals, so any string equal to a constant's text returns that shared
	 * constant; null or unknown text throws IllegalArgumentException, and for example "readonly"
	 * fails because the match is case-sensitive.
	 */
	public static StateChange fromValue(String value) {
		if (value == null)
			throw new IllegalArgumentException("can not instantiate enumeration with null value");
		if (value.equals(_readWrite))
			return readWrite;
		if (value.equals(_cloneBeforeWrite))
			return cloneBeforeWrite;
		if (value.equals(_readOnly))
			return readOnly;
		throw new IllegalArgumentException(">" + value + "< not in enumeration");
	}

	/**
	 * Same mapping as fromValue but against literal text; both return the same constant, or throw,
	 * for any input.
	 */
	public static StateChange fromString(String value) {
		if (value == null)
			throw new IllegalArgumentException("can not instantiate enumeration with null value");
		if (value.equals("readWrite"))
			return readWrite;
		if (value.equals("cloneBeforeWrite"))
			return cloneBeforeWrite;
		if (value.equals("readOnly"))
			return readOnly;
		throw new IllegalArgumentException(">" + value + "< not in enumeration");
	}

	private String _value;

	public String getValue() {
		return this._value;
	}

	public String toString() {
		return _value.toString();
	}

	/**
	 * Accepts this class or a subclass and compares the two string values.
	 */
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (!StateChange.classForName("com.novell.afw.wsrp.core.StateChange").isAssignableFrom(obj.getClass()))
			return false;
		return ((StateChange) obj).getValue().equals(this.getValue());
	}

	public int hashCode() {
		return toString().hashCode();
	}

	static Class classForName(String s) {
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	protected StateChange(String s) {
		super();
		this._value = s;
	}

}
