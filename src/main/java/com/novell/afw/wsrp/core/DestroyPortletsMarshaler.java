/*
 * Converts a DestroyPortlets to and from XML as a RegistrationContext element followed by the
 * portletHandles strings, both in the WSRP v1 types namespace. deserialize builds an empty
 * instance and fills it through the setters in the same order serialize writes, so the setters'
 * rules also apply to incoming data. Class tokens for the two read types are looked up once and
 * kept in static fields.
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

public class DestroyPortletsMarshaler implements Marshaler {
    
    private final static QName _REGISTRATIONCONTEXT = new QName(
        "urn:oasis:names:tc:wsrp:v1:types",
        "registrationContext");
    private final static QName _PORTLETHANDLES = new QName(
        "urn:oasis:names:tc:wsrp:v1:types",
        "portletHandles");

    public void serialize(OutputStream out, Object obj) throws java.io.IOException {
        DestroyPortlets data = (DestroyPortlets)obj;
        // The context is written without a null check because the class treats it as optional.
        out.writeObject(
            data.getRegistrationContext(),
            _REGISTRATIONCONTEXT.getNamespaceURI(),
            _REGISTRATIONCONTEXT.getLocalPart(),
            "urn:oasis:names:tc:wsrp:v1:types",
            "RegistrationContext");
        // Handles are mandatory, so null is refused before anything is written for this field.
        if (data.getPortletHandles() == null) {
            throw new java.lang.IllegalArgumentException("value can not be null for portletHandles");
        }
        // The array goes out under the xsd:string type name.
        out.writeObject(
            data.getPortletHandles(),
            _PORTLETHANDLES.getNamespaceURI(),
            _PORTLETHANDLES.getLocalPart(),
            "http://www.w3.org/2001/XMLSchema",
            "string");
    }

    /**
     * Requires clz to be DestroyPortlets or a subclass with an accessible no-argument constructor;
     * any instantiation failure becomes a ServiceException naming the class.
     */
    public Object deserialize(InputStream in, Class clz) throws java.io.IOException {
        if (!DestroyPortlets.class.isAssignableFrom(clz)) {
            throw new ServiceException("can not deserialize "+clz.getName());
        }
        DestroyPortlets result = null;
        try {
            result = (DestroyPortlets)clz.newInstance();
        } catch (Throwable e) {
            throw new ServiceException("error instantiating "+clz.getName());
        }
        
        in.peek();
        // The registration context is read first, matching the write order.
        result.setRegistrationContext((com.novell.afw.wsrp.core.RegistrationContext) in.readObject(
            registrationContextClass != null ? registrationContextClass : (registrationContextClass = classForName("com.novell.afw.wsrp.core.RegistrationContext")),
            _REGISTRATIONCONTEXT.getNamespaceURI(),
            _REGISTRATIONCONTEXT.getLocalPart(),
            "urn:oasis:names:tc:wsrp:v1:types",
            "RegistrationContext"));
        in.peek();
        // "[Ljava.lang.String;" is the JVM name Class.forName takes for String[]; the setter
        // rejects a null or empty array read here with IllegalArgumentException.
        result.setPortletHandles((java.lang.String[]) in.readObject(
            stringArrayClass != null ? stringArrayClass : (stringArrayClass = classForName("[Ljava.lang.String;")),
            _PORTLETHANDLES.getNamespaceURI(),
            _PORTLETHANDLES.getLocalPart(),
            "http://www.w3.org/2001/XMLSchema",
            "string"));
        return result;
    }

    public Attribute[] getAttributes(Object obj) {
    
        Attribute attribute = null;
        
        ArrayList attributes = new ArrayList();
        
        
        DestroyPortlets object = (DestroyPortlets)obj;
        
        
        
        if (attributes.size() == 0) { 
            return null;
        }
        Attribute[] result = new Attribute[attributes.size()];
        attributes.toArray(result);
        return result;
    }

    private void deserializeAttributes(DestroyPortlets result, Map attributes) throws java.io.IOException {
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
     * Filled on the first deserialize call and reused afterwards.
     */
    private static Class registrationContextClass = null;
    private static Class stringArrayClass = null;

}
