/*
 * Marshals PortletStateChangeRequiredFault_Type objects by delegating to Fault_TypeMarshaler,
 * adding no content of its own. serialize and getAttributes pass straight through to the parent.
 * deserialize first requires the requested class to be PortletStateChangeRequiredFault_Type or a
 * subclass, then lets the parent build and fill the object.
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

import org.xml.sax.Attributes;

public class PortletStateChangeRequiredFault_TypeMarshaler extends Fault_TypeMarshaler implements Marshaler {
    
    
    /** 
     * serialize a PortletStateChangeRequiredFault_Type instance.
     */
    public void serialize(OutputStream writer, Object componentObject) throws java.io.IOException {
        // The parent writes every element; this subtype contributes nothing further.
        super.serialize(writer, componentObject);
        final PortletStateChangeRequiredFault_Type component = (PortletStateChangeRequiredFault_Type) componentObject;
    }
    
    /**
     * deserialize a PortletStateChangeRequiredFault_Type instance.
     */
    public Object deserialize(InputStream reader, java.lang.Class clazz) throws java.io.IOException {
        // Checked before delegating, so a class outside this type's hierarchy fails with a
        // ServiceException before any input is read.
        if (! (portletStateChangeRequiredFaultTypeClass != null ? portletStateChangeRequiredFaultTypeClass : (portletStateChangeRequiredFaultTypeClass = loadClass("com.novell.afw.wsrp.core.PortletStateChangeRequiredFault_Type"))).isAssignableFrom(clazz)) {
            throw new ServiceException("can not deserialize " + clazz.getName());
        }
        // The parent instantiates clazz and reads the inherited fault content; no extra fields are
        // read here.
        PortletStateChangeRequiredFault_Type component = (PortletStateChangeRequiredFault_Type) super.deserialize(reader, clazz);
        return component;
    }
    
    
    /**
     * Get element attributes.
     */
    public Attribute[] getAttributes(Object obj) {
        Attribute attr = null;
        Attribute[] superAttributes = null;
        ArrayList attrList = new ArrayList();
        PortletStateChangeRequiredFault_Type component = (PortletStateChangeRequiredFault_Type) obj;
        // Returns the parent's attributes unchanged.
        return super.getAttributes(obj);
    }
    
    
    /**
     * Deserializes the element's attributes.
     */
    private void deserializeAttributes(PortletStateChangeRequiredFault_Type component, Map attributes) throws IOException {
    }
    
    
    /**
     * Read element attributes.
     */
    private Map readAttributes(Attributes attributes) {
        return new HashMap();
    }
    
    /**
     * The mechanism type.
     */
    public String getMechanismType() {
        return null;
    }
    
    
    /*
     * The Class.forName method.
     */
    static java.lang.Class loadClass(String className) {
        // Converts the checked ClassNotFoundException into NoClassDefFoundError with the same
        // message.
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException ex) {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }
    /**
     * Loaded on the first deserialize call and reused by later ones.
     */
    private static java.lang.Class portletStateChangeRequiredFaultTypeClass;
}
