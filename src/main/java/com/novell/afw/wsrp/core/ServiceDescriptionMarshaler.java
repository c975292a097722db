/*
 * Converts ServiceDescription objects to and from an element stream under the encoding library's
 * Marshaler contract. serialize writes each field as a named element in a fixed order. deserialize
 * reads the fields back in that same order and peeks at the next element's name to decide whether
 * each optional field is present. Both directions use the same QName constants, so the names
 * written and the names matched on read always agree. The Class objects that readObject needs are
 * loaded by name on first use and cached in static fields.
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

public class ServiceDescriptionMarshaler implements Marshaler {

	/**
	 * Writes requiresRegistration unconditionally, then writes each other field only when its
	 * getter returns non-null, so a missing element on the wire stands for null. The order of
	 * these writes must match the order of reads in deserialize, because the reader only checks
	 * the name of the next element and never looks ahead or back.
	 */
	public void serialize(OutputStream out, Object target) throws java.io.IOException 
	{
		// The cast throws ClassCastException when target is not a ServiceDescription, and nothing
		// has been written to out at that point.
		ServiceDescription value = (ServiceDescription)target;

		// write requiresRegistration
		out.writeObject(new Boolean(value.getRequiresRegistration()), _REQUIRESREGISTRATION.getNamespaceURI(), _REQUIRESREGISTRATION.getLocalPart());

		// write offeredPortlets
		if(value.getOfferedPortlets() != null) 
			out.writeObject(value.getOfferedPortlets(), _OFFEREDPORTLETS.getNamespaceURI(), _OFFEREDPORTLETS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "PortletDescription");

		// write userCategoryDescriptions
		if(value.getUserCategoryDescriptions() != null) 
			out.writeObject(value.getUserCategoryDescriptions(), _USERCATEGORYDESCRIPTIONS.getNamespaceURI(), _USERCATEGORYDESCRIPTIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "ItemDescription");

		// write customUserProfileItemDescriptions
		if(value.getCustomUserProfileItemDescriptions() != null) 
			out.writeObject(value.getCustomUserProfileItemDescriptions(), _CUSTOMUSERPROFILEITEMDESCRIPTIONS.getNamespaceURI(), _CUSTOMUSERPROFILEITEMDESCRIPTIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "ItemDescription");

		// write customWindowStateDescriptions
		if(value.getCustomWindowStateDescriptions() != null) 
			out.writeObject(value.getCustomWindowStateDescriptions(), _CUSTOMWINDOWSTATEDESCRIPTIONS.getNamespaceURI(), _CUSTOMWINDOWSTATEDESCRIPTIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "ItemDescription");

		// write customModeDescriptions
		if(value.getCustomModeDescriptions() != null) 
			out.writeObject(value.getCustomModeDescriptions(), _CUSTOMMODEDESCRIPTIONS.getNamespaceURI(), _CUSTOMMODEDESCRIPTIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "ItemDescription");

		// write requiresInitCookie
		if(value.getRequiresInitCookie() != null) 
			out.writeObject(value.getRequiresInitCookie(), _REQUIRESINITCOOKIE.getNamespaceURI(), _REQUIRESINITCOOKIE.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "CookieProtocol");

		// write registrationPropertyDescription
		if(value.getRegistrationPropertyDescription() != null) 
			out.writeObject(value.getRegistrationPropertyDescription(), _REGISTRATIONPROPERTYDESCRIPTION.getNamespaceURI(), _REGISTRATIONPROPERTYDESCRIPTION.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "ModelDescription");

		// write locales
		if(value.getLocales() != null) 
			out.writeObject(value.getLocales(), _LOCALES.getNamespaceURI(), _LOCALES.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");

		// write resourceList
		if(value.getResourceList() != null) 
			out.writeObject(value.getResourceList(), _RESOURCELIST.getNamespaceURI(), _RESOURCELIST.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "ResourceList");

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
		ServiceDescription value = (ServiceDescription)target;
		List attList = new ArrayList();
		String namespaceURI = null;
		String localPart = null;

		return null;

	}

	private void deserializeAttributes(ServiceDescription info, Map attmap) throws IOException 
	{
	}

	private Map readAttributes(Attributes attrs)
	{
		HashMap map = new HashMap();

		return map;

	}

	/**
	 * Builds the result through clazz's no-argument constructor, so a subclass of
	 * ServiceDescription can be requested and filled. requiresRegistration is read without
	 * checking its name. Each later field is read only when the peeked next element carries that
	 * field's name; otherwise its setter is not called and the field keeps whatever the
	 * constructor gave it.
	 */
	public Object deserialize(InputStream in, Class clazz) throws java.io.IOException 
	{
		// isAssignableFrom accepts ServiceDescription itself and any subclass. For example, clazz
		// = ServiceDescription passes, while clazz = SessionContext is refused with a
		// ServiceException.
		if(!(serviceDescriptionClass != null ? serviceDescriptionClass : (serviceDescriptionClass = loadClass("com.novell.afw.wsrp.core.ServiceDescription"))).isAssignableFrom(clazz))
			throw new ServiceException("can not deserialize " + clazz.getName());

		ServiceDescription ret = null;
		try
		{
			ret = (ServiceDescription)clazz.newInstance();
		}
		catch(Throwable t) 
		{
			// Any failure during construction, including an Error thrown by the constructor,
			// becomes a ServiceException that names the class.
			throw new ServiceException("error instantiating " + clazz.getName());
		}

		Map attmap = null;
		com.syrorio.jbroker.web.QName qname = in.peek();
		Object value = null;

		// read requiresRegistration
		value = null;
		// requiresRegistration is a required element: it is read as a Boolean and unboxed into the
		// primitive setter.
		ret.setRequiresRegistration(((Boolean)in.readObject((booleanClass != null ? booleanClass : (booleanClass = loadClass("java.lang.Boolean"))), _REQUIRESREGISTRATION.getNamespaceURI(), _REQUIRESREGISTRATION.getLocalPart())).booleanValue());

		// read offeredPortlets
		qname = in.peek();
		value = null;
		qname = in.peek();
		// The null check covers the end of input, where peek yields null and the field is left
		// unset. For example, if the next element is userCategoryDescriptions, this block is
		// skipped and the next block matches that element instead.
		if((qname != null && qname.equals(_OFFEREDPORTLETS))) 
		{
			// The array class is named in JVM descriptor form so that Class.forName can load it.
			// The trailing namespace and local name give the item type, the same pair that
			// serialize wrote.
			ret.setOfferedPortlets((PortletDescription[])in.readObject((portletDescriptionArrayClass != null ? portletDescriptionArrayClass : (portletDescriptionArrayClass = loadClass("[Lcom.novell.afw.wsrp.core.PortletDescription;"))), _OFFEREDPORTLETS.getNamespaceURI(), _OFFEREDPORTLETS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "PortletDescription"));
		}

		// read userCategoryDescriptions
		qname = in.peek();
		value = null;
		qname = in.peek();
		if((qname != null && qname.equals(_USERCATEGORYDESCRIPTIONS))) 
		{
			// All four ItemDescription[] fields share itemDescriptionArrayClass, so whichever of
			// them is read first loads the class for the rest.
			ret.setUserCategoryDescriptions((ItemDescription[])in.readObject((itemDescriptionArrayClass != null ? itemDescriptionArrayClass : (itemDescriptionArrayClass = loadClass("[Lcom.novell.afw.wsrp.core.ItemDescription;"))), _USERCATEGORYDESCRIPTIONS.getNamespaceURI(), _USERCATEGORYDESCRIPTIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "ItemDescription"));
		}

		// read customUserProfileItemDescriptions
		qname = in.peek();
		value = null;
		qname = in.peek();
		if((qname != null && qname.equals(_CUSTOMUSERPROFILEITEMDESCRIPTIONS))) 
		{
			ret.setCustomUserProfileItemDescriptions((ItemDescription[])in.readObject((itemDescriptionArrayClass != null ? itemDescriptionArrayClass : (itemDescriptionArrayClass = loadClass("[Lcom.novell.afw.wsrp.core.ItemDescription;"))), _CUSTOMUSERPROFILEITEMDESCRIPTIONS.getNamespaceURI(), _CUSTOMUSERPROFILEITEMDESCRIPTIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "ItemDescription"));
		}

		// read customWindowStateDescriptions
		qname = in.peek();
		value = null;
		qname = in.peek();
		if((qname != null && qname.equals(_CUSTOMWINDOWSTATEDESCRIPTIONS))) 
		{
			ret.setCustomWindowStateDescriptions((ItemDescription[])in.readObject((itemDescriptionArrayClass != null ? itemDescriptionArrayClass : (itemDescriptionArrayClass = loadClass("[Lcom.novell.afw.wsrp.core.ItemDescription;"))), _CUSTOMWINDOWSTATEDESCRIPTIONS.getNamespaceURI(), _CUSTOMWINDOWSTATEDESCRIPTIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "ItemDescription"));
		}

		// read customModeDescriptions
		qname = in.peek();
		value = null;
		qname = in.peek();
		if((qname != null && qname.equals(_CUSTOMMODEDESCRIPTIONS))) 
		{
			ret.setCustomModeDescriptions((ItemDescription[])in.readObject((itemDescriptionArrayClass != null ? itemDescriptionArrayClass : (itemDescriptionArrayClass = loadClass("[Lcom.novell.afw.wsrp.core.ItemDescription;"))), _CUSTOMMODEDESCRIPTIONS.getNamespaceURI(), _CUSTOMMODEDESCRIPTIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "ItemDescription"));
		}

		// read requiresInitCookie
		qname = in.peek();
		value = null;
		qname = in.peek();
		if((qname != null && qname.equals(_REQUIRESINITCOOKIE))) 
		{
			// For a single-valued field such as this one, the trailing type name is the field's
			// own schema type, not an item type.
			ret.setRequiresInitCookie((CookieProtocol)in.readObject((cookieProtocolClass != null ? cookieProtocolClass : (cookieProtocolClass = loadClass("com.novell.afw.wsrp.core.CookieProtocol"))), _REQUIRESINITCOOKIE.getNamespaceURI(), _REQUIRESINITCOOKIE.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "CookieProtocol"));
		}

		// read registrationPropertyDescription
		qname = in.peek();
		value = null;
		qname = in.peek();
		if((qname != null && qname.equals(_REGISTRATIONPROPERTYDESCRIPTION))) 
		{
			ret.setRegistrationPropertyDescription((ModelDescription)in.readObject((modelDescriptionClass != null ? modelDescriptionClass : (modelDescriptionClass = loadClass("com.novell.afw.wsrp.core.ModelDescription"))), _REGISTRATIONPROPERTYDESCRIPTION.getNamespaceURI(), _REGISTRATIONPROPERTYDESCRIPTION.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "ModelDescription"));
		}

		// read locales
		qname = in.peek();
		value = null;
		qname = in.peek();
		if((qname != null && qname.equals(_LOCALES))) 
		{
			// locales is the only field whose items use the XML Schema string type instead of a
			// type from the types namespace.
			ret.setLocales((String[])in.readObject((stringArrayClass != null ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;"))), _LOCALES.getNamespaceURI(), _LOCALES.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
		}

		// read resourceList
		qname = in.peek();
		value = null;
		qname = in.peek();
		if((qname != null && qname.equals(_RESOURCELIST))) 
		{
			ret.setResourceList((ResourceList)in.readObject((resourceListClass != null ? resourceListClass : (resourceListClass = loadClass("com.novell.afw.wsrp.core.ResourceList"))), _RESOURCELIST.getNamespaceURI(), _RESOURCELIST.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "ResourceList"));
		}

		// read extensions
		qname = in.peek();
		value = null;
		qname = in.peek();
		if((qname != null && qname.equals(_EXTENSIONS))) 
		{
			// extensions is the last element this method reads; any element after it is left in
			// the stream for the caller.
			ret.setExtensions((Extension[])in.readObject((extensionArrayClass != null ? extensionArrayClass : (extensionArrayClass = loadClass("[Lcom.novell.afw.wsrp.core.Extension;"))), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension"));
		}

		return ret;
	}

	/**
	 * Turns a missing class into NoClassDefFoundError, an unchecked Error, so the lazy loads
	 * inside deserialize need no checked-exception handling and a missing class surfaces as a
	 * linkage failure.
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
     * These element names are shared by serialize and deserialize. Every field sits in the same
     * types namespace, so only the local part tells fields apart when peeked names are compared.
     */
    private static final QName _REQUIRESREGISTRATION = new QName("urn:oasis:names:tc:wsrp:v1:types", "requiresRegistration");
    private static final QName _OFFEREDPORTLETS = new QName("urn:oasis:names:tc:wsrp:v1:types", "offeredPortlets");
    private static final QName _USERCATEGORYDESCRIPTIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "userCategoryDescriptions");
    private static final QName _CUSTOMUSERPROFILEITEMDESCRIPTIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "customUserProfileItemDescriptions");
    private static final QName _CUSTOMWINDOWSTATEDESCRIPTIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "customWindowStateDescriptions");
    private static final QName _CUSTOMMODEDESCRIPTIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "customModeDescriptions");
    private static final QName _REQUIRESINITCOOKIE = new QName("urn:oasis:names:tc:wsrp:v1:types", "requiresInitCookie");
    private static final QName _REGISTRATIONPROPERTYDESCRIPTION = new QName("urn:oasis:names:tc:wsrp:v1:types", "registrationPropertyDescription");
    private static final QName _LOCALES = new QName("urn:oasis:names:tc:wsrp:v1:types", "locales");
    private static final QName _RESOURCELIST = new QName("urn:oasis:names:tc:wsrp:v1:types", "resourceList");
    private static final QName _EXTENSIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");
	/**
	 * Lazily filled caches of the Class objects passed to readObject. Each starts null and is set
	 * by the first deserialize call that needs it. The caches are not synchronized, so concurrent
	 * first calls may each call loadClass, and each stores the same Class object.
	 */
	private static Class serviceDescriptionClass;
	private static Class booleanClass;
	private static Class portletDescriptionArrayClass;
	private static Class itemDescriptionArrayClass;
	private static Class cookieProtocolClass;
	private static Class modelDescriptionClass;
	private static Class stringArrayClass;
	private static Class resourceListClass;
	private static Class extensionArrayClass;
}
