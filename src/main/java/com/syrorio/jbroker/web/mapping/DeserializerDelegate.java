/*
 * Package-private adapter that lets an encoding-package Deserializer stand in for this package's
 * Deserializer; TypeMapper's mapping import wraps instances with it.
 */
package com.syrorio.jbroker.web.mapping;

import com.syrorio.jbroker.web.portable.InputStream;

import java.io.IOException;

class DeserializerDelegate implements Deserializer {
	private com.syrorio.jbroker.web.encoding.Deserializer _delegate = null;

	public DeserializerDelegate(
		com.syrorio.jbroker.web.encoding.Deserializer deserializer) {
		_delegate = deserializer;
	}

	public Object deserialize(InputStream istream, Class javaClass)
		throws IOException {
		return _delegate.deserialize(istream, javaClass);
	}

	/**
	 * Always returns null; no interface shown here declares it.
	 */
	public String getMechanismType() {
		return null;
	}
}
