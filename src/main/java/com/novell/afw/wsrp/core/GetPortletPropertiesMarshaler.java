/*
 * Converts GetPortletProperties to and from XML child elements in the WSRP v1 types namespace for
 * the jBroker web encoding layer. serialize writes the four fields in a fixed order:
 * registrationContext, portletContext, userContext, then names. deserialize reads them back in
 * that same order into a new instance, so the two sequences must stay aligned. A null portlet
 * context is rejected on both paths: by an explicit check before writing, and by the bean's setter
 * when reading. Class objects needed for reading are looked up by name once and kept in static
 * fields.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.Attribute;
import com.syrorio.jbroker.web.encoding.Marshaler;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

public class 	GetPortletPropertiesMarshaler
	implements Marshaler
{
	/**
	 * Element names for the four fields. The same constants are used for writing and for reading,
	 * so both sides agree on namespace and local part.
	 */
	private static final QName _REGISTRATIONCONTEXT=new QName("urn:oasis:names:tc:wsrp:v1:types","registrationContext");
	private static final QName _PORTLETCONTEXT=new QName("urn:oasis:names:tc:wsrp:v1:types","portletContext");
	private static final QName _USERCONTEXT=new QName("urn:oasis:names:tc:wsrp:v1:types","userContext");
	private static final QName _NAMES=new QName("urn:oasis:names:tc:wsrp:v1:types","names");
	public void serialize(OutputStream stream,Object object)
		throws java.io.IOException
	{
		GetPortletProperties value = (GetPortletProperties)object;
		// Each writeObject call passes the element's namespace and local name, followed by the
		// namespace and name of the schema type used to encode the value.
		stream.writeObject(value.getRegistrationContext(),_REGISTRATIONCONTEXT.getNamespaceURI(), _REGISTRATIONCONTEXT.getLocalPart(),"urn:oasis:names:tc:wsrp:v1:types","RegistrationContext");
		// Throws IllegalArgumentException before the portlet context element is written; by this
		// point the registration context element has already gone to the stream.
		if(value.getPortletContext()==null)
			throw new IllegalArgumentException("value can not be null for portletContext");
		stream.writeObject(value.getPortletContext(),_PORTLETCONTEXT.getNamespaceURI(), _PORTLETCONTEXT.getLocalPart(),"urn:oasis:names:tc:wsrp:v1:types","PortletContext");
		stream.writeObject(value.getUserContext(),_USERCONTEXT.getNamespaceURI(), _USERCONTEXT.getLocalPart(),"urn:oasis:names:tc:wsrp:v1:types","UserContext");
		// Names are written even when null, under the XML Schema string type, unlike the optional
		// desiredLocales in the description marshaler.
		stream.writeObject(value.getNames(),_NAMES.getNamespaceURI(), _NAMES.getLocalPart(),"http://www.w3.org/2001/XMLSchema","string");
	}
	private static Class classGetPortletProperties;
	private static Class classRegistrationContext;
	private static Class classPortletContext;
	private static Class classUserContext;
	private static Class stringArrayClass;
	public Object deserialize(InputStream stream,Class runtimeClass)
		throws java.io.IOException
	{
		// runtimeClass must be GetPortletProperties or a subclass of it; any other class is
		// refused with a ServiceException.
		if(!(classGetPortletProperties!=null?classGetPortletProperties:(classGetPortletProperties=classForName("com.novell.afw.wsrp.core.GetPortletProperties"))).isAssignableFrom(runtimeClass))
			throw new ServiceException("can not deserialize "+runtimeClass.getName());
		GetPortletProperties value=null;
		try{
			// Needs a public no-argument constructor on runtimeClass. Any Throwable raised during
			// creation is reported as a ServiceException that names the class.
			value=(GetPortletProperties)runtimeClass.newInstance();
		}catch(Throwable e){
			throw new ServiceException("error instantiating "+runtimeClass.getName());
		}

		// Reads the elements in the order serialize writes them. Each result goes straight into a
		// setter, so a null portlet context or an empty names array read from the stream throws
		// IllegalArgumentException from the bean.
		stream.peek();
		value.setRegistrationContext((RegistrationContext)stream.readObject((classRegistrationContext!=null?classRegistrationContext:(classRegistrationContext=classForName("com.novell.afw.wsrp.core.RegistrationContext"))),_REGISTRATIONCONTEXT.getNamespaceURI(), _REGISTRATIONCONTEXT.getLocalPart(),"urn:oasis:names:tc:wsrp:v1:types","RegistrationContext"));
		stream.peek();
		value.setPortletContext((PortletContext)stream.readObject((classPortletContext!=null?classPortletContext:(classPortletContext=classForName("com.novell.afw.wsrp.core.PortletContext"))),_PORTLETCONTEXT.getNamespaceURI(), _PORTLETCONTEXT.getLocalPart(),"urn:oasis:names:tc:wsrp:v1:types","PortletContext"));
		stream.peek();
		value.setUserContext((UserContext)stream.readObject((classUserContext!=null?classUserContext:(classUserContext=classForName("com.novell.afw.wsrp.core.UserContext"))),_USERCONTEXT.getNamespaceURI(), _USERCONTEXT.getLocalPart(),"urn:oasis:names:tc:wsrp:v1:types","UserContext"));
		stream.peek();
		// The array class is resolved from the JVM name for a one-dimensional String array.
		value.setNames((String[])stream.readObject((stringArrayClass!=null?stringArrayClass:(stringArrayClass=classForName("[Ljava.lang.String;"))),_NAMES.getNamespaceURI(), _NAMES.getLocalPart(),"http://www.w3.org/2001/XMLSchema","string"));
		return value;
	}
	public Attribute[] getAttributes(Object object){
		GetPortletProperties value = (GetPortletProperties)object;
		// Returns null: this type carries no XML attributes, only the child elements handled
		// above.
		return null;
	}
	private void deserializeAttributes(GetPortletProperties value,Map map) throws IOException{
	}
	private Map readAttributes(Attributes attributes){
		return new HashMap();
	}
	public String getMechanismType()
	{
		return null;
	}
	/**
	 * Same conversion as in the bean: a missing class becomes an unchecked NoClassDefFoundError.
	 */
	static Class classForName(String name){
		try{
			return Class.forName(name);
		}catch(ClassNotFoundException e){
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}
}
