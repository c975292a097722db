/*
 * Writes and reads ClonePortlet beans as a fixed sequence of three elements: registrationContext,
 * portletContext, userContext. All three are written and read in that order with no check of the
 * next element name first. serialize refuses a bean without a portletContext, but only after
 * registrationContext has already been written to the stream. deserialize creates the requested
 * type reflectively and fills it through the bean's setters, so the setter's null check on
 * portletContext applies to input too.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.encoding.Attribute;
import com.syrorio.jbroker.web.encoding.Marshaler;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

public class ClonePortletMarshaler implements Marshaler {
    private static final javax.xml.namespace.QName _REGISTRATIONCONTEXT =
        new javax.xml.namespace.QName("urn:oasis:names:tc:wsrp:v1:types", "registrationContext");

    private static final javax.xml.namespace.QName _PORTLETCONTEXT =
        new javax.xml.namespace.QName("urn:oasis:names:tc:wsrp:v1:types", "portletContext");

    private static final javax.xml.namespace.QName _USERCONTEXT =
        new javax.xml.namespace.QName("urn:oasis:names:tc:wsrp:v1:types", "userContext");

    /**
     * Class objects cached after their first lookup in deserialize.
     */
    private static Class clonePortletClass = null;
    private static Class registrationContextClass = null;
    private static Class portletContextClass = null;
    private static Class userContextClass = null;

    public void serialize(OutputStream out, Object obj) throws java.io.IOException {
        ClonePortlet bean = (ClonePortlet) obj;

        // registrationContext is passed even when null; how a null value is encoded is left to the
        // output stream, and the same holds for userContext below.
        out.writeObject(bean.getRegistrationContext(), _REGISTRATIONCONTEXT.getNamespaceURI(),
            _REGISTRATIONCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types",
            "RegistrationContext");

        // This check comes after the first write, so failing here leaves a partly written element
        // sequence in the stream.
        if (bean.getPortletContext() == null) {
            throw new IllegalArgumentException("value can not be null for " +
                "portletContext");
        }

        out.writeObject(bean.getPortletContext(), _PORTLETCONTEXT.getNamespaceURI(),
            _PORTLETCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "PortletContext");
        out.writeObject(bean.getUserContext(), _USERCONTEXT.getNamespaceURI(),
            _USERCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "UserContext");
    }

    public Object deserialize(InputStream in, Class type) throws java.io.IOException {
        // Accepts ClonePortlet or any subclass; any other type raises ServiceException before
        // input is read.
        if (!(clonePortletClass != null ? clonePortletClass
                                        : (clonePortletClass = classForName("com.novell.afw.wsrp.core.ClonePortlet")))
                             	.isAssignableFrom(type)) {
            throw new com.syrorio.jbroker.web.ServiceException("can not deserialize " + type.getName());
        }

        ClonePortlet bean = null;

        try {
            // Needs an accessible no-argument constructor; any failure becomes ServiceException
            // naming the type.
            bean = (ClonePortlet) type.newInstance();
        } catch (Throwable t) {
            throw new com.syrorio.jbroker.web.ServiceException("error instantiating " + type.getName());
        }

        java.util.Map attrs = null;

        com.syrorio.jbroker.web.QName qname = in.peek();
        // Elements are read in the order serialize writes them, each readObject being given the
        // expected element name and schema type.
        bean.setRegistrationContext((RegistrationContext) in.readObject((registrationContextClass != null ? registrationContextClass
                                                                                                         : (registrationContextClass = classForName("com.novell.afw.wsrp.core.RegistrationContext"))),
                _REGISTRATIONCONTEXT.getNamespaceURI(), _REGISTRATIONCONTEXT.getLocalPart(),
                "urn:oasis:names:tc:wsrp:v1:types", "RegistrationContext"));

        qname = in.peek();
        // If the stream yields null here, setPortletContext throws IllegalArgumentException, so a
        // missing portletContext makes deserialization fail instead of returning an incomplete
        // bean.
        bean.setPortletContext((PortletContext) in.readObject((portletContextClass != null ? portletContextClass
                                                                                           : (portletContextClass = classForName("com.novell.afw.wsrp.core.PortletContext"))),
                _PORTLETCONTEXT.getNamespaceURI(), _PORTLETCONTEXT.getLocalPart(),
                "urn:oasis:names:tc:wsrp:v1:types", "PortletContext"));

        qname = in.peek();
        bean.setUserContext((UserContext) in.readObject((userContextClass != null ? userContextClass
                                                                                   : (userContextClass = classForName("com.novell.afw.wsrp.core.UserContext"))),
                _USERCONTEXT.getNamespaceURI(), _USERCONTEXT.getLocalPart(),
                "urn:oasis:names:tc:wsrp:v1:types", "UserContext"));

        return bean;
    }

    /**
     * attrs is never filled, so this returns null and ClonePortlet contributes no XML attributes.
     */
    public Attribute[] getAttributes(Object obj) {
        java.util.List attrs = null;
        ClonePortlet bean = (ClonePortlet) obj;

        return (Attribute[]) ((attrs == null) ? null : attrs.toArray(new Attribute[attrs.size()]));
    }

    public String getMechanismType() {
        return null;
    }

    private void deserializeAttributes(ClonePortlet bean, java.util.Map attrs)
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
