/*
 * Maps a MarkupContext to and from a sequence of child elements in the WSRP types namespace
 * through the jbroker Marshaler interface. serialize writes each non-null field as an element in a
 * fixed order. deserialize walks the same order, peeking at the name of the next element and
 * reading a field only when that name matches. Fields travel only as elements: getAttributes
 * returns null and the attribute helpers do nothing. The Class objects passed to readObject are
 * loaded by name on first use and cached in static fields.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.Attribute;

import java.io.IOException;

public class MarkupContextMarshaler
	implements com.syrorio.jbroker.web.encoding.Marshaler {


	/**
	 * These constants appear in the same order that serialize writes and deserialize expects.
	 * Reordering either method breaks the round trip.
	 */
	private static final javax.xml.namespace.QName _USECACHEDMARKUP = new
		javax.xml.namespace.QName("urn:oasis:names:tc:wsrp:v1:types",
			"useCachedMarkup");

	private static final javax.xml.namespace.QName _MIMETYPE = new
		javax.xml.namespace.QName("urn:oasis:names:tc:wsrp:v1:types",
			"mimeType");

	private static final javax.xml.namespace.QName _MARKUPSTRING = new
		javax.xml.namespace.QName("urn:oasis:names:tc:wsrp:v1:types",
			"markupString");

	private static final javax.xml.namespace.QName _MARKUPBINARY = new
		javax.xml.namespace.QName("urn:oasis:names:tc:wsrp:v1:types",
			"markupBinary");

	private static final javax.xml.namespace.QName _LOCALE = new
		javax.xml.namespace.QName("urn:oasis:names:tc:wsrp:v1:types",
			"locale");

	private static final javax.xml.namespace.QName _REQUIRESURLREWRITING = new
		javax.xml.namespace.QName("urn:oasis:names:tc:wsrp:v1:types",
			"requiresUrlRewriting");

	private static final javax.xml.namespace.QName _CACHECONTROL = new
		javax.xml.namespace.QName("urn:oasis:names:tc:wsrp:v1:types",
			"cacheControl");

	private static final javax.xml.namespace.QName _PREFERREDTITLE = new
		javax.xml.namespace.QName("urn:oasis:names:tc:wsrp:v1:types",
			"preferredTitle");

	private static final javax.xml.namespace.QName _EXTENSIONS = new
		javax.xml.namespace.QName("urn:oasis:names:tc:wsrp:v1:types",
			"extensions");

	public void serialize(com.syrorio.jbroker.web.portable.OutputStream output,
		java.lang.Object source) throws java.io.IOException {

		MarkupContext obj = (MarkupContext) source;

		// A null field produces no element. Because of the constructor default, a flag is still
		// written as false unless it was set to null.
		if (obj.getUseCachedMarkup() != null) {

			output.writeObject(obj.getUseCachedMarkup(),
				_USECACHEDMARKUP.getNamespaceURI(),
				_USECACHEDMARKUP.getLocalPart(),
				"http://www.w3.org/2001/XMLSchema",
				"boolean");

		}

		if (obj.getMimeType() != null) {

			output.writeObject(obj.getMimeType(),
				_MIMETYPE.getNamespaceURI(),
				_MIMETYPE.getLocalPart(),
				"http://www.w3.org/2001/XMLSchema",
				"string");

		}

		if (obj.getMarkupString() != null) {

			output.writeObject(obj.getMarkupString(),
				_MARKUPSTRING.getNamespaceURI(),
				_MARKUPSTRING.getLocalPart(),
				"http://www.w3.org/2001/XMLSchema",
				"string");

		}

		if (obj.getMarkupBinary() != null) {

			// The byte array is written as xsd:base64Binary, and deserialize reads it back with
			// the same type name.
			output.writeObject(obj.getMarkupBinary(),
				_MARKUPBINARY.getNamespaceURI(),
				_MARKUPBINARY.getLocalPart(),
				"http://www.w3.org/2001/XMLSchema",
				"base64Binary");

		}

		if (obj.getLocale() != null) {

			output.writeObject(obj.getLocale(),
				_LOCALE.getNamespaceURI(),
				_LOCALE.getLocalPart(),
				"http://www.w3.org/2001/XMLSchema",
				"string");

		}

		if (obj.getRequiresUrlRewriting() != null) {

			output.writeObject(obj.getRequiresUrlRewriting(),
				_REQUIRESURLREWRITING.getNamespaceURI(),
				_REQUIRESURLREWRITING.getLocalPart(),
				"http://www.w3.org/2001/XMLSchema",
				"boolean");

		}

		if (obj.getCacheControl() != null) {

			// Cache control is a nested complex type, named in the WSRP types namespace rather
			// than the XML Schema one.
			output.writeObject(obj.getCacheControl(),
				_CACHECONTROL.getNamespaceURI(),
				_CACHECONTROL.getLocalPart(),
				"urn:oasis:names:tc:wsrp:v1:types",
				"CacheControl");

		}

		if (obj.getPreferredTitle() != null) {

			output.writeObject(obj.getPreferredTitle(),
				_PREFERREDTITLE.getNamespaceURI(),
				_PREFERREDTITLE.getLocalPart(),
				"http://www.w3.org/2001/XMLSchema",
				"string");

		}

		if (obj.getExtensions() != null) {

			// The whole array is passed in a single call under the element name extensions, with
			// Extension as its type name.
			output.writeObject(obj.getExtensions(),
				_EXTENSIONS.getNamespaceURI(),
				_EXTENSIONS.getLocalPart(),
				"urn:oasis:names:tc:wsrp:v1:types",
				"Extension");

		}

	}

	public java.lang.Object deserialize(
		com.syrorio.jbroker.web.portable.InputStream input, java.lang.Class type)
		throws java.io.IOException {

		// Only MarkupContext and its subclasses are accepted; any other type raises
		// ServiceException.
		if(!(markupContextClass != null ? markupContextClass : (markupContextClass = loadClass(
		"com.novell.afw.wsrp.core.MarkupContext"))).isAssignableFrom(type))
			throw new ServiceException("can not deserialize " + type.getName());

		MarkupContext obj = null;
		try {
			// The no-arg constructor sets both flags to false before any element is read. For
			// example, input that holds only mimeType yields useCachedMarkup false and
			// markupString null.
			obj = (MarkupContext) type.newInstance();
		} catch (Throwable e) {
			throw new ServiceException("error instantiating "
				+ type.getName());
		}
		com.syrorio.jbroker.web.QName child = null;

		child = input.peek();

		child = input.peek();
		// A field is read only when the peeked next element has exactly its qualified name.
		// Otherwise the field keeps its constructor value and the element is left for the next
		// check.
		if (child != null && child.equals(_USECACHEDMARKUP)) {

		obj.setUseCachedMarkup((Boolean) input.readObject(booleanClass != null ? booleanClass : (booleanClass = loadClass("java.lang.Boolean")),
		_USECACHEDMARKUP.getNamespaceURI(), _USECACHEDMARKUP.getLocalPart(),
		"http://www.w3.org/2001/XMLSchema",
			"boolean"));

		}

		child = input.peek();

		child = input.peek();
		// Order matters here. If markupString arrives before mimeType, this check sees
		// markupString and skips, markupString is read next, and no later check matches mimeType,
		// so mimeType is never read.
		if (child != null && child.equals(_MIMETYPE)) {

		obj.setMimeType((String) input.readObject(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")),
		_MIMETYPE.getNamespaceURI(), _MIMETYPE.getLocalPart(),
		"http://www.w3.org/2001/XMLSchema",
			"string"));

		}

		child = input.peek();

		child = input.peek();
		if (child != null && child.equals(_MARKUPSTRING)) {

		obj.setMarkupString((String) input.readObject(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")),
		_MARKUPSTRING.getNamespaceURI(), _MARKUPSTRING.getLocalPart(),
		"http://www.w3.org/2001/XMLSchema",
			"string"));

		}

		child = input.peek();

		child = input.peek();
		if (child != null && child.equals(_MARKUPBINARY)) {

		// "[B" is the JVM binary name of byte[], which is why Class.forName can resolve it.
		obj.setMarkupBinary((byte[]) input.readObject(byteArrayClass != null ? byteArrayClass : (byteArrayClass = loadClass("[B")),
		_MARKUPBINARY.getNamespaceURI(), _MARKUPBINARY.getLocalPart(),
		"http://www.w3.org/2001/XMLSchema",
			"base64Binary"));

		}

		child = input.peek();

		child = input.peek();
		if (child != null && child.equals(_LOCALE)) {

		obj.setLocale((String) input.readObject(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")),
		_LOCALE.getNamespaceURI(), _LOCALE.getLocalPart(),
		"http://www.w3.org/2001/XMLSchema",
			"string"));

		}

		child = input.peek();

		child = input.peek();
		if (child != null && child.equals(_REQUIRESURLREWRITING)) {

		obj.setRequiresUrlRewriting((Boolean) input.readObject(booleanClass != null ? booleanClass : (booleanClass = loadClass("java.lang.Boolean")),
		_REQUIRESURLREWRITING.getNamespaceURI(), _REQUIRESURLREWRITING.getLocalPart(),
		"http://www.w3.org/2001/XMLSchema",
			"boolean"));

		}

		child = input.peek();

		child = input.peek();
		if (child != null && child.equals(_CACHECONTROL)) {

		obj.setCacheControl((CacheControl) input.readObject(cacheControlClass != null ? cacheControlClass : (cacheControlClass = loadClass("com.novell.afw.wsrp.core.CacheControl")),
		_CACHECONTROL.getNamespaceURI(), _CACHECONTROL.getLocalPart(),
		"urn:oasis:names:tc:wsrp:v1:types",
			"CacheControl"));

		}

		child = input.peek();

		child = input.peek();
		if (child != null && child.equals(_PREFERREDTITLE)) {

		obj.setPreferredTitle((String) input.readObject(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")),
		_PREFERREDTITLE.getNamespaceURI(), _PREFERREDTITLE.getLocalPart(),
		"http://www.w3.org/2001/XMLSchema",
			"string"));

		}

		child = input.peek();

		child = input.peek();
		if (child != null && child.equals(_EXTENSIONS)) {

		// This name is the JVM form of Extension[], so the stream is asked for an array of that
		// type.
		obj.setExtensions((Extension[]) input.readObject(extensionArrayClass != null ? extensionArrayClass : (extensionArrayClass = loadClass("[Lcom.novell.afw.wsrp.core.Extension;")),
		_EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(),
		"urn:oasis:names:tc:wsrp:v1:types",
			"Extension"));

		}


		// Reading stops after the extensions check. Any element that matched none of the checks is
		// not consumed here.
		return obj;

	}

	/**
	 * This returns null, not an empty array, because MarkupContext carries no attributes.
	 */
	public Attribute[] getAttributes(java.lang.Object source) {
		Attribute[] attrs = null;

		MarkupContext obj = (MarkupContext) source;
		return attrs;
	}

	/**
	 * MarkupContext has no attributes, so this method and readAttributes do nothing.
	 */
	private void deserializeAttributes(MarkupContext target,
		java.util.Map attributes) throws IOException {

	}

	private java.util.Map readAttributes(
	org.xml.sax.Attributes attrs) {
		return new java.util.HashMap();
	}

	public java.lang.String getMechanismType() {
		return null;
	}

	/**
	 * This is the same lookup as in the other marshalers: a missing class surfaces as
	 * NoClassDefFoundError.
	 */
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
	 * These fields are filled on first use by the conditional expressions in deserialize. Repeat
	 * lookups return the same Class objects.
	 */
	private static Class markupContextClass;
	private static Class booleanClass;
	private static Class stringClass;
	private static Class byteArrayClass;
	private static Class cacheControlClass;
	private static Class extensionArrayClass;
}
