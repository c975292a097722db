/*
 * Wraps a possibly null array of strings as a serializable bean so its marshaler can write it as
 * one element. The array reference is stored and returned as passed, and the hash is taken from
 * the toString text.
 */
package com.novell.afw.wsrp.core;

public class StringArray implements java.io.Serializable {

	private String[] _string;

	public String[] getString() {
		return this._string;
	}

	public void setString(String[] value) {
		this._string = value;
	}

	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("com.novell.afw.wsrp.core.StringArray={");
		sb.append("_string=" + _string);
		sb.append("}");
		return sb.toString();
	}

	/**
	 * Accepts this class or a subclass; two null arrays count as equal.
	 */
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		if (!StringArray.classForName("com.novell.afw.wsrp.core.StringArray")
				.isAssignableFrom(obj.getClass()))
			return false;
		StringArray another = (StringArray) obj;
		if (_string == null) {
			if (another._string != null)
				return false;
		}
		else if (!_string.equals(another._string))
			return false;
		return true;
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

	public StringArray() {
		super();
	}

	public StringArray(String[] arrayOfString) {
		super();
		this.setString(arrayOfString);
	}

}
