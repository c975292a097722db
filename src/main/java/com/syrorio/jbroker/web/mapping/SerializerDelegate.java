/*
 * Package-private adapter through which TypeMapper wraps an encoding-package Serializer. It
 * forwards serialize and translates the delegate's attributes into this package's Attribute type.
 */
package com.syrorio.jbroker.web.mapping;

import com.syrorio.jbroker.web.QName;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

class SerializerDelegate implements Serializer {
	private com.syrorio.jbroker.web.encoding.Serializer _delegate = null;

	SerializerDelegate(com.syrorio.jbroker.web.encoding.Serializer serializer) {
		_delegate = serializer;
	}

	public void serialize(OutputStream ostream, Object obj) throws IOException {
		_delegate.serialize(ostream, obj);
	}

	public Attribute[] getAttributes(Object obj) {
		com.syrorio.jbroker.web.encoding.Attribute[] attrs = _delegate.getAttributes(obj);
		// A null array from the delegate gives null here, not an empty array.
		Attribute[] retAttrs = null;
		if (attrs != null) {
			retAttrs = new Attribute[attrs.length];
			for (int i = 0; i < attrs.length; i++) {
				QName name = new QName(attrs[i].getName().getNamespaceURI(),
					attrs[i].getName().getLocalPart());
				// Only the value's local part is kept, and the String constructor gives it an
				// empty namespace, so a value ("urn:a", "x") becomes ("", "x").
				retAttrs[i] =
						new Attribute(name,
							attrs[i].getValue().getLocalPart());
			}
		}
		return retAttrs;
	}

	public String getMechanismType() {
		return null;
	}
}
