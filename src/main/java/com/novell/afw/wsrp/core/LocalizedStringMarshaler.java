/*
 * Converts LocalizedString to and from XML through the jbroker Marshaler interface. The value
 * travels as a child element named value in the WSRP types namespace, typed as xsd:string. lang
 * and resourceName travel as attributes, which getAttributes supplies on writing. On reading,
 * deserialize checks the requested type, gathers the two attributes into a map keyed by QName,
 * creates the object with its no-arg constructor, applies the attributes and then reads the value
 * element. lang is required when reading but is written only when it is set.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.Attribute;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import javax.xml.namespace.QName;

public class LocalizedStringMarshaler
	implements com.syrorio.jbroker.web.encoding.Marshaler {


	/**
	 * The xml:lang name is used both to read the attribute and to emit it.
	 */
	private static final javax.xml.namespace.QName _LANG = new
		javax.xml.namespace.QName("http://www.w3.org/XML/1998/namespace",
			"lang");
	/**
	 * The namespaced name serves only as a map key. readAttributes fetches resourceName by local
	 * name alone, and getAttributes writes it under the empty namespace.
	 */
	private static final javax.xml.namespace.QName _RESOURCENAME = new
		javax.xml.namespace.QName("urn:oasis:names:tc:wsrp:v1:types",
			"resourceName");

	private static final javax.xml.namespace.QName _VALUE1 = new
		javax.xml.namespace.QName("urn:oasis:names:tc:wsrp:v1:types",
			"value");

	public void serialize(com.syrorio.jbroker.web.portable.OutputStream output,
		java.lang.Object source) throws java.io.IOException {

		LocalizedString obj = (LocalizedString) source;

		// A missing value is rejected before anything is written, so no partial element is
		// produced.
		if (obj.getValue1() == null) throw new java.lang.IllegalArgumentException(
			"value can not be null for value1");
		output.writeObject(obj.getValue1(),
			_VALUE1.getNamespaceURI(),
			_VALUE1.getLocalPart(),
			"http://www.w3.org/2001/XMLSchema",
			"string");
	}

	public java.lang.Object deserialize(
		com.syrorio.jbroker.web.portable.InputStream input, java.lang.Class type)
		throws java.io.IOException {

		// Only LocalizedString and its subclasses are accepted; any other type raises
		// ServiceException.
		if(!(localizedStringClass != null ? localizedStringClass : (localizedStringClass = loadClass(
		"com.novell.afw.wsrp.core.LocalizedString"))).isAssignableFrom(type))
			throw new ServiceException("can not deserialize " + type.getName());

		Map attrs = readAttributes(input.getAttributes());
		LocalizedString obj = null;
		try {
			// This needs an accessible no-arg constructor. Any failure is reported as a
			// ServiceException that carries only the type name.
			obj = (LocalizedString) type.newInstance();
		} catch (Throwable e) {
			throw new ServiceException("error instantiating "
				+ type.getName());
		}
		// Attributes are applied before the body is read, so a missing xml:lang throws
		// IllegalArgumentException here, before any element is consumed.
		deserializeAttributes(obj, attrs);

		input.peek();

		// setValue1 rejects null, so a null read result ends in IllegalArgumentException instead
		// of an object without a value.
		obj.setValue1((String) input.readObject(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")),
				_VALUE1.getNamespaceURI(), _VALUE1.getLocalPart(),
				"http://www.w3.org/2001/XMLSchema",
				"string"));


		return obj;

	}

	public Attribute[] getAttributes(java.lang.Object source) {
		Attribute[] attrs = null;
		ArrayList v = new ArrayList();

		LocalizedString obj = (LocalizedString) source;
		// Each attribute is emitted only when set: lang as xml:lang and resourceName under the
		// empty namespace. readAttributes looks them up by the same names.
		if (obj.getLang() != null) {
		QName name =  _LANG;
		String value = obj.getLang();
		if(value == null) throw new java.lang.
		IllegalArgumentException("{http://www.w3.org/XML/1998/namespace}lang" +
					" attribute is required");

		v.add(new Attribute(name, value));
		}

		if (obj.getResourceName() != null) {
		QName name =  new QName("", "resourceName");
		String value = obj.getResourceName();
		v.add(new Attribute(name, value));
		}

		// When neither attribute is set, the result is an empty array, not null.
		attrs = new Attribute[v.size()];
		v.toArray(attrs);
		return attrs;
	}

	private void deserializeAttributes(LocalizedString target,
		java.util.Map attributes) throws IOException {

		String s = null;

		s = (String) attributes.get(_LANG);
		if (s != null) {
			// Each consumed entry is removed from the map after its value is taken.
			attributes.remove(_LANG);
			target.setLang(s);
		} else {
			// Reading without xml:lang fails even though getAttributes leaves it out when lang is
			// null, so such an object does not read back.
			throw new java.lang.
			IllegalArgumentException("{http://www.w3.org/XML/1998/namespace}lang" +
				" attribute is required");
		}
		s = (String) attributes.get(_RESOURCENAME);
		if (s != null) {
			attributes.remove(_RESOURCENAME);
			target.setResourceName(s);
		} else {
			// IGNORE OPTIONAL RESOURCENAME ATTRIBUTE
		}

	}

	private java.util.Map readAttributes(
	org.xml.sax.Attributes attrs) {
		// Values are stored under the qualified names that deserializeAttributes looks up. lang is
		// read by namespace and local name, resourceName by local name only.
		java.util.Map map = new java.util.HashMap();
		map.put(_LANG,
		attrs.getValue(_LANG.getNamespaceURI(), _LANG.getLocalPart()));

		// SAX getValue returns null for an absent attribute, so a missing resourceName is stored
		// as null and treated as not present.
		map.put(_RESOURCENAME,
		attrs.getValue("resourceName"));

		return map;
	}

	public java.lang.String getMechanismType() {
		return null;
	}

	static final Class loadClass(String className) {
		Class clazz;
		try {
			clazz = Class.forName(className);
		} catch (java.lang.ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
		return clazz;
	}


	/**
	 * Both fields are filled on first use by loadClass. Repeat lookups yield the same Class, so
	 * they are harmless.
	 */
	private static Class localizedStringClass;
	private static Class stringClass;
}
