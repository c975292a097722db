/*
 * Converts a Telecom value to and from a sequence of child elements in the WSRP v1 types namespace
 * through a streaming marshaler. serialize writes the telephone, fax, mobile and pager numbers,
 * each with schema type TelephoneNum, and then the extensions array, skipping any that are null.
 * deserialize creates the target type and reads the same elements back in that fixed order, each
 * only when the next element name matches. The Class objects needed for the type check and the
 * reads are looked up by name on first use and kept in static fields through classForName.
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

public class TelecomMarshaler implements Marshaler {
    /**
     * Element names for the five Telecom children. Both serialize and deserialize take the
     * namespace and local part from these constants, so changing one changes both directions
     * together.
     */
    private static final QName _TELEPHONE = new QName("urn:oasis:names:tc:wsrp:v1:types", "telephone");
    private static final QName _FAX = new QName("urn:oasis:names:tc:wsrp:v1:types", "fax");
    private static final QName _MOBILE = new QName("urn:oasis:names:tc:wsrp:v1:types", "mobile");
    private static final QName _PAGER = new QName("urn:oasis:names:tc:wsrp:v1:types", "pager");
    private static final QName _EXTENSIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");

    /**
     * Lazily filled Class caches. The first method that needs a class sets its field, and later
     * uses take the stored value.
     */
    private static Class telecomClass;
    private static Class telephoneNumClass;
    private static Class extensionArrayClass;

    /**
     * Constructs an instance of the <code>TelecomMarshaler</code>
     * class.
     */
    public TelecomMarshaler() {
    }

    public void serialize(OutputStream stream, Object val)
	throws IOException {

	// The cast throws ClassCastException when val is not a Telecom. A null val fails at the first
	// getter with NullPointerException.
	Telecom telecom = (Telecom)val;
	// Each field is written only when it is non-null, so an absent element stands for a null
	// field. The order written here is the order deserialize checks for.
	if(telecom.getTelephone()!=null) {
		stream.writeObject(
		    telecom.getTelephone(),
			_TELEPHONE.getNamespaceURI(),
			_TELEPHONE.getLocalPart(),
			"urn:oasis:names:tc:wsrp:v1:types",
			"TelephoneNum");			
	}	if(telecom.getFax()!=null) {
		stream.writeObject(
		    telecom.getFax(),
			_FAX.getNamespaceURI(),
			_FAX.getLocalPart(),
			"urn:oasis:names:tc:wsrp:v1:types",
			"TelephoneNum");			
	}	if(telecom.getMobile()!=null) {
		stream.writeObject(
		    telecom.getMobile(),
			_MOBILE.getNamespaceURI(),
			_MOBILE.getLocalPart(),
			"urn:oasis:names:tc:wsrp:v1:types",
			"TelephoneNum");			
	}	if(telecom.getPager()!=null) {
		stream.writeObject(
		    telecom.getPager(),
			_PAGER.getNamespaceURI(),
			_PAGER.getLocalPart(),
			"urn:oasis:names:tc:wsrp:v1:types",
			"TelephoneNum");			
	}	if(telecom.getExtensions()!=null) {
		// The whole extensions array is passed to the stream as one object with schema type
		// Extension.
		stream.writeObject(
		    telecom.getExtensions(),
			_EXTENSIONS.getNamespaceURI(),
			_EXTENSIONS.getLocalPart(),
			"urn:oasis:names:tc:wsrp:v1:types",
			"Extension");			
	}
    }

    public Object deserialize(InputStream stream, Class type)
	throws IOException {

	// Accepts Telecom or any subclass. Telecom.class passes, while String.class throws
	// ServiceException before anything is read.
	if(!((telecomClass!=null?telecomClass:(telecomClass=classForName("com.novell.afw.wsrp.core.Telecom")))).isAssignableFrom(type)) {
	    throw new ServiceException("can not deserialize "+
				       type.getName());
	}
	Telecom val = null;
	try {
	    // Needs an accessible no-arg constructor. Any failure, including an exception thrown by
	    // that constructor, becomes a ServiceException whose message carries only the type name.
	    val = (Telecom)type.newInstance();
	} catch(Throwable t) {
	    throw new ServiceException("error instantiating "+
				       type.getName());
	}
	com.syrorio.jbroker.web.QName firstElement;
	stream.peek();
	// Only the name returned by this second peek is compared. A null name skips the read and
	// leaves the field as the constructor set it.
	firstElement = stream.peek();
	// Each check runs once in a fixed order, so an element that arrives ahead of its turn stops
	// the earlier ones from matching. For example, input fax then telephone sets fax, then fails
	// the mobile, pager and extensions checks, and returns with telephone unset.
	if(firstElement!=null && firstElement.equals(_TELEPHONE)) {
		val.setTelephone((TelephoneNum)stream.readObject(

			(telephoneNumClass!=null?telephoneNumClass:
			 (telephoneNumClass=classForName("com.novell.afw.wsrp.core.TelephoneNum")))
			,
			 _TELEPHONE.getNamespaceURI(),
			_TELEPHONE.getLocalPart(),
			"urn:oasis:names:tc:wsrp:v1:types",
			"TelephoneNum"));
	} 
	stream.peek();
	firstElement = stream.peek();
	if(firstElement!=null && firstElement.equals(_FAX)) {
		val.setFax((TelephoneNum)stream.readObject(

			(telephoneNumClass!=null?telephoneNumClass:
			 (telephoneNumClass=classForName("com.novell.afw.wsrp.core.TelephoneNum")))
			,
			 _FAX.getNamespaceURI(),
			_FAX.getLocalPart(),
			"urn:oasis:names:tc:wsrp:v1:types",
			"TelephoneNum"));
	} 
	stream.peek();
	firstElement = stream.peek();
	if(firstElement!=null && firstElement.equals(_MOBILE)) {
		val.setMobile((TelephoneNum)stream.readObject(

			(telephoneNumClass!=null?telephoneNumClass:
			 (telephoneNumClass=classForName("com.novell.afw.wsrp.core.TelephoneNum")))
			,
			 _MOBILE.getNamespaceURI(),
			_MOBILE.getLocalPart(),
			"urn:oasis:names:tc:wsrp:v1:types",
			"TelephoneNum"));
	} 
	stream.peek();
	firstElement = stream.peek();
	if(firstElement!=null && firstElement.equals(_PAGER)) {
		val.setPager((TelephoneNum)stream.readObject(

			(telephoneNumClass!=null?telephoneNumClass:
			 (telephoneNumClass=classForName("com.novell.afw.wsrp.core.TelephoneNum")))
			,
			 _PAGER.getNamespaceURI(),
			_PAGER.getLocalPart(),
			"urn:oasis:names:tc:wsrp:v1:types",
			"TelephoneNum"));
	} 
	stream.peek();
	firstElement = stream.peek();
	if(firstElement!=null && firstElement.equals(_EXTENSIONS)) {
		// Extension[] is resolved through its JVM binary name, the form Class.forName uses for
		// array classes.
		val.setExtensions((Extension[])stream.readObject(

			(extensionArrayClass!=null?extensionArrayClass:
			 (extensionArrayClass=classForName("[Lcom.novell.afw.wsrp.core.Extension;")))
			,
			 _EXTENSIONS.getNamespaceURI(),
			_EXTENSIONS.getLocalPart(),
			"urn:oasis:names:tc:wsrp:v1:types",
			"Extension"));
	} 

	// Fields whose elements were absent or out of order keep the values the no-arg constructor
	// gave them.
	return val;
    }

    public Attribute[] getAttributes(Object val) {
	ArrayList tmpAttr = new ArrayList();
        Attribute[] attributes = null;
	Telecom telecom = (Telecom)val;
        // Nothing is ever added to tmpAttr, so this branch never runs and the method returns null
        // for every input.
        if(tmpAttr.size() > 0) {
                attributes = (Attribute[])tmpAttr.toArray(new Attribute[0]);
        }
        return attributes;
    }
    
    private void deserializeAttributes(Telecom val, Map attributeMap)
	throws IOException {
    }
    
    private Map readAttributes(Attributes attrs) {
	Map attributeMap = new HashMap();
	
	return attributeMap;
    }
    
    public String getMechanismType() {
	return null;
    }

    
    /**
     * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, which lets
     * callers use this inline in the caching expressions. A missing class therefore surfaces as an
     * Error rather than an IOException.
     */
    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch(ClassNotFoundException cnfe) {
	    throw new NoClassDefFoundError(cnfe.getMessage());
	}
    }
}
