/*
 * Adapts the encoding package's BeanMarshaler to this package's Marshaler interface. serialize and
 * deserialize pass straight through to the delegate, and getAttributes converts each delegate
 * attribute into a mapping Attribute.
 */
package com.syrorio.jbroker.web.mapping;

import com.syrorio.jbroker.web.QName;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

public class BeanMarshaler implements Marshaler {
	private final com.syrorio.jbroker.web.encoding.BeanMarshaler _delegate;

	public BeanMarshaler() {
		_delegate = new com.syrorio.jbroker.web.encoding.BeanMarshaler();
	}

	public BeanMarshaler(Class javaClass) {
		_delegate = new com.syrorio.jbroker.web.encoding.BeanMarshaler(javaClass);
	}

	public Attribute[] getAttributes(Object obj) {
		com.syrorio.jbroker.web.encoding.Attribute[] attrs = _delegate.getAttributes(obj);

		// The result matches the delegate's array in length and order, with one Attribute per
		// entry.
		Attribute[] retAttrs = new Attribute[attrs.length];
		for (int i = 0; i < attrs.length; i++) {
			// Name and value both go through single-argument QName constructors, so the whole
			// value is kept; SerializerDelegate keeps only the value's local part.
			QName name = new QName(attrs[i].getName());
			QName value = new QName(attrs[i].getValue());
			retAttrs[i] = new Attribute(name, value);
		}
		return retAttrs;
	}

	public void serialize(OutputStream ostream, Object obj) throws IOException {
		_delegate.serialize(ostream, obj);
	}

	public Object deserialize(InputStream istream, Class javaClass)
		throws IOException {
		return _delegate.deserialize(istream, javaClass);
	}
}
