/*
 * Converts a set-properties request bean to and from its XML element form in the types namespace.
 * serialize writes four child elements in the order registrationContext, portletContext,
 * userContext, propertyList, and deserialize reads them back in that same order into a freshly
 * built bean, so the two methods must stay in step. Each child goes through the stream's
 * writeObject or readObject with its element namespace, local name and schema type name.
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

public class SetPortletPropertiesMarshaler implements Marshaler {

	/**
	 * Element names for the four children; namespace and local part are passed to the stream calls
	 * as separate strings.
	 */
	private static final QName _REGISTRATIONCONTEXT = new QName("urn:oasis:names:tc:wsrp:v1:types", "registrationContext");

	private static final QName _PORTLETCONTEXT = new QName("urn:oasis:names:tc:wsrp:v1:types", "portletContext");

	private static final QName _USERCONTEXT = new QName("urn:oasis:names:tc:wsrp:v1:types", "userContext");

	private static final QName _PROPERTYLIST = new QName("urn:oasis:names:tc:wsrp:v1:types", "propertyList");

	public void serialize(OutputStream ser, Object object) throws IOException {
		SetPortletProperties source = (SetPortletProperties) object;

		ser.writeObject(source.getRegistrationContext(),
				_REGISTRATIONCONTEXT.getNamespaceURI(),
				_REGISTRATIONCONTEXT.getLocalPart(),
				"urn:oasis:names:tc:wsrp:v1:types",
				"RegistrationContext");

		// Rejects a missing portlet context before anything for it is written; a bean made with
		// the no-arg constructor can reach here with this field still null.
		if (source.getPortletContext() == null)
			throw new IllegalArgumentException("value can not be null for portletContext");

		ser.writeObject(source.getPortletContext(),
				_PORTLETCONTEXT.getNamespaceURI(),
				_PORTLETCONTEXT.getLocalPart(),
				"urn:oasis:names:tc:wsrp:v1:types",
				"PortletContext");

		ser.writeObject(source.getUserContext(),
				_USERCONTEXT.getNamespaceURI(),
				_USERCONTEXT.getLocalPart(),
				"urn:oasis:names:tc:wsrp:v1:types",
				"UserContext");

		// Same check for the property list, which is written last.
		if (source.getPropertyList() == null)
			throw new IllegalArgumentException("value can not be null for propertyList");

		ser.writeObject(source.getPropertyList(),
				_PROPERTYLIST.getNamespaceURI(),
				_PROPERTYLIST.getLocalPart(),
				"urn:oasis:names:tc:wsrp:v1:types",
				"PropertyList");
	}

	public Object deserialize(InputStream ser, Class javaType) throws IOException {

		// Only this bean type or a subclass may be requested; any other type fails with
		// ServiceException naming it.
		if (!SetPortletPropertiesMarshaler.classForName("com.novell.afw.wsrp.core.SetPortletProperties")
				.isAssignableFrom(javaType))
			throw new ServiceException("can not deserialize " + javaType.getName());

		SetPortletProperties target;

		// The requested type needs an accessible no-arg constructor; any failure, errors included
		// since Throwable is caught, is reported as ServiceException with the type name.
		try {
			target = (SetPortletProperties) javaType.newInstance();
		}
		catch (Throwable t) {
			throw new ServiceException("error instantiating " + javaType.getName());
		}

		ser.peek();

		ser.peek();
		// Fields are read in the order serialize writes them; a null registration context is
		// stored as is.
		target.setRegistrationContext((RegistrationContext) ser.readObject(SetPortletPropertiesMarshaler.classForName("com.novell.afw.wsrp.core.RegistrationContext"),
				_REGISTRATIONCONTEXT.getNamespaceURI(),
				_REGISTRATIONCONTEXT.getLocalPart(),
				"urn:oasis:names:tc:wsrp:v1:types",
				"RegistrationContext"));

		ser.peek();
		// A null result here makes the setter throw IllegalArgumentException, which ends
		// deserialization.
		target.setPortletContext((PortletContext) ser.readObject(SetPortletPropertiesMarshaler.classForName("com.novell.afw.wsrp.core.PortletContext"),
				_PORTLETCONTEXT.getNamespaceURI(),
				_PORTLETCONTEXT.getLocalPart(),
				"urn:oasis:names:tc:wsrp:v1:types",
				"PortletContext"));

		ser.peek();
		target.setUserContext((UserContext) ser.readObject(SetPortletPropertiesMarshaler.classForName("com.novell.afw.wsrp.core.UserContext"),
				_USERCONTEXT.getNamespaceURI(),
				_USERCONTEXT.getLocalPart(),
				"urn:oasis:names:tc:wsrp:v1:types",
				"UserContext"));

		ser.peek();
		// The property list setter likewise throws on a null result.
		target.setPropertyList((PropertyList) ser.readObject(SetPortletPropertiesMarshaler.classForName("com.novell.afw.wsrp.core.PropertyList"),
				_PROPERTYLIST.getNamespaceURI(),
				_PROPERTYLIST.getLocalPart(),
				"urn:oasis:names:tc:wsrp:v1:types",
				"PropertyList"));

		return target;
	}

	public Attribute[] getAttributes(Object object) {

		ArrayList attributes = new ArrayList();

		SetPortletProperties source = (SetPortletProperties) object;

		return null;
	}

	private void deserializeAttributes(SetPortletProperties target, Map attributes) throws IOException {

	}

	private Map readAttributes(Attributes xmlAttributes) {

		HashMap map = new HashMap();

		return map;

	}

	public String getMechanismType() {
		return null;
	}

	/**
	 * Same name lookup as the bean's helper, mapping ClassNotFoundException to
	 * NoClassDefFoundError.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName(s);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
