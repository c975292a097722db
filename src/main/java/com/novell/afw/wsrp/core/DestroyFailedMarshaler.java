/*
 * Converts a DestroyFailed to and from XML as two string elements, portletHandle then reason, in
 * the WSRP v1 types namespace. serialize writes them in that order. deserialize creates an empty
 * instance and fills it through the setters by reading the elements back in the same order, so
 * both sides must change together. The String class token used for reads is looked up once and
 * kept in a static field.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.Attribute;
import com.syrorio.jbroker.web.encoding.Marshaler;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

public class DestroyFailedMarshaler implements Marshaler {
    
    /**
     * Element names for the two fields; the same QNames drive both writing and reading.
     */
    private final static QName _PORTLETHANDLE = new QName(
        "urn:oasis:names:tc:wsrp:v1:types",
        "portletHandle");
    private final static QName _REASON = new QName(
        "urn:oasis:names:tc:wsrp:v1:types",
        "reason");

    public void serialize(OutputStream out, Object obj) throws java.io.IOException {
        DestroyFailed data = (DestroyFailed)obj;
        // Checked here as well as in the setter because an instance made with the no-argument
        // constructor can still carry null fields.
        if (data.getPortletHandle() == null) {
            throw new java.lang.IllegalArgumentException("value can not be null for portletHandle");
        }
        out.writeObject(data.getPortletHandle(), _PORTLETHANDLE.getNamespaceURI(), _PORTLETHANDLE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        if (data.getReason() == null) {
            throw new java.lang.IllegalArgumentException("value can not be null for reason");
        }
        out.writeObject(data.getReason(), _REASON.getNamespaceURI(), _REASON.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
    }

    /**
     * Requires clz to be DestroyFailed or a subclass with an accessible no-argument constructor;
     * any instantiation failure is reported as a ServiceException naming the class.
     */
    public Object deserialize(InputStream in, Class clz) throws java.io.IOException {
        if (!DestroyFailed.class.isAssignableFrom(clz)) {
            throw new ServiceException("can not deserialize "+clz.getName());
        }
        DestroyFailed result = null;
        try {
            result = (DestroyFailed)clz.newInstance();
        } catch (Throwable e) {
            throw new ServiceException("error instantiating "+clz.getName());
        }
        
        in.peek();
        // The cached class is loaded on first use; a null value read here is rejected by the
        // setter with IllegalArgumentException.
        result.setPortletHandle((java.lang.String) in.readObject(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), _PORTLETHANDLE.getNamespaceURI(), _PORTLETHANDLE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
        in.peek();
        result.setReason((java.lang.String) in.readObject(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), _REASON.getNamespaceURI(), _REASON.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
        return result;
    }

    public Attribute[] getAttributes(Object obj) {
    
        Attribute attribute = null;
        
        ArrayList attributes = new ArrayList();
        
        
        DestroyFailed object = (DestroyFailed)obj;
        
        
        
        if (attributes.size() == 0) { 
            return null;
        }
        Attribute[] result = new Attribute[attributes.size()];
        attributes.toArray(result);
        return result;
    }

    private void deserializeAttributes(DestroyFailed result, Map attributes) throws java.io.IOException {
        String _tmpAttribute = null;
        
        
    }

    private Map readAttributes(Attributes attributes) {
        Map result = new HashMap();
        
        
        
        
        return result;
    }

    public String getMechanismType() {
        return null;
    }
	
	
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new java.lang.NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * Filled on the first deserialize call and reused for all later ones.
     */
    private static Class stringClass = null;

}
