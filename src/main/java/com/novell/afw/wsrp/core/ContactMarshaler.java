/*
 * Converts Contact beans to and from XML as up to four optional elements: postal, telecom, online
 * and extensions. serialize writes each non-null field in that order. deserialize checks and
 * creates the requested type, then for each position in turn peeks at the next element name and
 * reads the field only when it matches. Because matching follows that fixed order, an element that
 * arrives out of sequence is not read into its field. Class objects for the type check and the
 * reads are looked up once and kept in static fields.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.encoding.Attribute;
import com.syrorio.jbroker.web.encoding.Marshaler;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

public class ContactMarshaler implements Marshaler {
    /**
     * Element names share the WSRP v1 types namespace; deserialize compares peeked names against
     * these constants.
     */
    private static final javax.xml.namespace.QName _POSTAL =
        new javax.xml.namespace.QName("urn:oasis:names:tc:wsrp:v1:types", "postal");

    private static final javax.xml.namespace.QName _TELECOM =
        new javax.xml.namespace.QName("urn:oasis:names:tc:wsrp:v1:types", "telecom");

    private static final javax.xml.namespace.QName _ONLINE =
        new javax.xml.namespace.QName("urn:oasis:names:tc:wsrp:v1:types", "online");

    private static final javax.xml.namespace.QName _EXTENSIONS =
        new javax.xml.namespace.QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");

    /**
     * Cached Class lookups, null until deserialize first needs each one.
     */
    private static Class contactClass = null;
    private static Class postalClass = null;
    private static Class telecomClass = null;
    private static Class onlineClass = null;
    private static Class extensionArrayClass = null;

    /**
     * The write order here must match the order in which deserialize checks element names, or
     * fields will be skipped on input.
     */
    public void serialize(OutputStream out, Object obj) throws java.io.IOException {
        Contact bean = (Contact) obj;

        if (bean.getPostal() != null) {
            out.writeObject(bean.getPostal(), _POSTAL.getNamespaceURI(), _POSTAL.getLocalPart(),
                "urn:oasis:names:tc:wsrp:v1:types", "Postal");
        }

        if (bean.getTelecom() != null) {
            out.writeObject(bean.getTelecom(), _TELECOM.getNamespaceURI(), _TELECOM.getLocalPart(),
                "urn:oasis:names:tc:wsrp:v1:types", "Telecom");
        }

        if (bean.getOnline() != null) {
            out.writeObject(bean.getOnline(), _ONLINE.getNamespaceURI(), _ONLINE.getLocalPart(),
                "urn:oasis:names:tc:wsrp:v1:types", "Online");
        }

        // The array is written with item schema type Extension; deserialize reads it back as an
        // Extension array.
        if (bean.getExtensions() != null) {
            out.writeObject(bean.getExtensions(), _EXTENSIONS.getNamespaceURI(),
                _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension");
        }
    }

    public Object deserialize(InputStream in, Class type) throws java.io.IOException {
        // Accepts Contact or any subclass; any other type raises ServiceException before input is
        // read.
        if (!(contactClass != null ? contactClass
                                   : (contactClass = classForName("com.novell.afw.wsrp.core.Contact")))
                             	.isAssignableFrom(type)) {
            throw new com.syrorio.jbroker.web.ServiceException("can not deserialize " + type.getName());
        }

        Contact bean = null;

        try {
            // Needs an accessible no-argument constructor; any failure becomes ServiceException
            // naming the type.
            bean = (Contact) type.newInstance();
        } catch (Throwable t) {
            throw new com.syrorio.jbroker.web.ServiceException("error instantiating " + type.getName());
        }

        java.util.Map attrs = null;

        in.peek();
        com.syrorio.jbroker.web.QName qname = in.peek();

        // Example: input holding only telecom and online elements leaves postal unset here, the
        // next two checks then match and fill telecom and online, and extensions stays null.
        if ((qname != null) && qname.equals(_POSTAL)) {
            bean.setPostal((Postal) in.readObject((postalClass != null ? postalClass
                                                                       : (postalClass = classForName("com.novell.afw.wsrp.core.Postal"))),
                    _POSTAL.getNamespaceURI(), _POSTAL.getLocalPart(),
                    "urn:oasis:names:tc:wsrp:v1:types", "Postal"));
        }

        in.peek();
        qname = in.peek();

        if ((qname != null) && qname.equals(_TELECOM)) {
            bean.setTelecom((Telecom) in.readObject((telecomClass != null ? telecomClass
                                                                           : (telecomClass = classForName("com.novell.afw.wsrp.core.Telecom"))),
                    _TELECOM.getNamespaceURI(), _TELECOM.getLocalPart(),
                    "urn:oasis:names:tc:wsrp:v1:types", "Telecom"));
        }

        in.peek();
        qname = in.peek();

        if ((qname != null) && qname.equals(_ONLINE)) {
            bean.setOnline((Online) in.readObject((onlineClass != null ? onlineClass
                                                                       : (onlineClass = classForName("com.novell.afw.wsrp.core.Online"))),
                    _ONLINE.getNamespaceURI(), _ONLINE.getLocalPart(),
                    "urn:oasis:names:tc:wsrp:v1:types", "Online"));
        }

        in.peek();
        qname = in.peek();

        if ((qname != null) && qname.equals(_EXTENSIONS)) {
            // The array class is looked up by its binary array name, a form that Class.forName
            // accepts for array types.
            bean.setExtensions((com.novell.afw.wsrp.core.Extension[]) in.readObject((extensionArrayClass != null ? extensionArrayClass : (extensionArrayClass = classForName("[Lcom.novell.afw.wsrp.core.Extension;"))),
                    _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(),
                    "urn:oasis:names:tc:wsrp:v1:types", "Extension"));
        }

        return bean;
    }

    /**
     * attrs is never filled, so this returns null and Contact contributes no XML attributes.
     */
    public Attribute[] getAttributes(Object obj) {
        java.util.List attrs = null;
        Contact bean = (Contact) obj;

        return (Attribute[]) ((attrs == null) ? null : attrs.toArray(new Attribute[attrs.size()]));
    }

    public String getMechanismType() {
        return null;
    }

    private void deserializeAttributes(Contact bean, java.util.Map attrs)
            throws java.io.IOException {
    }

    private java.util.Map readAttributes(org.xml.sax.Attributes saxAttributes) {
        java.util.Map attributes = new java.util.HashMap();

        return attributes;
    }

    /**
     * Turns a missing class into unchecked NoClassDefFoundError so the lazy lookups above can sit
     * inside expressions.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
