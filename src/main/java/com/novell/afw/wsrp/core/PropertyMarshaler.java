/*
 * Converts a WSRP Property to and from XML for the Marshaler interface. The name and xml:lang
 * attributes go out through getAttributes and come in through readAttributes and
 * deserializeAttributes, which run before any child element is read. The value is either a
 * stringValue element or arbitrary content in the any slot. serialize writes whichever of the two
 * getters is non-null, stringValue first, and deserialize reads them in that order after a name
 * check on the next element. Class objects for the types it reads are cached in static fields on
 * first use.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.Attribute;
import com.syrorio.jbroker.web.encoding.Marshaler;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

public class PropertyMarshaler implements Marshaler {

	/**
	 * _NAME serves only as the map key; the name attribute itself is read and written without a
	 * namespace.
	 */
	private static final QName _NAME = new QName("urn:oasis:names:tc:wsrp:v1:types", "name");
	/**
	 * lang is qualified in the XML namespace: it is written and read as xml:lang.
	 */
	private static final QName _LANG = new QName("http://www.w3.org/XML/1998/namespace", "lang");
	private static final QName _STRINGVALUE = new QName("urn:oasis:names:tc:wsrp:v1:types", "stringValue");
	/**
	 * When reading, this is matched only by its local part "any", so its namespace is never
	 * compared.
	 */
	private static final QName _ANY0 = new QName("http://www.w3.org/2001/XMLSchema", "any");

	private static java.lang.Class propertyClass;
	private static java.lang.Class stringClass;
	private static java.lang.Class objectArrayClass;

	public PropertyMarshaler() {
	}

	/**
	 * Any content is written with an empty namespace and the anyType type, after stringValue if
	 * both are set.
	 */
	public void serialize(OutputStream ostream, Object output) throws IOException {
		Property outobj = (Property)output;
		if ( outobj.getStringValue() != null) {
			ostream.writeObject(outobj.getStringValue(), _STRINGVALUE.getNamespaceURI(), _STRINGVALUE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
		}
		if ( outobj.getAny0() != null) {
			ostream.writeObject(outobj.getAny0(), "", _ANY0.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "anyType");
		}
	}

	/**
	 * Accepts Property or any subclass type and instantiates it with its no-argument constructor;
	 * a failure to instantiate becomes a ServiceException.
	 */
	public Object deserialize(InputStream istream, Class  type) throws IOException {
		java.lang.Class cls = propertyClass == null ? propertyClass = 
		loadClass("com.novell.afw.wsrp.core.Property") : propertyClass;
		if ( !cls.isAssignableFrom(type) ) {
			throw new ServiceException("can not deserialize " + type.getName());
		}
		Map attrs = readAttributes(istream.getAttributes());

		Object robj = null;
		try {
			robj = type.newInstance();
		} catch (Throwable e) {
			throw new ServiceException("error instantiating " + type.getName());
		}
		// Throws IllegalArgumentException when the name attribute is absent, before any child
		// element is consumed.
		deserializeAttributes((Property)robj,attrs);
		com.syrorio.jbroker.web.QName qn = null;
		QName et = null;
		istream.peek();
		qn = istream.peek();
		if ( qn != null && qn.equals(_STRINGVALUE) ) {
			((Property)robj).setStringValue((String) istream.readObject(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), _STRINGVALUE.getNamespaceURI(), _STRINGVALUE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
	
		}
		istream.peek();
		qn = istream.peek();
		// Unlike the stringValue test, only the local part is compared, so an element named any in
		// any namespace is taken. It is read with a null namespace and name and cast to Object[].
		if ( qn != null && qn.getLocalPart().equals(_ANY0.getLocalPart()) ) {
			((Property)robj).setAny0((Object[]) istream.readObject(objectArrayClass != null ? objectArrayClass : (objectArrayClass = loadClass("[Ljava.lang.Object;")), null, null, "http://www.w3.org/2001/XMLSchema", "anyType"));
	
		}

		return robj;
	}

	/**
	 * Name is written without a namespace, lang as xml:lang. A null name is left out, so the required-name
	 * check inside cannot fail.
	 */
	public Attribute[] getAttributes(Object input) {
		QName qname = null;
		String value = null;
		ArrayList aal = new ArrayList();
		String sval = null;
		QName rqname = null;

		Property inputobj = (Property)input;
		if ( inputobj.getName() != null) {
			qname = new QName("", "name");
			value = inputobj.getName();
			if ( value == null) {
				throw new IllegalArgumentException("{urn:oasis:names:tc:wsrp:v1:types}name attribute is required");
			}
			aal.add(new Attribute(qname,value));
		}
		if ( inputobj.getLang() != null) {
			qname = _LANG;
			value = inputobj.getLang();
			aal.add(new Attribute(qname,value));
		}
		Attribute avalues[] = new Attribute[aal.size()];
		aal.toArray(avalues);
		return avalues;
	}

	/**
	 * Name is required and lang is optional; a missing name throws before lang is looked at, and
	 * each key that is found is removed from the map.
	 */
	private void deserializeAttributes(Property input, Map attrs)throws IOException {
		String sval = null;
		sval = (String)attrs.get(_NAME);
		if ( sval != null) {
			attrs.remove(_NAME);
			input.setName(sval);
			sval = (String)attrs.get(_LANG);
			if ( sval != null) {
				attrs.remove(_LANG);
				input.setLang(sval);
			}
		} else { 
			throw new IllegalArgumentException("{urn:oasis:names:tc:wsrp:v1:types}name attribute is required");
		}
	}

	/**
	 * Name is looked up unqualified, lang by namespace URI and local part; an absent value is
	 * stored as null, which deserializeAttributes treats as missing.
	 */
	private Map readAttributes(Attributes attrs) {
		Map rc = new HashMap();
		rc.put(_NAME,attrs.getValue("name"));
		rc.put(_LANG,attrs.getValue(_LANG.getNamespaceURI(), _LANG.getLocalPart()));
		return rc;
	}

	public String getMechanismType() {
		return null;
	}

	/**
	 * Turns a ClassNotFoundException into an unchecked NoClassDefFoundError carrying the same
	 * message.
	 */
	static java.lang.Class loadClass(String name) {
		try {
			return java.lang.Class.forName(name);
		} catch (java.lang.ClassNotFoundException e) {
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}

}
