/*
 * Converts RegistrationContext objects to and from a sequence of XML child elements in the WSRP v1
 * types namespace, for the jBroker web encoding layer. serialize writes registrationHandle first,
 * then registrationState and extensions when they are set. deserialize reads them back in that
 * same order, peeking at the next element name to decide whether each optional element is present.
 * The Class objects used for the type check and the reads are looked up by name on first use and
 * then kept in static fields.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.Attribute;
import com.syrorio.jbroker.web.encoding.Marshaler;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.util.HashMap;
import java.util.Map;

import org.xml.sax.Attributes;

public class RegistrationContextMarshaler implements Marshaler {
            
    /**
     * Element names for the three fields. serialize writes under these names and deserialize
     * compares peeked names against them, so both sides use the same names.
     */
    private final static javax.xml.namespace.QName _REGISTRATIONHANDLE = new javax.xml.namespace.QName("urn:oasis:names:tc:wsrp:v1:types", "registrationHandle");
    private final static javax.xml.namespace.QName _REGISTRATIONSTATE = new javax.xml.namespace.QName("urn:oasis:names:tc:wsrp:v1:types", "registrationState");
    private final static javax.xml.namespace.QName _EXTENSIONS = new javax.xml.namespace.QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");
    
	/**
	 * Each of these is null until loadClass fills it on first use in deserialize, and the cached
	 * value is reused after that.
	 */
	private static Class registrationContextClass;
	private static Class stringClass;
	private static Class byteArrayClass;
	private static Class extensionArrayClass;
    
	/**
	 * The handle is required and a null one is rejected. State and extensions are left out when
	 * null. The order of these writes must match the read order in deserialize.
	 */
	public void serialize(OutputStream out, Object value) throws java.io.IOException
	{
		RegistrationContext obj = (RegistrationContext)value;
		if (obj.getRegistrationHandle() == null) throw new java.lang.IllegalArgumentException("value can not be null for registrationHandle");
		out.writeObject(obj.getRegistrationHandle(), _REGISTRATIONHANDLE.getNamespaceURI(), _REGISTRATIONHANDLE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
		if (obj.getRegistrationState() != null) out.writeObject(obj.getRegistrationState(), _REGISTRATIONSTATE.getNamespaceURI(), _REGISTRATIONSTATE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "base64Binary");
		if (obj.getExtensions() != null) out.writeObject(obj.getExtensions(), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension");
    }
        
    public Object deserialize(InputStream in, Class type) throws java.io.IOException
    {
		// Accepts RegistrationContext or any subclass of it. Any other type is refused before any
		// input is consumed.
		if (!(registrationContextClass != null ? registrationContextClass : (registrationContextClass = loadClass("com.novell.afw.wsrp.core.RegistrationContext"))).isAssignableFrom(type)) {
			throw new ServiceException("can not deserialize " + type.getName());
		}
		RegistrationContext obj = null;
		try {
			// The type needs a no-argument constructor that can be reached. Any failure, including
			// an exception thrown by that constructor, becomes a ServiceException that carries
			// only the type name.
			obj = (RegistrationContext)type.newInstance();
		} catch (Throwable t) {
			throw new ServiceException("error instantiating " + type.getName());
		}
		com.syrorio.jbroker.web.QName top = null;
		com.syrorio.jbroker.web.QName qName = null;
		top = in.peek();
		qName = null;
		// The handle is read without a name check because it is required and always comes first.
		obj.setRegistrationHandle((java.lang.String)in.readObject((stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), _REGISTRATIONHANDLE.getNamespaceURI(), _REGISTRATIONHANDLE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
		top = in.peek();
		qName = null;
		// Peeking does not consume the element. If the next element is not registrationState, the
		// field stays null and the same element is then tested against extensions.
		qName = in.peek();
		if (qName != null && qName.equals(_REGISTRATIONSTATE)) {
			// The JVM name "[B" denotes byte[], which holds the decoded base64Binary content.
			obj.setRegistrationState((byte[])in.readObject((byteArrayClass != null ? byteArrayClass : (byteArrayClass = loadClass("[B"))), _REGISTRATIONSTATE.getNamespaceURI(), _REGISTRATIONSTATE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "base64Binary"));
		}
		top = in.peek();
		qName = null;
		qName = in.peek();
		// Extensions are read only when they are the next element. Anything after them is left in
		// the stream for the caller.
		if (qName != null && qName.equals(_EXTENSIONS)) {
			obj.setExtensions((com.novell.afw.wsrp.core.Extension[])in.readObject((extensionArrayClass != null ? extensionArrayClass : (extensionArrayClass = loadClass("[Lcom.novell.afw.wsrp.core.Extension;"))), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension"));
		}

        return obj;
    }

    public Attribute[] getAttributes(Object value)
    {
        RegistrationContext obj = (RegistrationContext)value;
        // this type carries no XML attributes
        return null;
    }
    
    private void deserializeAttributes(RegistrationContext obj, Map attribMap) throws java.io.IOException
    {
    }
    
    private Map readAttributes(Attributes attribs)
    {
        return new HashMap();
    }

    public String getMechanismType() { return null; }

	/**
	 * Resolves a class by its binary name. It turns the checked ClassNotFoundException into an
	 * unchecked NoClassDefFoundError, so callers need no throws clause.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
