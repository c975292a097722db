/*
 * Converts an InitCookie to and from a single registrationContext child element. serialize writes
 * that element from the getter. deserialize checks the requested type, creates an instance through
 * its no-argument constructor, reads the element and stores it through the setter. The element
 * name is a QName constant in the WSRP v1 types namespace, while "RegistrationContext" names its
 * schema type. Class objects are looked up by name on first use and cached in static fields.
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

public class InitCookieMarshaler implements Marshaler {

    public void serialize(OutputStream out, Object obj) throws IOException {
        InitCookie input = (InitCookie)obj;
        // The element is written even when the context is null; how a null is encoded is left to
        // the output stream.
        out.writeObject(input.getRegistrationContext(), _REGISTRATIONCONTEXT.getNamespaceURI(), _REGISTRATIONCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "RegistrationContext");
    }

    public Object deserialize(InputStream in, Class type) throws IOException {
        if (InitCookieMarshaler.initCookieClass == null) {
            InitCookieMarshaler.initCookieClass = InitCookieMarshaler.loadClass("com.novell.afw.wsrp.core.InitCookie");
        }
        // Accepts InitCookie or any subclass of it, and rejects anything else before an instance
        // is created.
        if (!InitCookieMarshaler.initCookieClass.isAssignableFrom(type)) {
            throw new ServiceException(new StringBuffer().append("can not deserialize ").append(type.getName()).toString());
        }
        InitCookie obj = null;
        try {
            // Uses InitCookie's public no-argument constructor, or the subclass's. Any failure
            // becomes a ServiceException that carries only the type name and drops the original
            // cause.
            obj = (InitCookie)type.newInstance();
        }
        catch (Throwable t) {
            throw new ServiceException(new StringBuffer().append("error instantiating ").append(type.getName()).toString());
        }
        com.syrorio.jbroker.web.QName next = null;
        in.peek();
        next = null;
        // The element is read with no peek check, so the input must contain it. Whatever the
        // stream returns, including null, is stored as it is.
        RegistrationContext res = (RegistrationContext)in.readObject((InitCookieMarshaler.registrationContextClass == null) ? (InitCookieMarshaler.registrationContextClass = InitCookieMarshaler.loadClass("com.novell.afw.wsrp.core.RegistrationContext")) : InitCookieMarshaler.registrationContextClass, _REGISTRATIONCONTEXT.getNamespaceURI(), _REGISTRATIONCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "RegistrationContext");
        obj.setRegistrationContext(res);
        return obj;
    }

    public String getMechanismType() {
        return null;
    }

    public Attribute[] getAttributes(Object obj) {
        ArrayList attrs = null;
        InitCookie input = (InitCookie)obj;
        return null;
    }

    private void deserializeAttributes(InitCookie obj, Map<String, String> attrs) throws IOException {
        String value = null;
    }

    private Map<String, String> readAttributes(Attributes attrs) {
        HashMap map = null;
        return new HashMap();
    }

    /**
     * A missing class surfaces as NoClassDefFoundError, with only the original message kept.
     */
    static Class loadClass(final String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * This is the element name, and its local part starts in lower case. It is distinct from the
     * schema type name "RegistrationContext".
     */
    private static final QName _REGISTRATIONCONTEXT = new QName("urn:oasis:names:tc:wsrp:v1:types", "registrationContext");
    /**
     * These caches are null until deserialize first needs each class.
     */
    private static Class initCookieClass;
    private static Class registrationContextClass;
}
