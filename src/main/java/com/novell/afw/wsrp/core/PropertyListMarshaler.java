/*
 * Converts a PropertyList to and from its XML form in the WSRP types namespace, for the Marshaler
 * interface. The list carries no XML attributes: getAttributes returns null and readAttributes
 * gives an empty map. serialize writes the properties, reset properties and extensions arrays as
 * child elements in that order, each only when non-null. deserialize reads them back in the same
 * order, checking the next element's name before each read, so absent children stay null. Array
 * classes are looked up on first use through loadClass and cached in static fields.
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

public class PropertyListMarshaler implements Marshaler {

	private static final QName _PROPERTIES = new QName("urn:oasis:names:tc:wsrp:v1:types", "properties");
	private static final QName _RESETPROPERTIES = new QName("urn:oasis:names:tc:wsrp:v1:types", "resetProperties");
	private static final QName _EXTENSIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");

	/**
	 * Cached Class objects, null until deserialize first needs them.
	 */
	private static java.lang.Class propertyListClass;
	private static java.lang.Class propertyArrayClass;
	private static java.lang.Class resetPropertyArrayClass;
	private static java.lang.Class extensionArrayClass;

	public PropertyListMarshaler() {
	}

	/**
	 * The order of these writes must match the order deserialize tests for. If properties came
	 * after resetProperties, the first name test would fail and the properties element would never
	 * be read.
	 */
	public void serialize(OutputStream ostream, Object output) throws IOException {
		PropertyList outobj = (PropertyList)output;
		if ( outobj.getProperties() != null) {
			ostream.writeObject(outobj.getProperties(), _PROPERTIES.getNamespaceURI(), _PROPERTIES.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Property");
		}
		if ( outobj.getResetProperties() != null) {
			ostream.writeObject(outobj.getResetProperties(), _RESETPROPERTIES.getNamespaceURI(), _RESETPROPERTIES.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "ResetProperty");
		}
		if ( outobj.getExtensions() != null) {
			ostream.writeObject(outobj.getExtensions(), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension");
		}
	}

	/**
	 * Accepts PropertyList or any subclass type and fills a new instance made with its no-argument
	 * constructor; a failure to instantiate becomes a ServiceException.
	 */
	public Object deserialize(InputStream istream, Class  type) throws IOException {
		java.lang.Class cls = propertyListClass == null ? propertyListClass = 
		loadClass("com.novell.afw.wsrp.core.PropertyList") : propertyListClass;
		if ( !cls.isAssignableFrom(type) ) {
			throw new ServiceException("can not deserialize " + type.getName());
		}

		Object robj = null;
		try {
			robj = type.newInstance();
		} catch (Throwable e) {
			throw new ServiceException("error instantiating " + type.getName());
		}
		com.syrorio.jbroker.web.QName qn = null;
		QName et = null;
		istream.peek();
		qn = istream.peek();
		// Each read passes the array class, so the stream returns a typed array, for example
		// Property[] for the properties element.
		if ( qn != null && qn.equals(_PROPERTIES) ) {
			((PropertyList)robj).setProperties((Property[]) istream.readObject(propertyArrayClass != null ? propertyArrayClass : (propertyArrayClass = loadClass("[Lcom.novell.afw.wsrp.core.Property;")), _PROPERTIES.getNamespaceURI(), _PROPERTIES.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Property"));
	
		}
		istream.peek();
		qn = istream.peek();
		if ( qn != null && qn.equals(_RESETPROPERTIES) ) {
			((PropertyList)robj).setResetProperties((ResetProperty[]) istream.readObject(resetPropertyArrayClass != null ? resetPropertyArrayClass : (resetPropertyArrayClass = loadClass("[Lcom.novell.afw.wsrp.core.ResetProperty;")), _RESETPROPERTIES.getNamespaceURI(), _RESETPROPERTIES.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "ResetProperty"));
	
		}
		istream.peek();
		qn = istream.peek();
		if ( qn != null && qn.equals(_EXTENSIONS) ) {
			((PropertyList)robj).setExtensions((Extension[]) istream.readObject(extensionArrayClass != null ? extensionArrayClass : (extensionArrayClass = loadClass("[Lcom.novell.afw.wsrp.core.Extension;")), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension"));
	
		}

		return robj;
	}

	/**
	 * Returns null rather than an empty array, since the list has no attributes.
	 */
	public Attribute[] getAttributes(Object input) {
		QName qname = null;
		String value = null;
		ArrayList aal = new ArrayList();
		String sval = null;
		QName rqname = null;

		PropertyList inputobj = (PropertyList)input;
		return null;
	}

	/**
	 * Reads nothing, because the list has no attributes to apply.
	 */
	private void deserializeAttributes(PropertyList input, Map attrs)throws IOException {
		String sval = null;
	}

	/**
	 * Always returns an empty map, whatever attributes the element carries.
	 */
	private Map readAttributes(Attributes attrs) {
		return new HashMap();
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
