/*
 * Mutable, serializable box for one boolean; it is false until a value is set.
 */
package com.novell.service.toolkit.jcl;

import java.io.Serializable;

/**
 * Class to store a Netware boolean
 */
public final class NWBoolean implements Serializable {

	private boolean _value;

	public NWBoolean() {
	}

	public NWBoolean(boolean value) {
		_value = value;
	}

	public boolean getValue() {
		return _value;
	}

	public void setValue(boolean value) {
		_value = value;
	}

	public String toString() {
		// Prints the runtime class name, a colon and the value, for example
		// "com.novell.service.toolkit.jcl.NWBoolean:true".
		return getClass().getName() + ":" + _value;
	}
}
