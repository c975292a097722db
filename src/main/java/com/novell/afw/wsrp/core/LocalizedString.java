/*
 * Holds a text value together with an optional language tag and an optional resource name, and is
 * serializable. Equality compares all three fields, treating two nulls as a match. The hash is
 * taken from toString, which prints the same three fields, so equal instances hash alike.
 */
package com.novell.afw.wsrp.core;

import java.io.Serializable;

public class LocalizedString
	implements Serializable {

	private String _lang;
	private String _resourceName; //optional
	/**
	 * setValue1 rejects null, but the no-arg constructor leaves this field null until a value is
	 * set.
	 */
	private String _value1; // cannot be null



	public String getLang() {
		return _lang;
	}
	public void setLang(String lang) {
		_lang = lang;
	}

	public String getResourceName() {
		return _resourceName;
	}
	public void setResourceName(String resourceName) {
		_resourceName = resourceName;
	}

	public String getValue1() {
		return _value1;
	}
	public void setValue1(String value) {
		// The three-argument constructor goes through this setter, so passing a null value1 there
		// also throws.
		if(value == null) throw new java.lang.IllegalArgumentException(
			"value can not be null for value1");
		_value1 = value;
	}



	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("com.novell.afw.wsrp.core.LocalizedString={");
		buffer.append("_lang=" + _lang);
		buffer.append(",");
		buffer.append("_resourceName=" + _resourceName);
		buffer.append(",");
		buffer.append("_value1=" + _value1);
		buffer.append("}");
		return buffer.toString();
	}

	public boolean equals(Object other) {
		if (other == null) return false;
		// Any LocalizedString or subclass instance passes this check. The Class is looked up by
		// name on first use and then cached in localizedStringClass.
		if(!(localizedStringClass != null ? localizedStringClass : (localizedStringClass = loadClass(
"com.novell.afw.wsrp.core.LocalizedString"))).isAssignableFrom(other
			.getClass())) return false;

		LocalizedString that = (LocalizedString) other;
		if (this._lang == null) {
			if (that._lang != null) return false;
		} else {
			if (!this._lang.equals(that._lang)) return false;
		}

		if (this._resourceName == null) {
			if (that._resourceName != null) return false;
		} else {
			if (!this._resourceName.equals(that._resourceName))
				return false;
		}

		if (this._value1 == null) {
			if (that._value1 != null) return false;
		} else {
			if (!this._value1.equals(that._value1)) return false;
		}
		return true;
	}


	public int hashCode() {
		return this.toString().hashCode();
	}



	static final Class loadClass(String className) {
		Class clazz;
		try {
			clazz = Class.forName(className);
		} catch (java.lang.ClassNotFoundException e) {
			// The checked exception is rethrown as an Error, so callers have no checked exception
			// to handle.
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
		return clazz;
	}


	private static Class localizedStringClass;

	public LocalizedString() {

	}

	public LocalizedString(String lang, String resourceName, String value1) {
		this.setLang(lang);
		this.setResourceName(resourceName);
		this.setValue1(value1);
	}
}
