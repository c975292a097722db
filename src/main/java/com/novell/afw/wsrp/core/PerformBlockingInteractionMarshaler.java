/*
 * Converts PerformBlockingInteraction to and from a jBroker web encoding stream as six child
 * elements in the WSRP v1 types namespace. serialize writes the fields in a fixed order and checks
 * each of the four required ones for null just before writing it. deserialize reads the same six
 * elements in the same order. It first instantiates the requested class reflectively, then fills
 * it through its setters. The Class objects handed to readObject are loaded by name on first use
 * and cached in private static fields.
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

public class PerformBlockingInteractionMarshaler implements Marshaler {

	/**
	 * Element names for the six fields; serialize and deserialize both take the namespace and
	 * local part from these, so a change here affects both directions.
	 */
	private static final QName _REGISTRATIONCONTEXT = new QName("urn:oasis:names:tc:wsrp:v1:types", "registrationContext");
	private static final QName _PORTLETCONTEXT = new QName("urn:oasis:names:tc:wsrp:v1:types", "portletContext");
	private static final QName _RUNTIMECONTEXT = new QName("urn:oasis:names:tc:wsrp:v1:types", "runtimeContext");
	private static final QName _USERCONTEXT = new QName("urn:oasis:names:tc:wsrp:v1:types", "userContext");
	private static final QName _MARKUPPARAMS = new QName("urn:oasis:names:tc:wsrp:v1:types", "markupParams");
	private static final QName _INTERACTIONPARAMS = new QName("urn:oasis:names:tc:wsrp:v1:types", "interactionParams");

	public void serialize(OutputStream out, java.lang.Object value) throws IOException {
		
		// A value that is not a PerformBlockingInteraction fails here with ClassCastException
		// before anything is written.
		PerformBlockingInteraction v = (PerformBlockingInteraction) value;
		// Registration context is optional and goes to writeObject even when null.
		out.writeObject(v.getRegistrationContext(), _REGISTRATIONCONTEXT.getNamespaceURI(), _REGISTRATIONCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "RegistrationContext");
		
		// Each required field is checked just before its own write, so a null in a later field
		// throws after the earlier elements have already been written to out.
		if (v.getPortletContext() == null) throw new IllegalArgumentException("value can not be null for portletContext");
		out.writeObject(v.getPortletContext(), _PORTLETCONTEXT.getNamespaceURI(), _PORTLETCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "PortletContext");
		
		if (v.getRuntimeContext() == null) throw new IllegalArgumentException("value can not be null for runtimeContext");
		out.writeObject(v.getRuntimeContext(), _RUNTIMECONTEXT.getNamespaceURI(), _RUNTIMECONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "RuntimeContext");
		
		// User context is optional like registration context and is written without a null check.
		out.writeObject(v.getUserContext(), _USERCONTEXT.getNamespaceURI(), _USERCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "UserContext");
		
		if (v.getMarkupParams() == null) throw new IllegalArgumentException("value can not be null for markupParams");
		out.writeObject(v.getMarkupParams(), _MARKUPPARAMS.getNamespaceURI(), _MARKUPPARAMS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "MarkupParams");
		
		if (v.getInteractionParams() == null) throw new IllegalArgumentException("value can not be null for interactionParams");
		out.writeObject(v.getInteractionParams(), _INTERACTIONPARAMS.getNamespaceURI(), _INTERACTIONPARAMS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "InteractionParams");
		
	}

	public java.lang.Object deserialize(InputStream in, java.lang.Class name) throws IOException {
		
		// Rejects a requested class that is neither PerformBlockingInteraction nor a subclass; a
		// subclass is instantiated and filled the same way.
		if( !( (class$com$novell$afw$wsrp$core$PerformBlockingInteraction != null ? class$com$novell$afw$wsrp$core$PerformBlockingInteraction : ( class$com$novell$afw$wsrp$core$PerformBlockingInteraction = class$( "com.novell.afw.wsrp.core.PerformBlockingInteraction" ) ) ).isAssignableFrom(name) ) )
			throw new ServiceException("can not deserialize " + name.getName());
		PerformBlockingInteraction o = null;
		try {
			// The requested class needs an accessible no-argument constructor; any failure,
			// including an exception from that constructor, becomes a ServiceException that
			// carries only the class name.
			o = (PerformBlockingInteraction) name.newInstance();
		} catch (Throwable t) {
			throw new ServiceException("error instantiating " + name.getName());
		}
		
		Map _attrs = null;
		Object _value = null;
		in.peek();
		// The reads follow the same field order that serialize writes: registration, portlet,
		// runtime, user, markup, then interaction.
		_value = in.readObject((class$com$novell$afw$wsrp$core$RegistrationContext != null ? class$com$novell$afw$wsrp$core$RegistrationContext : ( class$com$novell$afw$wsrp$core$RegistrationContext = class$( "com.novell.afw.wsrp.core.RegistrationContext" ) ) ), _REGISTRATIONCONTEXT.getNamespaceURI(), _REGISTRATIONCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "RegistrationContext");
		o.setRegistrationContext((RegistrationContext) _value);
		
		in.peek();
		_value = in.readObject((class$com$novell$afw$wsrp$core$PortletContext != null ? class$com$novell$afw$wsrp$core$PortletContext : ( class$com$novell$afw$wsrp$core$PortletContext = class$( "com.novell.afw.wsrp.core.PortletContext" ) ) ), _PORTLETCONTEXT.getNamespaceURI(), _PORTLETCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "PortletContext");
		// If readObject yields null for a required field, the setter throws
		// IllegalArgumentException and the partly filled object is never returned.
		o.setPortletContext((PortletContext) _value);
		
		in.peek();
		_value = in.readObject((class$com$novell$afw$wsrp$core$RuntimeContext != null ? class$com$novell$afw$wsrp$core$RuntimeContext : ( class$com$novell$afw$wsrp$core$RuntimeContext = class$( "com.novell.afw.wsrp.core.RuntimeContext" ) ) ), _RUNTIMECONTEXT.getNamespaceURI(), _RUNTIMECONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "RuntimeContext");
		o.setRuntimeContext((RuntimeContext) _value);
		
		in.peek();
		_value = in.readObject((class$com$novell$afw$wsrp$core$UserContext != null ? class$com$novell$afw$wsrp$core$UserContext : ( class$com$novell$afw$wsrp$core$UserContext = class$( "com.novell.afw.wsrp.core.UserContext" ) ) ), _USERCONTEXT.getNamespaceURI(), _USERCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "UserContext");
		// A null user context is accepted here, as for registration context.
		o.setUserContext((UserContext) _value);
		
		in.peek();
		_value = in.readObject((class$com$novell$afw$wsrp$core$MarkupParams != null ? class$com$novell$afw$wsrp$core$MarkupParams : ( class$com$novell$afw$wsrp$core$MarkupParams = class$( "com.novell.afw.wsrp.core.MarkupParams" ) ) ), _MARKUPPARAMS.getNamespaceURI(), _MARKUPPARAMS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "MarkupParams");
		o.setMarkupParams((MarkupParams) _value);
		
		in.peek();
		_value = in.readObject((class$com$novell$afw$wsrp$core$InteractionParams != null ? class$com$novell$afw$wsrp$core$InteractionParams : ( class$com$novell$afw$wsrp$core$InteractionParams = class$( "com.novell.afw.wsrp.core.InteractionParams" ) ) ), _INTERACTIONPARAMS.getNamespaceURI(), _INTERACTIONPARAMS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "InteractionParams");
		o.setInteractionParams((InteractionParams) _value);
		
		return o;
	}

	public Attribute[] getAttributes(java.lang.Object o) {
		
		java.util.List _attrsList = new ArrayList();
		PerformBlockingInteraction v = (PerformBlockingInteraction) o;
		return null;
	}

	private void deserializeAttributes(PerformBlockingInteraction o, Map _attrs) throws IOException {
		
	}

	private Map readAttributes(Attributes attrs) {
		
		return new HashMap();
	}

	public java.lang.String getMechanismType() {
		
		return null;
	}

	/** used by generated methods to load classes by name */
	static Class class$( String className )
	{
		// Loads the named class; a ClassNotFoundException is rethrown as NoClassDefFoundError, so
		// deserialize can use it inline without extra exception handling.
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError( e.getMessage() );
		}
	}

	/**
	 * Class caches for deserialize; each stays null until first needed and then holds the class
	 * that class$ loaded, so later calls skip the lookup by name.
	 */
	private static Class class$com$novell$afw$wsrp$core$PerformBlockingInteraction;

	private static Class class$com$novell$afw$wsrp$core$RegistrationContext;

	private static Class class$com$novell$afw$wsrp$core$PortletContext;

	private static Class class$com$novell$afw$wsrp$core$RuntimeContext;

	private static Class class$com$novell$afw$wsrp$core$UserContext;

	private static Class class$com$novell$afw$wsrp$core$MarkupParams;

	private static Class class$com$novell$afw$wsrp$core$InteractionParams;

}
