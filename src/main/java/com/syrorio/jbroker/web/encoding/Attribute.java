package com.syrorio.jbroker.web.encoding;

import javax.xml.namespace.QName;

/**
 * The Name and Value class used for attributes. Attributes are simple name/value
 * pairs where the name and value may contain <code>QName</code>s.
 * <p>
 */
public final class Attribute {

	/** The Name */
	private final QName _name;
	/** The Value */
	private final QName _value;

	/**
	 * Constructor.
	 *
	 * @param name The name of the attribute.
	 * @param value The value of the attribute.
	 */
	public Attribute(QName name, String value) {
		// The plain string becomes the local part of a QName with no namespace.
		this(name, new QName(null, value));
	}

	/**
	 * Constructor.
	 *
	 * @param name The name of the attribute.
	 * @param value The value of the attribute.
	 */
	public Attribute(QName name, QName value) {
		_name = name;
		_value = value;
	}

	/** 
	 * Get the name of the attribute.
     *
	 * @return The <code>QName</code> that represents the name of the attribute.
	 */
	public QName getName() {
		return _name;
	}
	
	/** 
	 * Get the value of the attribute.
     *
	 * @return The <code>QName</code> that represents the value of the attribute.
	 */
	public QName getValue() {
		return _value;
	}

	public String toString() {
		return new StringBuffer().append(_name).append("=").append(_value).toString();
	}

	/**
	 * Both name and value must be non-null, or hashCode and equals throw NullPointerException.
	 * Equal attributes get equal hash codes because both methods use the same two fields.
	 */
	public int hashCode() {
		return _name.hashCode() + _value.hashCode();
	}

	public boolean equals(Object other) {
		if (!(other instanceof Attribute))
			return false;

		Attribute otherAttr = (Attribute)other;
		return this._name.equals(otherAttr._name) && this._value.equals(otherAttr._value);
	}
}
