/*
 * Converts SessionContext objects to and from an element stream under the encoding library's
 * Marshaler contract. serialize writes sessionID, expires and extensions in that order, and
 * deserialize reads them back in the same order. The first two are required elements, read without
 * checking their names, while extensions is read only when the next element's name matches. The
 * Class objects passed to readObject are loaded by name on first use and cached in static fields.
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
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

public class SessionContextMarshaler implements Marshaler {

	/**
	 * A null sessionID throws IllegalArgumentException before the first write. expires is always
	 * written as a boxed Integer, and extensions only when it is non-null.
	 */
	public void serialize(OutputStream out, Object target) throws java.io.IOException 
	{
		SessionContext value = (SessionContext)target;

		// write sessionID
		if (value.getSessionID() == null) 
			throw new IllegalArgumentException("value can not be null for sessionID");
		out.writeObject(value.getSessionID(), _SESSIONID.getNamespaceURI(), _SESSIONID.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");

		// write expires
		out.writeObject(new Integer(value.getExpires()), _EXPIRES.getNamespaceURI(), _EXPIRES.getLocalPart());

		// write extensions
		if(value.getExtensions() != null) 
			out.writeObject(value.getExtensions(), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension");

	}

	public String getMechanismType() 
    {
        return null;
    }

	public Attribute[] getAttributes(Object target) 
	{
		SessionContext value = (SessionContext)target;
		List attList = new ArrayList();
		String namespaceURI = null;
		String localPart = null;

		return null;

	}

	private void deserializeAttributes(SessionContext info, Map attmap) throws IOException 
	{
	}

	private Map readAttributes(Attributes attrs)
	{
		HashMap map = new HashMap();

		return map;

	}

	public Object deserialize(InputStream in, Class clazz) throws java.io.IOException 
	{
		// Accepts SessionContext or a subclass and fills a new instance made by its no-argument
		// constructor. Any failure during construction becomes a ServiceException that names the
		// class.
		if(!(sessionContextClass != null ? sessionContextClass : (sessionContextClass = loadClass("com.novell.afw.wsrp.core.SessionContext"))).isAssignableFrom(clazz))
			throw new ServiceException("can not deserialize " + clazz.getName());

		SessionContext ret = null;
		try
		{
			ret = (SessionContext)clazz.newInstance();
		}
		catch(Throwable t) 
		{
			throw new ServiceException("error instantiating " + clazz.getName());
		}

		Map attmap = null;
		com.syrorio.jbroker.web.QName qname = in.peek();
		Object value = null;

		// read sessionID
		value = null;
		// Because the value read passes through setSessionID, a null result from readObject throws
		// IllegalArgumentException here.
		ret.setSessionID((String)in.readObject((stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))), _SESSIONID.getNamespaceURI(), _SESSIONID.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));

		// read expires
		qname = in.peek();
		value = null;
		// expires is a required element: it is read as an Integer and unboxed into the int setter.
		ret.setExpires(((Integer)in.readObject((integerClass != null ? integerClass : (integerClass = loadClass("java.lang.Integer"))), _EXPIRES.getNamespaceURI(), _EXPIRES.getLocalPart())).intValue());

		// read extensions
		qname = in.peek();
		value = null;
		qname = in.peek();
		// When the next element is missing or has a different name, extensions keeps the value the
		// constructor gave it, which for SessionContext itself is null.
		if((qname != null && qname.equals(_EXTENSIONS))) 
		{
			ret.setExtensions((Extension[])in.readObject((extensionArrayClass != null ? extensionArrayClass : (extensionArrayClass = loadClass("[Lcom.novell.afw.wsrp.core.Extension;"))), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension"));
		}

		return ret;
	}

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError, so the lazy class loads in
	 * deserialize need no checked-exception handling.
	 */
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException cnfe)
		{
			throw new NoClassDefFoundError(cnfe.getMessage());
		}

	}


    /**
     * These names are used both to write elements and, for extensions, to recognise the optional
     * element on read.
     */
    private static final QName _SESSIONID = new QName("urn:oasis:names:tc:wsrp:v1:types", "sessionID");
    private static final QName _EXPIRES = new QName("urn:oasis:names:tc:wsrp:v1:types", "expires");
    private static final QName _EXTENSIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");
	/**
	 * Lazily filled caches of the Class objects used by deserialize. Each starts null, and the
	 * first call that needs a class sets its cache.
	 */
	private static Class sessionContextClass;
	private static Class stringClass;
	private static Class integerClass;
	private static Class extensionArrayClass;
}
