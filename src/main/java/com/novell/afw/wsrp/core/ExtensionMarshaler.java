/*
 * Maps an Extension to exactly one XML element named any, whose payload is typed as xsd:anyType,
 * and maps it back. The payload is required in both directions: serialize rejects a null payload,
 * and deserialize hands whatever it reads to setAny0, which also rejects null. Unlike the other
 * readers here, deserialize does not check the next element's name before reading it.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.Attribute;
import com.syrorio.jbroker.web.encoding.Marshaler;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;
import java.util.Map;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

public class ExtensionMarshaler implements Marshaler {

    /**
     * Only the local part is used when writing; the element is written with an empty namespace.
     */
    private static final QName _ANY0 = new QName("http://www.w3.org/2001/XMLSchema", "any");

    public void serialize(OutputStream output, Object value) throws IOException {
        Extension data = (Extension) value;

        // Checked before anything is written, so an invalid Extension produces no output.
        if (data.getAny0() == null) {
            throw new IllegalArgumentException("value can not be null for any0");
        }
        output.writeObject(data.getAny0(), "", _ANY0.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "anyType");

        return;
    }
    private static Class extensionClass;

    public Object deserialize(InputStream input, Class type) throws IOException {
        if (!((extensionClass != null) ? extensionClass : (extensionClass = class$("com.novell.afw.wsrp.core.Extension"))).isAssignableFrom(type)) {
            throw new ServiceException("can not deserialize " + type.getName());
        }
        Extension instance = null;

        try {
            instance = (Extension) type.newInstance();
        } catch (Throwable t) {
            throw new ServiceException("error instantiating " + type.getName());
        }

        java.util.Map attrMap = null;
        com.syrorio.jbroker.web.QName memberName = null;

        memberName = input.peek();

        // Passes null for the element namespace and name instead of matching them, and reads the
        // value as Object; a null result makes setAny0 throw IllegalArgumentException.
        instance.setAny0(input.readObject(((objectClass != null) ? objectClass : (objectClass = class$("java.lang.Object"))), null, null, "http://www.w3.org/2001/XMLSchema", "anyType"));

        return (instance);
    }
    private static Class objectClass;

    /**
     * Returns null because Extension carries no XML attributes.
     */
    public Attribute[] getAttributes(Object value) {
        java.util.Map attrMap = null;
        java.util.List attributeList = new java.util.ArrayList();
        Extension data = (Extension) value;
        Attribute[] attributes = null;
        String uri = "http://www.w3.org/2001/XMLSchema";
        // no attributes
        return (null);
    }

    private void deserializeAttributes(Extension instance, Map attrMap) throws IOException {
        // no attributes
    }

    private java.util.Map readAttributes(Attributes attributes) {
        java.util.Map attrMap = new java.util.HashMap();
        // no attributes
        return (attrMap);
    }

    public String getMechanismType() {
        return null;
    }

    /**
     * Resolves a class by name and turns a missing class into the unchecked NoClassDefFoundError.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
