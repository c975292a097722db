/*
 * Mutable record that binds one Java class to one XMLType, along with the serializer and
 * deserializer for that pair. TypeMapper registers each mapping twice, under its Java class and
 * under its XML type QName.
 */
package com.syrorio.jbroker.web.mapping;

import com.syrorio.jbroker.web.QName;

import java.io.Serializable;

public class TypeMapping implements Serializable {
	private Class _javaType;
	private XMLType _xmlType;
	private Serializer _serializer;
	private Deserializer _deserializer;

	/**
	 * The single marshaler serves as both the serializer and the deserializer.
	 */
	public TypeMapping(Class javaType, Marshaler marshaler, XMLType xmlType) {
		this(javaType, marshaler, marshaler, xmlType);
	}

	public TypeMapping(
		Class javaType,
		Serializer serializer,
		Deserializer deserializer,
		XMLType xmlType) {
		_javaType = javaType;
		_serializer = serializer;
		_deserializer = deserializer;
		_xmlType = xmlType;
	}

	public Class getJavaType() {
		return _javaType;
	}

	public void setJavaType(Class javaType) {
		_javaType = javaType;
	}

	public Serializer getSerializer() {
		return _serializer;
	}

	public void setSerializer(Serializer ser) {
		_serializer = ser;
	}

	public Deserializer getDeserializer() {
		return _deserializer;
	}

	public void setDeserializer(Deserializer deser) {
		_deserializer = deser;
	}

	public XMLType getXMLType() {
		return _xmlType;
	}

	public void setXMLType(XMLType xmlType) {
		_xmlType = xmlType;
	}

	/**
	 * Reads the QName through the XMLType, so a mapping whose XMLType is null throws
	 * NullPointerException here and in toString.
	 */
	public QName getQName() {
		return _xmlType.getQName();
	}

	public String toString() {
		return "XMLType=" + _xmlType.getQName() + ":javaType=" + _javaType;
	}
}
