/*
 * Converts a PropertyDescription to and from its XML form in the WSRP types namespace, for the
 * Marshaler interface. Name and type travel as attributes. On the way out getAttributes supplies
 * them, and on the way in deserialize reads them through readAttributes and deserializeAttributes
 * before any child element. serialize writes label, hint and extensions as child elements in that
 * fixed order, and deserialize reads them back in the same order. Each child is taken only if the
 * next element's name matches, so a missing optional child is skipped. The static Class fields are
 * filled on first use through loadClass and reused after that.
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

public class PropertyDescriptionMarshaler implements Marshaler {

	/**
	 * All five QNames share the WSRP types namespace; _NAME and _TYPE are also the keys of the
	 * attribute map built by readAttributes.
	 */
	private static final QName _NAME = new QName("urn:oasis:names:tc:wsrp:v1:types", "name");
	private static final QName _TYPE = new QName("urn:oasis:names:tc:wsrp:v1:types", "type");
	private static final QName _LABEL = new QName("urn:oasis:names:tc:wsrp:v1:types", "label");
	private static final QName _HINT = new QName("urn:oasis:names:tc:wsrp:v1:types", "hint");
	private static final QName _EXTENSIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");

	/**
	 * Cached results of Class.forName, left null until a deserialize call first needs them.
	 */
	private static java.lang.Class propertyDescriptionClass;
	private static java.lang.Class localizedStringClass;
	private static java.lang.Class extensionArrayClass;

	public PropertyDescriptionMarshaler() {
	}

	/**
	 * Writes only the non-null children, each with its XML type name; the name and type attributes
	 * come from getAttributes, not from here.
	 */
	public void serialize(OutputStream ostream, Object output) throws IOException {
		PropertyDescription outobj = (PropertyDescription)output;
		if ( outobj.getLabel() != null) {
			ostream.writeObject(outobj.getLabel(), _LABEL.getNamespaceURI(), _LABEL.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "LocalizedString");
		}
		if ( outobj.getHint() != null) {
			ostream.writeObject(outobj.getHint(), _HINT.getNamespaceURI(), _HINT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "LocalizedString");
		}
		if ( outobj.getExtensions() != null) {
			ostream.writeObject(outobj.getExtensions(), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension");
		}
	}

	/**
	 * Rejects any type not assignable to PropertyDescription, so a subclass type is accepted and
	 * instantiated in its place.
	 */
	public Object deserialize(InputStream istream, Class  type) throws IOException {
		java.lang.Class cls = propertyDescriptionClass == null ? propertyDescriptionClass = 
		loadClass("com.novell.afw.wsrp.core.PropertyDescription") : propertyDescriptionClass;
		if ( !cls.isAssignableFrom(type) ) {
			throw new ServiceException("can not deserialize " + type.getName());
		}
		// Attributes are read before the children, so a missing name or type fails before any
		// child element is consumed.
		Map attrs = readAttributes(istream.getAttributes());

		Object robj = null;
		try {
			// Needs an accessible no-argument constructor; any failure, even an Error, becomes a
			// ServiceException naming the type.
			robj = type.newInstance();
		} catch (Throwable e) {
			throw new ServiceException("error instantiating " + type.getName());
		}
		// Throws IllegalArgumentException if name or type is absent.
		deserializeAttributes((PropertyDescription)robj,attrs);
		com.syrorio.jbroker.web.QName qn = null;
		QName et = null;
		istream.peek();
		qn = istream.peek();
		// Peek reports the next element name without consuming it; a null or different name leaves
		// label unset and moves on to the hint test.
		if ( qn != null && qn.equals(_LABEL) ) {
			((PropertyDescription)robj).setLabel((LocalizedString) istream.readObject(localizedStringClass != null ? localizedStringClass : (localizedStringClass = loadClass("com.novell.afw.wsrp.core.LocalizedString")), _LABEL.getNamespaceURI(), _LABEL.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "LocalizedString"));
	
		}
		istream.peek();
		qn = istream.peek();
		if ( qn != null && qn.equals(_HINT) ) {
			((PropertyDescription)robj).setHint((LocalizedString) istream.readObject(localizedStringClass != null ? localizedStringClass : (localizedStringClass = loadClass("com.novell.afw.wsrp.core.LocalizedString")), _HINT.getNamespaceURI(), _HINT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "LocalizedString"));
	
		}
		istream.peek();
		qn = istream.peek();
		// Extensions are read as an Extension array, whose class is loaded by its JVM array name.
		if ( qn != null && qn.equals(_EXTENSIONS) ) {
			((PropertyDescription)robj).setExtensions((Extension[]) istream.readObject(extensionArrayClass != null ? extensionArrayClass : (extensionArrayClass = loadClass("[Lcom.novell.afw.wsrp.core.Extension;")), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension"));
	
		}

		return robj;
	}

	/**
	 * Builds unqualified name and type attributes, each only when its getter is non-null, so the
	 * result may be empty but is never null.
	 */
	public Attribute[] getAttributes(Object input) {
		QName qname = null;
		String value = null;
		ArrayList aal = new ArrayList();
		String sval = null;
		QName rqname = null;

		PropertyDescription inputobj = (PropertyDescription)input;
		if ( inputobj.getName() != null) {
			qname = new QName("", "name");
			value = inputobj.getName();
			if ( value == null) {
				throw new IllegalArgumentException("{urn:oasis:names:tc:wsrp:v1:types}name attribute is required");
			}
			aal.add(new Attribute(qname,value));
		}
		if ( inputobj.getType() != null) {
			qname = new QName("", "type");
			// Writes the type through String.valueOf of the QName, and deserializeAttributes reads
			// it back with QName.valueOf(sval).
			value = String.valueOf(inputobj.getType());
			if ( value == null) {
				throw new IllegalArgumentException("{urn:oasis:names:tc:wsrp:v1:types}type attribute is required");
			}
			aal.add(new Attribute(qname,value));
		}
		Attribute avalues[] = new Attribute[aal.size()];
		aal.toArray(avalues);
		return avalues;
	}

	/**
	 * Name is checked first, so if both attributes are absent the name error is thrown. The type
	 * string is parsed by QName.valueOf: "{ns}local" gives namespace ns, while "local" alone gives
	 * an empty namespace. Each key that is found is removed from the map.
	 */
	private void deserializeAttributes(PropertyDescription input, Map attrs)throws IOException {
		String sval = null;
		sval = (String)attrs.get(_NAME);
		if ( sval != null) {
			attrs.remove(_NAME);
			input.setName(sval);
			sval = (String)attrs.get(_TYPE);
			if ( sval != null) {
				attrs.remove(_TYPE);
				input.setType( QName.valueOf(sval));
			} else { 
				throw new IllegalArgumentException("{urn:oasis:names:tc:wsrp:v1:types}type attribute is required");
			}
		} else { 
			throw new IllegalArgumentException("{urn:oasis:names:tc:wsrp:v1:types}name attribute is required");
		}
	}

	/**
	 * Both keys are always put, with a null value for an absent attribute, which
	 * deserializeAttributes treats as missing.
	 */
	private Map readAttributes(Attributes attrs) {
		Map rc = new HashMap();
		rc.put(_NAME,attrs.getValue("name"));
		rc.put(_TYPE,attrs.getValue("type"));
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
