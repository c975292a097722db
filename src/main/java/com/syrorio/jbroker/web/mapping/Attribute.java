/*
 * Immutable pair of qualified names for an attribute's name and value. The String constructor puts
 * a plain value in a QName with an empty namespace.
 */
package com.syrorio.jbroker.web.mapping;

import com.syrorio.jbroker.web.QName;

public final class Attribute {
	private final QName _name;
	private final QName _value;

	public Attribute(QName name, String value) {
		this(name, new QName("", value));
	}

	public Attribute(QName name, QName value) {
		_name = name;
		_value = value;
	}

	public QName getName() {
		return _name;
	}

	public QName getValue() {
		return _value;
	}
}
