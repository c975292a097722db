/*
 * Converts GetPortletPropertyDescription to and from XML elements in the WSRP v1 types namespace.
 * The first three fields are written and read in a fixed order every time. desiredLocales is
 * optional on both sides: it is written only when non-null, and read only when the next element's
 * name matches it. Reading creates the object reflectively and passes each value through the
 * bean's setters, so the bean's null check on the portlet context also applies to incoming data.
 * Class objects used for reading are resolved by name on first use and cached in static fields.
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

public class 	GetPortletPropertyDescriptionMarshaler
	implements Marshaler
{
	private static final QName _REGISTRATIONCONTEXT=new QName("urn:oasis:names:tc:wsrp:v1:types","registrationContext");
	private static final QName _PORTLETCONTEXT=new QName("urn:oasis:names:tc:wsrp:v1:types","portletContext");
	private static final QName _USERCONTEXT=new QName("urn:oasis:names:tc:wsrp:v1:types","userContext");
	/**
	 * Besides naming the written element, this is compared with the peeked element name during
	 * reading to decide whether the optional locales are present.
	 */
	private static final QName _DESIREDLOCALES=new QName("urn:oasis:names:tc:wsrp:v1:types","desiredLocales");
	public void serialize(OutputStream stream,Object object)
		throws java.io.IOException
	{
		GetPortletPropertyDescription value = (GetPortletPropertyDescription)object;
		stream.writeObject(value.getRegistrationContext(),_REGISTRATIONCONTEXT.getNamespaceURI(), _REGISTRATIONCONTEXT.getLocalPart(),"urn:oasis:names:tc:wsrp:v1:types","RegistrationContext");
		// Throws before the portlet context is written; the registration context element is
		// already in the stream at that point.
		if(value.getPortletContext()==null)
			throw new IllegalArgumentException("value can not be null for portletContext");
		stream.writeObject(value.getPortletContext(),_PORTLETCONTEXT.getNamespaceURI(), _PORTLETCONTEXT.getLocalPart(),"urn:oasis:names:tc:wsrp:v1:types","PortletContext");
		stream.writeObject(value.getUserContext(),_USERCONTEXT.getNamespaceURI(), _USERCONTEXT.getLocalPart(),"urn:oasis:names:tc:wsrp:v1:types","UserContext");
		// When the locales are null the element is left out entirely. deserialize then sees no
		// matching name and leaves the field null.
		if(value.getDesiredLocales()!=null){
			stream.writeObject(value.getDesiredLocales(),_DESIREDLOCALES.getNamespaceURI(), _DESIREDLOCALES.getLocalPart(),"http://www.w3.org/2001/XMLSchema","string");
		}
	}
	private static Class classGetPortletPropertyDescription;
	private static Class classRegistrationContext;
	private static Class classPortletContext;
	private static Class classUserContext;
	private static Class stringArrayClass;
	public Object deserialize(InputStream stream,Class runtimeClass)
		throws java.io.IOException
	{
		// Refuses any runtimeClass that is not GetPortletPropertyDescription or a subclass of it.
		if(!(classGetPortletPropertyDescription!=null?classGetPortletPropertyDescription:(classGetPortletPropertyDescription=classForName("com.novell.afw.wsrp.core.GetPortletPropertyDescription"))).isAssignableFrom(runtimeClass))
			throw new ServiceException("can not deserialize "+runtimeClass.getName());
		GetPortletPropertyDescription value=null;
		try{
			// Any Throwable raised while creating the instance, such as the lack of an accessible
			// no-argument constructor, becomes a ServiceException.
			value=(GetPortletPropertyDescription)runtimeClass.newInstance();
		}catch(Throwable e){
			throw new ServiceException("error instantiating "+runtimeClass.getName());
		}

		// The three required elements are read in the same order serialize writes them.
		stream.peek();
		value.setRegistrationContext((RegistrationContext)stream.readObject((classRegistrationContext!=null?classRegistrationContext:(classRegistrationContext=classForName("com.novell.afw.wsrp.core.RegistrationContext"))),_REGISTRATIONCONTEXT.getNamespaceURI(), _REGISTRATIONCONTEXT.getLocalPart(),"urn:oasis:names:tc:wsrp:v1:types","RegistrationContext"));
		stream.peek();
		value.setPortletContext((PortletContext)stream.readObject((classPortletContext!=null?classPortletContext:(classPortletContext=classForName("com.novell.afw.wsrp.core.PortletContext"))),_PORTLETCONTEXT.getNamespaceURI(), _PORTLETCONTEXT.getLocalPart(),"urn:oasis:names:tc:wsrp:v1:types","PortletContext"));
		stream.peek();
		value.setUserContext((UserContext)stream.readObject((classUserContext!=null?classUserContext:(classUserContext=classForName("com.novell.afw.wsrp.core.UserContext"))),_USERCONTEXT.getNamespaceURI(), _USERCONTEXT.getLocalPart(),"urn:oasis:names:tc:wsrp:v1:types","UserContext"));
		stream.peek();
		// desiredLocales is optional: read it only when it is the next element
		com.syrorio.jbroker.web.QName qName = stream.peek();
		// Example: when peek returns a name equal to _DESIREDLOCALES, the array is read and
		// stored. When it returns null or any other name, no read is done and the field stays
		// null.
		if(qName!=null && qName.equals(_DESIREDLOCALES)){
			value.setDesiredLocales((String[])stream.readObject((stringArrayClass!=null?stringArrayClass:(stringArrayClass=classForName("[Ljava.lang.String;"))),_DESIREDLOCALES.getNamespaceURI(), _DESIREDLOCALES.getLocalPart(),"http://www.w3.org/2001/XMLSchema","string"));

		}

		return value;
	}
	public Attribute[] getAttributes(Object object){
		GetPortletPropertyDescription value = (GetPortletPropertyDescription)object;
		// Returns null, since this type is encoded with child elements only.
		return null;
	}
	private void deserializeAttributes(GetPortletPropertyDescription value,Map map) throws IOException{
	}
	private Map readAttributes(Attributes attributes){
		return new HashMap();
	}
	public String getMechanismType()
	{
		return null;
	}
	/**
	 * Wraps ClassNotFoundException in the unchecked NoClassDefFoundError, so class lookups can be
	 * used inline.
	 */
	static Class classForName(String name){
		try{
			return Class.forName(name);
		}catch(ClassNotFoundException e){
			throw new java.lang.NoClassDefFoundError(e.getMessage());
		}
	}
}
