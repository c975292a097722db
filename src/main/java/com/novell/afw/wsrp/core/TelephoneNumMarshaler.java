/*
 * Converts a TelephoneNum to and from child elements in the WSRP v1 types namespace through a
 * streaming marshaler. serialize writes intcode, loccode, number, ext and comment as XML Schema
 * strings and then the extensions array, skipping null fields. deserialize creates the target type
 * and reads the same elements back in that fixed order, each only when the next element name
 * matches. The Class objects for the type check and the reads come from static fields filled on
 * first use through classForName.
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

public class TelephoneNumMarshaler implements Marshaler {
    /**
     * Element names for the six TelephoneNum children. Both directions take the namespace and
     * local part from these constants.
     */
    private static final QName _INTCODE = new QName("urn:oasis:names:tc:wsrp:v1:types", "intcode");
    private static final QName _LOCCODE = new QName("urn:oasis:names:tc:wsrp:v1:types", "loccode");
    private static final QName _NUMBER = new QName("urn:oasis:names:tc:wsrp:v1:types", "number");
    private static final QName _EXT = new QName("urn:oasis:names:tc:wsrp:v1:types", "ext");
    private static final QName _COMMENT = new QName("urn:oasis:names:tc:wsrp:v1:types", "comment");
    private static final QName _EXTENSIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");

    /**
     * Lazily filled Class caches, each set by the first read that needs it and reused afterwards.
     */
    private static Class telephoneNumClass;
    private static Class stringClass;
    private static Class extensionArrayClass;

    /**
     * Constructs an instance of the <code>TelephoneNumMarshaler</code>
     * class.
     */
    public TelephoneNumMarshaler() {
    }

    public void serialize(OutputStream stream, Object val)
	throws IOException {

	// The cast throws ClassCastException for a non-TelephoneNum. A null val fails at the first
	// getter with NullPointerException.
	TelephoneNum telephoneNum = (TelephoneNum)val;
	// Null fields are skipped. For example, a value with only number set to "555" produces a
	// single number element.
	if(telephoneNum.getIntcode()!=null) {
		stream.writeObject(
		    telephoneNum.getIntcode(),
			_INTCODE.getNamespaceURI(),
			_INTCODE.getLocalPart(),
			"http://www.w3.org/2001/XMLSchema",
			"string");			
	}	if(telephoneNum.getLoccode()!=null) {
		stream.writeObject(
		    telephoneNum.getLoccode(),
			_LOCCODE.getNamespaceURI(),
			_LOCCODE.getLocalPart(),
			"http://www.w3.org/2001/XMLSchema",
			"string");			
	}	if(telephoneNum.getNumber()!=null) {
		stream.writeObject(
		    telephoneNum.getNumber(),
			_NUMBER.getNamespaceURI(),
			_NUMBER.getLocalPart(),
			"http://www.w3.org/2001/XMLSchema",
			"string");			
	}	if(telephoneNum.getExt()!=null) {
		stream.writeObject(
		    telephoneNum.getExt(),
			_EXT.getNamespaceURI(),
			_EXT.getLocalPart(),
			"http://www.w3.org/2001/XMLSchema",
			"string");			
	}	if(telephoneNum.getComment()!=null) {
		stream.writeObject(
		    telephoneNum.getComment(),
			_COMMENT.getNamespaceURI(),
			_COMMENT.getLocalPart(),
			"http://www.w3.org/2001/XMLSchema",
			"string");			
	}	if(telephoneNum.getExtensions()!=null) {
		stream.writeObject(
		    telephoneNum.getExtensions(),
			_EXTENSIONS.getNamespaceURI(),
			_EXTENSIONS.getLocalPart(),
			"urn:oasis:names:tc:wsrp:v1:types",
			"Extension");			
	}
    }

    public Object deserialize(InputStream stream, Class type)
	throws IOException {

	// Accepts TelephoneNum or any subclass. Any other type throws ServiceException before the
	// stream is touched.
	if(!((telephoneNumClass!=null?telephoneNumClass:(telephoneNumClass=classForName("com.novell.afw.wsrp.core.TelephoneNum")))).isAssignableFrom(type)) {
	    throw new ServiceException("can not deserialize "+
				       type.getName());
	}
	TelephoneNum val = null;
	try {
	    // Needs an accessible no-arg constructor. Any Throwable is replaced by a ServiceException
	    // naming only the type.
	    val = (TelephoneNum)type.newInstance();
	} catch(Throwable t) {
	    throw new ServiceException("error instantiating "+
				       type.getName());
	}
	com.syrorio.jbroker.web.QName firstElement;
	stream.peek();
	// Only the second peek's result is compared. A null name skips the read, so the field keeps
	// its constructor value.
	firstElement = stream.peek();
	// The six checks run once each in a fixed order. For example, input number then intcode skips
	// intcode and loccode, reads number, then fails the ext, comment and extensions checks, and
	// returns with intcode null.
	if(firstElement!=null && firstElement.equals(_INTCODE)) {
		val.setIntcode((String)stream.readObject(

			(stringClass!=null?stringClass:
			 (stringClass=classForName("java.lang.String")))
			,
			 _INTCODE.getNamespaceURI(),
			_INTCODE.getLocalPart(),
			"http://www.w3.org/2001/XMLSchema",
			"string"));
	} 
	stream.peek();
	firstElement = stream.peek();
	if(firstElement!=null && firstElement.equals(_LOCCODE)) {
		val.setLoccode((String)stream.readObject(

			(stringClass!=null?stringClass:
			 (stringClass=classForName("java.lang.String")))
			,
			 _LOCCODE.getNamespaceURI(),
			_LOCCODE.getLocalPart(),
			"http://www.w3.org/2001/XMLSchema",
			"string"));
	} 
	stream.peek();
	firstElement = stream.peek();
	if(firstElement!=null && firstElement.equals(_NUMBER)) {
		val.setNumber((String)stream.readObject(

			(stringClass!=null?stringClass:
			 (stringClass=classForName("java.lang.String")))
			,
			 _NUMBER.getNamespaceURI(),
			_NUMBER.getLocalPart(),
			"http://www.w3.org/2001/XMLSchema",
			"string"));
	} 
	stream.peek();
	firstElement = stream.peek();
	if(firstElement!=null && firstElement.equals(_EXT)) {
		val.setExt((String)stream.readObject(

			(stringClass!=null?stringClass:
			 (stringClass=classForName("java.lang.String")))
			,
			 _EXT.getNamespaceURI(),
			_EXT.getLocalPart(),
			"http://www.w3.org/2001/XMLSchema",
			"string"));
	} 
	stream.peek();
	firstElement = stream.peek();
	if(firstElement!=null && firstElement.equals(_COMMENT)) {
		val.setComment((String)stream.readObject(

			(stringClass!=null?stringClass:
			 (stringClass=classForName("java.lang.String")))
			,
			 _COMMENT.getNamespaceURI(),
			_COMMENT.getLocalPart(),
			"http://www.w3.org/2001/XMLSchema",
			"string"));
	} 
	stream.peek();
	firstElement = stream.peek();
	if(firstElement!=null && firstElement.equals(_EXTENSIONS)) {
		// Extension[] is looked up through its JVM binary array name.
		val.setExtensions((Extension[])stream.readObject(

			(extensionArrayClass!=null?extensionArrayClass:
			 (extensionArrayClass=classForName("[Lcom.novell.afw.wsrp.core.Extension;")))
			,
			 _EXTENSIONS.getNamespaceURI(),
			_EXTENSIONS.getLocalPart(),
			"urn:oasis:names:tc:wsrp:v1:types",
			"Extension"));
	} 

	// Absent or out-of-order elements leave their fields at the constructor's values.
	return val;
    }

    public Attribute[] getAttributes(Object val) {
	ArrayList tmpAttr = new ArrayList();
        Attribute[] attributes = null;
	TelephoneNum telephoneNum = (TelephoneNum)val;
        // tmpAttr is never filled, so the method returns null for every input.
        if(tmpAttr.size() > 0) {
                attributes = (Attribute[])tmpAttr.toArray(new Attribute[0]);
        }
        return attributes;
    }
    
    private void deserializeAttributes(TelephoneNum val, Map attributeMap)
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
     * Converts ClassNotFoundException into NoClassDefFoundError so the cached lookups can appear
     * inline. A missing class is reported as an Error, not as an IOException.
     */
    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch(ClassNotFoundException cnfe) {
	    throw new NoClassDefFoundError(cnfe.getMessage());
	}
    }
}
