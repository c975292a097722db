/*
 * Converts ClientData beans to and from their XML form through the stream marshaling interface.
 * serialize writes the userAgent string and then the extensions array, skipping either when it is
 * null. deserialize checks the requested type, creates it reflectively and reads the same two
 * elements in the same order, each only when the next element's name matches. Class objects used
 * for the type check and the reads are resolved once by classForName and kept in static fields.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.encoding.Attribute;
import com.syrorio.jbroker.web.encoding.Marshaler;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

public class ClientDataMarshaler implements Marshaler {
    /**
     * Element names live in the WSRP v1 types namespace; deserialize compares peeked names against
     * these constants, so renaming one changes what is read from input as well as what is written.
     */
    private static final javax.xml.namespace.QName _USERAGENT =
        new javax.xml.namespace.QName("urn:oasis:names:tc:wsrp:v1:types", "userAgent");

    private static final javax.xml.namespace.QName _EXTENSIONS =
        new javax.xml.namespace.QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");

    /**
     * Cached Class lookups, null until the first deserialize call that needs each one resolves it
     * through classForName.
     */
    private static Class clientDataClass = null;
    private static Class stringClass = null;
    private static Class extensionArrayClass = null;

    /**
     * The order of the writes sets element order in the output, and deserialize depends on it
     * because it looks for userAgent before extensions.
     */
    public void serialize(OutputStream out, Object obj) throws java.io.IOException {
        ClientData bean = (ClientData) obj;

        if (bean.getUserAgent() != null) {
            out.writeObject(bean.getUserAgent(), _USERAGENT.getNamespaceURI(),
                _USERAGENT.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        }

        if (bean.getExtensions() != null) {
            out.writeObject(bean.getExtensions(), _EXTENSIONS.getNamespaceURI(),
                _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension");
        }

    }

    public Object deserialize(InputStream in, Class type) throws java.io.IOException {
        // Accepts ClientData or any subclass of it; an unrelated type raises ServiceException
        // before any input is consumed.
        if (!(clientDataClass != null ? clientDataClass
                                     : (clientDataClass = classForName("com.novell.afw.wsrp.core.ClientData")))
                             	.isAssignableFrom(type)) {
            throw new com.syrorio.jbroker.web.ServiceException("can not deserialize " + type.getName());
        }

        ClientData bean = null;

        try {
            // Needs an accessible no-argument constructor; any Throwable from creation is reported
            // as ServiceException naming the type.
            bean = (ClientData) type.newInstance();
        } catch (Throwable t) {
            throw new com.syrorio.jbroker.web.ServiceException("error instantiating " + type.getName());
        }

        java.util.Map attrs = null;

        in.peek();
        com.syrorio.jbroker.web.QName qname = in.peek();

        // Optional element: when the next name differs or no element follows (null), userAgent
        // stays unset and reading moves on to extensions.
        if ((qname != null) && qname.equals(_USERAGENT)) {
            bean.setUserAgent((String) in.readObject((stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))),
                    _USERAGENT.getNamespaceURI(), _USERAGENT.getLocalPart(),
                    "http://www.w3.org/2001/XMLSchema", "string"));
        }

        in.peek();
        qname = in.peek();

        // Extensions is read as an Extension array with schema type Extension, mirroring what
        // serialize writes for this element.
        if ((qname != null) && qname.equals(_EXTENSIONS)) {
            bean.setExtensions((com.novell.afw.wsrp.core.Extension[]) in.readObject((extensionArrayClass != null ? extensionArrayClass : (extensionArrayClass = classForName("[Lcom.novell.afw.wsrp.core.Extension;"))),
                    _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(),
                    "urn:oasis:names:tc:wsrp:v1:types", "Extension"));
        }

        return bean;
    }

    /**
     * attrs is never filled, so this returns null and ClientData contributes no XML attributes.
     */
    public Attribute[] getAttributes(Object obj) {
        java.util.List attrs = null;
        ClientData bean = (ClientData) obj;

        return (Attribute[]) ((attrs == null) ? null : attrs.toArray(new Attribute[attrs.size()]));
    }

    public String getMechanismType() {
        return null;
    }

    private void deserializeAttributes(ClientData bean, java.util.Map attrs)
            throws java.io.IOException {}

    private java.util.Map readAttributes(org.xml.sax.Attributes saxAttributes) {
        java.util.Map attributes = new java.util.HashMap();

        return attributes;
    }

    /**
     * Turns a missing class into NoClassDefFoundError, which is unchecked, so the lazy lookups can
     * sit inside expressions without try blocks.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (java.lang.ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
