/*
 * Service exception for a missing marshaler, with one constructor naming the Java class and one
 * naming the XML type QName.
 */
package com.syrorio.jbroker.web.mapping;

import com.syrorio.jbroker.web.QName;
import com.syrorio.jbroker.web.ServiceException;

public class MarshalerNotFoundException extends ServiceException {
	public MarshalerNotFoundException(Class javaType) {
		super("no serializer found for \"" + javaType.getName() + "\"");
	}

	public MarshalerNotFoundException(QName type) {
		super("no deserializer found for XML type \"" + type + "\"");
	}
}
