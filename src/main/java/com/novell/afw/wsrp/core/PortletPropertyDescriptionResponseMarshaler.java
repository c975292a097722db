/*
 * Converts PortletPropertyDescriptionResponse objects to and from XML elements in the WSRP v1
 * types namespace, through the jbroker Marshaler contract. serialize writes modelDescription,
 * resourceList and extensions in that order and omits null fields. deserialize walks the same
 * order and reads an element only when the next element name matches the expected QName. Target
 * classes are loaded by name on first need and cached in static fields, and the QName constants
 * are shared by both directions.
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

public class PortletPropertyDescriptionResponseMarshaler implements Marshaler {
    
    
    /** 
     * serialize a PortletPropertyDescriptionResponse instance.
     */
    public void serialize(OutputStream writer, Object componentObject) throws java.io.IOException {
        // Throws ClassCastException if the object passed in is not a
        // PortletPropertyDescriptionResponse.
        final PortletPropertyDescriptionResponse component = (PortletPropertyDescriptionResponse) componentObject;
        {
            Object value = component.getModelDescription();
            // Every field here is optional, so each is written only when non-null; an instance
            // with all fields null yields no child elements.
            if (value != null) {
                writer.writeObject(value, _MODELDESCRIPTION.getNamespaceURI(), _MODELDESCRIPTION.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "ModelDescription");
            }
        }
        {
            Object value = component.getResourceList();
            if (value != null) {
                writer.writeObject(value, _RESOURCELIST.getNamespaceURI(), _RESOURCELIST.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "ResourceList");
            }
        }
        {
            Object[] value = component.getExtensions();
            if (value != null) {
                // The whole array is written in one call with Extension as the item type; the
                // writer handles each entry.
                writer.writeObject(value, _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension");
            }
        }
    }
    
    /**
     * deserialize a PortletPropertyDescriptionResponse instance.
     */
    public Object deserialize(InputStream reader, java.lang.Class clazz) throws java.io.IOException {
        // Rejects requested classes that are not PortletPropertyDescriptionResponse or a subclass
        // before any instance is created.
        if (! (portletPropertyDescriptionResponseClass != null ? portletPropertyDescriptionResponseClass : (portletPropertyDescriptionResponseClass = loadClass("com.novell.afw.wsrp.core.PortletPropertyDescriptionResponse"))).isAssignableFrom(clazz)) {
            throw new ServiceException("can not deserialize " + clazz.getName());
        }
        PortletPropertyDescriptionResponse component = null;
        try {
            // Needs an accessible no-argument constructor; any failure, including one thrown by
            // that constructor, is reported as a ServiceException naming the class.
            component = (PortletPropertyDescriptionResponse) clazz.newInstance();
        } catch (Throwable t) {
            throw new ServiceException("error instantiating " + clazz.getName());
        }
        Map attributes = null;
        {
            reader.peek();
            com.syrorio.jbroker.web.QName elementName = reader.peek();
            // Even the first element is optional here. For input holding only resourceList, this
            // test fails, resourceList is read next, and extensions is skipped when no matching
            // element follows.
            if (elementName != null && elementName.equals(_MODELDESCRIPTION)) {
                component.setModelDescription((ModelDescription)reader.readObject(modelDescriptionClass != null ? modelDescriptionClass : (modelDescriptionClass = loadClass("com.novell.afw.wsrp.core.ModelDescription")), _MODELDESCRIPTION.getNamespaceURI(), _MODELDESCRIPTION.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "ModelDescription"));
            }
        }
        {
            reader.peek();
            com.syrorio.jbroker.web.QName elementName = reader.peek();
            if (elementName != null && elementName.equals(_RESOURCELIST)) {
                component.setResourceList((ResourceList)reader.readObject(resourceListClass != null ? resourceListClass : (resourceListClass = loadClass("com.novell.afw.wsrp.core.ResourceList")), _RESOURCELIST.getNamespaceURI(), _RESOURCELIST.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "ResourceList"));
            }
        }
        {
            reader.peek();
            com.syrorio.jbroker.web.QName elementName = reader.peek();
            if (elementName != null && elementName.equals(_EXTENSIONS)) {
                // The array class is loaded by its JVM binary name so readObject is given the
                // Extension array type.
                component.setExtensions((Extension[])reader.readObject(extensionArrayClass != null ? extensionArrayClass : (extensionArrayClass = loadClass("[Lcom.novell.afw.wsrp.core.Extension;")), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension"));
            }
        }
        // Fields whose elements were absent keep whatever values the newly created instance
        // started with.
        return component;
    }
    
    
    /**
     * Get element attributes.
     */
    public Attribute[] getAttributes(Object obj) {
        Attribute attr = null;
        Attribute[] attributes = null;
        ArrayList attrList = new ArrayList();
        PortletPropertyDescriptionResponse component = (PortletPropertyDescriptionResponse) obj;
        return attributes;
    }
    
    
    /**
     * Deserializes the element's attributes.
     */
    private void deserializeAttributes(PortletPropertyDescriptionResponse component, Map attributes) throws IOException {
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
    private static java.lang.Class portletPropertyDescriptionResponseClass;
    private static java.lang.Class modelDescriptionClass;
    private static java.lang.Class resourceListClass;
    private static java.lang.Class extensionArrayClass;
    /**
     * Element names in the WSRP v1 types namespace; deserialize compares the next element's name
     * against these to decide which optional field to read.
     */
    private static final QName _MODELDESCRIPTION = new QName("urn:oasis:names:tc:wsrp:v1:types", "modelDescription");
    private static final QName _RESOURCELIST = new QName("urn:oasis:names:tc:wsrp:v1:types", "resourceList");
    private static final QName _EXTENSIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");
}
