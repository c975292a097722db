/*
 * Converts PortletDescriptionResponse objects to and from XML elements in the WSRP v1 types
 * namespace, through the jbroker Marshaler contract. serialize writes portletDescription,
 * resourceList and extensions in that fixed order and skips absent optional ones. deserialize
 * reads them back in the same order and takes an optional element only when the next element name
 * matches it. Element names are held in QName constants, and target classes are loaded by name
 * once and cached in static fields.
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

public class PortletDescriptionResponseMarshaler implements Marshaler {
    
    
    /** 
     * serialize a PortletDescriptionResponse instance.
     */
    public void serialize(OutputStream writer, Object componentObject) throws java.io.IOException {
        // Throws ClassCastException if the object passed in is not a PortletDescriptionResponse.
        final PortletDescriptionResponse component = (PortletDescriptionResponse) componentObject;
        {
            Object value = component.getPortletDescription();
            // The description is mandatory on the wire as well; a null one aborts serialization
            // before any element of this component is written.
            if (value != null) {
                writer.writeObject(value, _PORTLETDESCRIPTION.getNamespaceURI(), _PORTLETDESCRIPTION.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "PortletDescription");
            } else {
                throw new java.lang.IllegalArgumentException("value can not be null for portletDescription");
            }
        }
        {
            Object value = component.getResourceList();
            if (value != null) {
                // Optional element: it is written only when a resource list is set, so readers
                // must tolerate its absence.
                writer.writeObject(value, _RESOURCELIST.getNamespaceURI(), _RESOURCELIST.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "ResourceList");
            }
        }
        {
            Object[] value = component.getExtensions();
            if (value != null) {
                // The whole array goes through one writeObject call with Extension as the item
                // type; the writer handles each entry.
                writer.writeObject(value, _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension");
            }
        }
    }
    
    /**
     * deserialize a PortletDescriptionResponse instance.
     */
    public Object deserialize(InputStream reader, java.lang.Class clazz) throws java.io.IOException {
        // Rejects any requested class that is not PortletDescriptionResponse or a subclass, so
        // subclasses can be filled by the same code.
        if (! (portletDescriptionResponseClass != null ? portletDescriptionResponseClass : (portletDescriptionResponseClass = loadClass("com.novell.afw.wsrp.core.PortletDescriptionResponse"))).isAssignableFrom(clazz)) {
            throw new ServiceException("can not deserialize " + clazz.getName());
        }
        PortletDescriptionResponse component = null;
        try {
            // Reflection needs an accessible no-argument constructor; any failure, including an
            // exception thrown by that constructor, becomes a ServiceException naming the class.
            component = (PortletDescriptionResponse) clazz.newInstance();
        } catch (Throwable t) {
            throw new ServiceException("error instantiating " + clazz.getName());
        }
        Map attributes = null;
        {
            reader.peek();
            // Read without a name check because the element is required; if the reader yields
            // null, the setter throws IllegalArgumentException.
            component.setPortletDescription((PortletDescription)reader.readObject(portletDescriptionClass != null ? portletDescriptionClass : (portletDescriptionClass = loadClass("com.novell.afw.wsrp.core.PortletDescription")), _PORTLETDESCRIPTION.getNamespaceURI(), _PORTLETDESCRIPTION.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "PortletDescription"));
        }
        {
            reader.peek();
            com.syrorio.jbroker.web.QName elementName = reader.peek();
            // An optional element is read only when the next element's name matches resourceList;
            // otherwise the field keeps its initial value and the extensions check follows.
            if (elementName != null && elementName.equals(_RESOURCELIST)) {
                component.setResourceList((ResourceList)reader.readObject(resourceListClass != null ? resourceListClass : (resourceListClass = loadClass("com.novell.afw.wsrp.core.ResourceList")), _RESOURCELIST.getNamespaceURI(), _RESOURCELIST.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "ResourceList"));
            }
        }
        {
            reader.peek();
            com.syrorio.jbroker.web.QName elementName = reader.peek();
            if (elementName != null && elementName.equals(_EXTENSIONS)) {
                // The array class is loaded by its JVM binary name so readObject receives the
                // Extension array type to build.
                component.setExtensions((Extension[])reader.readObject(extensionArrayClass != null ? extensionArrayClass : (extensionArrayClass = loadClass("[Lcom.novell.afw.wsrp.core.Extension;")), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension"));
            }
        }
        // For input holding only portletDescription, both optional checks fail and the returned
        // object carries just the description.
        return component;
    }
    
    
    /**
     * Get element attributes.
     */
    public Attribute[] getAttributes(Object obj) {
        Attribute attr = null;
        Attribute[] attributes = null;
        ArrayList attrList = new ArrayList();
        PortletDescriptionResponse component = (PortletDescriptionResponse) obj;
        return attributes;
    }
    
    
    /**
     * Deserializes the element's attributes.
     */
    private void deserializeAttributes(PortletDescriptionResponse component, Map attributes) throws IOException {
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
        try {
            return java.lang.Class.forName(className);
        } catch (java.lang.ClassNotFoundException ex) {
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }
    /**
     * Class handles resolved lazily by loadClass during deserialize and reused on later calls.
     */
    private static java.lang.Class portletDescriptionResponseClass;
    private static java.lang.Class portletDescriptionClass;
    private static java.lang.Class resourceListClass;
    private static java.lang.Class extensionArrayClass;
    /**
     * Element names in the WSRP v1 types namespace; their lower-case local parts differ from the
     * capitalized strings passed alongside them in each read and write call.
     */
    private static final QName _PORTLETDESCRIPTION = new QName("urn:oasis:names:tc:wsrp:v1:types", "portletDescription");
    private static final QName _RESOURCELIST = new QName("urn:oasis:names:tc:wsrp:v1:types", "resourceList");
    private static final QName _EXTENSIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");
}
