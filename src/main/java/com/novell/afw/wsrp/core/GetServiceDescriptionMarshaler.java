/*
 * Converts a GetServiceDescription to and from a sequence of XML child elements. serialize writes
 * registrationContext and then, only when present, desiredLocales. deserialize checks the
 * requested type, creates an instance reflectively and reads the same elements back in the same
 * order. Element names come from the two QName constants in the WSRP v1 types namespace, and the
 * schema type names are passed beside them as literal strings. The Class objects needed for
 * reading are looked up by name on first use and cached in static fields.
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

public class GetServiceDescriptionMarshaler implements Marshaler {

    /**
     * The write order here must match the read order in deserialize. registrationContext is
     * written even when it is null, and how a null is encoded is left to the output stream.
     */
    public void serialize(OutputStream out, Object obj) throws IOException {
        GetServiceDescription input = (GetServiceDescription)obj;
        out.writeObject(input.getRegistrationContext(), _REGISTRATIONCONTEXT.getNamespaceURI(), _REGISTRATIONCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "RegistrationContext");
        // desiredLocales is optional: a null array writes no element at all, so the reader must
        // cope with its absence.
        if (input.getDesiredLocales() != null) {
            out.writeObject(input.getDesiredLocales(), _DESIREDLOCALES.getNamespaceURI(), _DESIREDLOCALES.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        }
    }

    public Object deserialize(InputStream in, Class type) throws IOException {
        if (GetServiceDescriptionMarshaler.getServiceDescriptionClass == null) {
            GetServiceDescriptionMarshaler.getServiceDescriptionClass = GetServiceDescriptionMarshaler.loadClass("com.novell.afw.wsrp.core.GetServiceDescription");
        }
        // Accepts GetServiceDescription or any subclass of it, and rejects anything else before an
        // instance is created.
        if (!GetServiceDescriptionMarshaler.getServiceDescriptionClass.isAssignableFrom(type)) {
            throw new ServiceException(new StringBuffer().append("can not deserialize ").append(type.getName()).toString());
        }
        GetServiceDescription obj = null;
        try {
            // Needs an accessible no-argument constructor. Any failure, including an exception
            // thrown by that constructor, becomes a ServiceException that carries only the type
            // name.
            obj = (GetServiceDescription)type.newInstance();
        }
        catch (Throwable t) {
            throw new ServiceException(new StringBuffer().append("error instantiating ").append(type.getName()).toString());
        }
        com.syrorio.jbroker.web.QName next = null;
        in.peek();
        next = null;
        // registrationContext is read with no peek check, so it is treated as the required first
        // element. The ternary loads and caches the RegistrationContext class on first use.
        RegistrationContext res = (RegistrationContext)in.readObject((GetServiceDescriptionMarshaler.registrationContextClass == null) ? (GetServiceDescriptionMarshaler.registrationContextClass = GetServiceDescriptionMarshaler.loadClass("com.novell.afw.wsrp.core.RegistrationContext")) : GetServiceDescriptionMarshaler.registrationContextClass, _REGISTRATIONCONTEXT.getNamespaceURI(), _REGISTRATIONCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "RegistrationContext");
        obj.setRegistrationContext(res);
        in.peek();
        next = null;
        // Looks at the next element name without consuming it. If peek reports null or another
        // name, desiredLocales is not read and keeps whatever value the new instance had.
        next = in.peek();
        if ((next != null) && next.equals(_DESIREDLOCALES)) {
            // "[Ljava.lang.String;" is the JVM binary name of String[], which Class.forName
            // accepts for array types.
            String[] desiredLocales = (String[])in.readObject((GetServiceDescriptionMarshaler.stringArrayClass == null) ? (GetServiceDescriptionMarshaler.stringArrayClass = GetServiceDescriptionMarshaler.loadClass("[Ljava.lang.String;")) : GetServiceDescriptionMarshaler.stringArrayClass, _DESIREDLOCALES.getNamespaceURI(), _DESIREDLOCALES.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
            obj.setDesiredLocales(desiredLocales);
        }
        return obj;
    }

    public String getMechanismType() {
        return null;
    }

    public Attribute[] getAttributes(Object obj) {
        ArrayList attrs = null;
        GetServiceDescription input = (GetServiceDescription)obj;
        return null;
    }

    private void deserializeAttributes(GetServiceDescription obj, Map<String, String> attrs) throws IOException {
        String value = null;
    }

    private Map<String, String> readAttributes(Attributes attrs) {
        HashMap map = null;
        return new HashMap();
    }

    /**
     * A missing class surfaces as NoClassDefFoundError, an Error rather than an IOException, with
     * only the original message kept.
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
     * These are element names, and their local parts start in lower case. They are distinct from
     * the schema type names passed next to them.
     */
    private static final QName _REGISTRATIONCONTEXT = new QName("urn:oasis:names:tc:wsrp:v1:types", "registrationContext");
    private static final QName _DESIREDLOCALES = new QName("urn:oasis:names:tc:wsrp:v1:types", "desiredLocales");
    /**
     * These caches are null until deserialize first needs each class.
     */
    private static Class getServiceDescriptionClass;
    private static Class registrationContextClass;
    private static Class stringArrayClass;
}
