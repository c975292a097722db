/*
 * Converts RegistrationData objects to and from a fixed sequence of XML elements in the WSRP v1
 * types namespace, for the jBroker web encoding layer. serialize always writes consumerName,
 * consumerAgent and methodGetSupported, and writes the six array fields only when they are
 * non-null. deserialize reads the three required elements without checking their names, then peeks
 * before each optional one, so both methods depend on the same element order. The Class objects
 * used for the type check and for each read are resolved by name on first use and kept in static
 * fields.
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

public class RegistrationDataMarshaler implements Marshaler {
            
    /**
     * Element names listed in write order. deserialize matches peeked names against the optional
     * ones.
     */
    private final static javax.xml.namespace.QName _CONSUMERNAME = new javax.xml.namespace.QName("urn:oasis:names:tc:wsrp:v1:types", "consumerName");
    private final static javax.xml.namespace.QName _CONSUMERAGENT = new javax.xml.namespace.QName("urn:oasis:names:tc:wsrp:v1:types", "consumerAgent");
    private final static javax.xml.namespace.QName _METHODGETSUPPORTED = new javax.xml.namespace.QName("urn:oasis:names:tc:wsrp:v1:types", "methodGetSupported");
    private final static javax.xml.namespace.QName _CONSUMERMODES = new javax.xml.namespace.QName("urn:oasis:names:tc:wsrp:v1:types", "consumerModes");
    private final static javax.xml.namespace.QName _CONSUMERWINDOWSTATES = new javax.xml.namespace.QName("urn:oasis:names:tc:wsrp:v1:types", "consumerWindowStates");
    private final static javax.xml.namespace.QName _CONSUMERUSERSCOPES = new javax.xml.namespace.QName("urn:oasis:names:tc:wsrp:v1:types", "consumerUserScopes");
    private final static javax.xml.namespace.QName _CUSTOMUSERPROFILEDATA = new javax.xml.namespace.QName("urn:oasis:names:tc:wsrp:v1:types", "customUserProfileData");
    private final static javax.xml.namespace.QName _REGISTRATIONPROPERTIES = new javax.xml.namespace.QName("urn:oasis:names:tc:wsrp:v1:types", "registrationProperties");
    private final static javax.xml.namespace.QName _EXTENSIONS = new javax.xml.namespace.QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");
    
	/**
	 * Class caches filled lazily by loadClass. stringArrayClass is shared by all four String[]
	 * fields.
	 */
	private static Class registrationDataClass;
	private static Class stringClass;
	private static Class boolClass;
	private static Class stringArrayClass;
	private static Class propertyArrayClass;
	private static Class extensionArrayClass;

	/**
	 * Any value that is not a RegistrationData fails the cast with ClassCastException. The two
	 * required strings are checked again here, because an instance built with the no-argument
	 * constructor can still hold null for them.
	 */
	public void serialize(OutputStream out, Object value) throws java.io.IOException
	{
		RegistrationData obj = (RegistrationData)value;
		if (obj.getConsumerName() == null) throw new java.lang.IllegalArgumentException("value can not be null for consumerName");
		out.writeObject(obj.getConsumerName(), _CONSUMERNAME.getNamespaceURI(), _CONSUMERNAME.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
		if (obj.getConsumerAgent() == null) throw new java.lang.IllegalArgumentException("value can not be null for consumerAgent");
		out.writeObject(obj.getConsumerAgent(), _CONSUMERAGENT.getNamespaceURI(), _CONSUMERAGENT.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
		// The boolean is boxed and written with the three-argument writeObject, which passes no
		// schema type, unlike the other fields.
		out.writeObject((obj.getMethodGetSupported() ? Boolean.TRUE : Boolean.FALSE), _METHODGETSUPPORTED.getNamespaceURI(), _METHODGETSUPPORTED.getLocalPart());
		// Each String[] is written under one element name, with xsd:string as the schema type. A
		// null array writes nothing, while an empty array is still passed to writeObject.
		if (obj.getConsumerModes() != null) out.writeObject(obj.getConsumerModes(), _CONSUMERMODES.getNamespaceURI(), _CONSUMERMODES.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
		if (obj.getConsumerWindowStates() != null) out.writeObject(obj.getConsumerWindowStates(), _CONSUMERWINDOWSTATES.getNamespaceURI(), _CONSUMERWINDOWSTATES.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
		if (obj.getConsumerUserScopes() != null) out.writeObject(obj.getConsumerUserScopes(), _CONSUMERUSERSCOPES.getNamespaceURI(), _CONSUMERUSERSCOPES.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
		if (obj.getCustomUserProfileData() != null) out.writeObject(obj.getCustomUserProfileData(), _CUSTOMUSERPROFILEDATA.getNamespaceURI(), _CUSTOMUSERPROFILEDATA.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
		// Property and Extension arrays name their schema type in the WSRP types namespace instead
		// of XML Schema.
		if (obj.getRegistrationProperties() != null) out.writeObject(obj.getRegistrationProperties(), _REGISTRATIONPROPERTIES.getNamespaceURI(), _REGISTRATIONPROPERTIES.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Property");
		if (obj.getExtensions() != null) out.writeObject(obj.getExtensions(), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension");
    }
        
    public Object deserialize(InputStream in, Class type) throws java.io.IOException
    {
		// Only RegistrationData or a subclass is accepted, and this is checked before anything is
		// read.
		if (!(registrationDataClass != null ? registrationDataClass : (registrationDataClass = loadClass("com.novell.afw.wsrp.core.RegistrationData"))).isAssignableFrom(type)) {
			throw new ServiceException("can not deserialize " + type.getName());
		}
		RegistrationData obj = null;
		try {
			// The type needs a reachable no-argument constructor. Any failure becomes a
			// ServiceException that names only the type.
			obj = (RegistrationData)type.newInstance();
		} catch (Throwable t) {
			throw new ServiceException("error instantiating " + type.getName());
		}
		com.syrorio.jbroker.web.QName top = null;
		com.syrorio.jbroker.web.QName qName = null;
		top = in.peek();
		qName = null;
		// consumerName, consumerAgent and methodGetSupported are read in turn with no name check.
		// If readObject returns null here, setConsumerName throws IllegalArgumentException.
		obj.setConsumerName((java.lang.String)in.readObject((stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), _CONSUMERNAME.getNamespaceURI(), _CONSUMERNAME.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
		top = in.peek();
		qName = null;
		obj.setConsumerAgent((java.lang.String)in.readObject((stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), _CONSUMERAGENT.getNamespaceURI(), _CONSUMERAGENT.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
		top = in.peek();
		// The Boolean from the stream is unboxed to fit the primitive parameter of the setter.
		obj.setMethodGetSupported((java.lang.Boolean)in.readObject((boolClass != null ? boolClass : (boolClass = loadClass("java.lang.Boolean"))), _METHODGETSUPPORTED.getNamespaceURI(), _METHODGETSUPPORTED.getLocalPart()));
		top = in.peek();
		qName = null;
		// Peek reads the next element name without consuming it. For input holding consumerName,
		// consumerAgent, methodGetSupported and consumerUserScopes, the modes and window-state
		// tests fail, the scopes test matches and that element is read, and the last three fields
		// stay null.
		qName = in.peek();
		if (qName != null && qName.equals(_CONSUMERMODES)) {
			// String arrays use the cached String[] class, whose JVM name is
			// "[Ljava.lang.String;".
			obj.setConsumerModes((java.lang.String[])in.readObject((stringArrayClass != null ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;"))), _CONSUMERMODES.getNamespaceURI(), _CONSUMERMODES.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
		}
		top = in.peek();
		qName = null;
		qName = in.peek();
		if (qName != null && qName.equals(_CONSUMERWINDOWSTATES)) {
			obj.setConsumerWindowStates((java.lang.String[])in.readObject((stringArrayClass != null ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;"))), _CONSUMERWINDOWSTATES.getNamespaceURI(), _CONSUMERWINDOWSTATES.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
		}
		top = in.peek();
		qName = null;
		qName = in.peek();
		if (qName != null && qName.equals(_CONSUMERUSERSCOPES)) {
			obj.setConsumerUserScopes((java.lang.String[])in.readObject((stringArrayClass != null ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;"))), _CONSUMERUSERSCOPES.getNamespaceURI(), _CONSUMERUSERSCOPES.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
		}
		top = in.peek();
		qName = null;
		qName = in.peek();
		if (qName != null && qName.equals(_CUSTOMUSERPROFILEDATA)) {
			obj.setCustomUserProfileData((java.lang.String[])in.readObject((stringArrayClass != null ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;"))), _CUSTOMUSERPROFILEDATA.getNamespaceURI(), _CUSTOMUSERPROFILEDATA.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
		}
		top = in.peek();
		qName = null;
		qName = in.peek();
		// Properties are read as a Property array, with the WSRP Property schema type.
		if (qName != null && qName.equals(_REGISTRATIONPROPERTIES)) {
			obj.setRegistrationProperties((com.novell.afw.wsrp.core.Property[])in.readObject((propertyArrayClass != null ? propertyArrayClass : (propertyArrayClass = loadClass("[Lcom.novell.afw.wsrp.core.Property;"))), _REGISTRATIONPROPERTIES.getNamespaceURI(), _REGISTRATIONPROPERTIES.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Property"));
		}
		top = in.peek();
		qName = null;
		qName = in.peek();
		// Each optional name is tested once, in sequence, so an optional element that appears out
		// of order is not read. Anything after extensions is left in the stream.
		if (qName != null && qName.equals(_EXTENSIONS)) {
			obj.setExtensions((com.novell.afw.wsrp.core.Extension[])in.readObject((extensionArrayClass != null ? extensionArrayClass : (extensionArrayClass = loadClass("[Lcom.novell.afw.wsrp.core.Extension;"))), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension"));
		}

        return obj;
    }

    public Attribute[] getAttributes(Object value)
    {
        RegistrationData obj = (RegistrationData)value;
        // this type carries no XML attributes
        return null;
    }
    
    private void deserializeAttributes(RegistrationData obj, Map attribMap) throws java.io.IOException
    {
    }
    
    private Map readAttributes(Attributes attribs)
    {
        return new HashMap();
    }

    public String getMechanismType() { return null; }

	/**
	 * Resolves a class by name and turns ClassNotFoundException into an unchecked
	 * NoClassDefFoundError.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
