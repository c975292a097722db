/*
 * Converts UpdateResponse objects to and from their XML child elements in the WSRP v1 types
 * namespace, using the stream reader and writer that the Marshaler interface hands in. serialize
 * writes up to six child elements in a fixed order, and deserialize reads them back in that same
 * order, so the two must be changed together. Optional elements are written only when non-null and
 * read only when the next element's name matches, while navigationalState is written and read
 * every time. Class objects needed for reading are looked up by name on first use and kept in
 * static fields shared by all instances.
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

public class UpdateResponseMarshaler implements Marshaler {

    /**
     * Each of the six names below pairs the types namespace with the local part passed to the
     * stream calls.
     */
    private final static QName _SESSIONCONTEXT = new QName("urn:oasis:names:tc:wsrp:v1:types", "sessionContext");

    private final static QName _PORTLETCONTEXT = new QName("urn:oasis:names:tc:wsrp:v1:types", "portletContext");

    private final static QName _MARKUPCONTEXT = new QName("urn:oasis:names:tc:wsrp:v1:types", "markupContext");

    private final static QName _NAVIGATIONALSTATE = new QName("urn:oasis:names:tc:wsrp:v1:types", "navigationalState");

    private final static QName _NEWWINDOWSTATE = new QName("urn:oasis:names:tc:wsrp:v1:types", "newWindowState");

    private final static QName _NEWMODE = new QName("urn:oasis:names:tc:wsrp:v1:types", "newMode");

    /**
     * Filled by classForName on the first deserialize that needs it; while null, the inline
     * ternary checks treat the class as not yet loaded.
     */
    private static Class updateResponseClass;

    private static Class sessionContextClass;

    private static Class portletContextClass;

    private static Class markupContextClass;

    private static Class stringClass;

    /**
     * Children are written in this order: sessionContext, portletContext, markupContext,
     * navigationalState, newWindowState, newMode. A response with only navigationalState set
     * produces one element.
     */
    public void serialize(OutputStream output, Object obj) throws IOException {

        UpdateResponse target = (UpdateResponse) obj;
        if (target.getSessionContext() != null) {
            output.writeObject(target.getSessionContext(), _SESSIONCONTEXT.getNamespaceURI(), _SESSIONCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "SessionContext");
        }
        if (target.getPortletContext() != null) {
            output.writeObject(target.getPortletContext(), _PORTLETCONTEXT.getNamespaceURI(), _PORTLETCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "PortletContext");
        }
        if (target.getMarkupContext() != null) {
            output.writeObject(target.getMarkupContext(), _MARKUPCONTEXT.getNamespaceURI(), _MARKUPCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "MarkupContext");
        }
        // primitive
        output.writeObject(target.getNavigationalState(), _NAVIGATIONALSTATE.getNamespaceURI(), _NAVIGATIONALSTATE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        // simple type
        if (target.getNewWindowState() != null) {
            // newWindowState and newMode are typed as xsd:string, while the three context children
            // carry their own WSRP type names.
            output.writeObject(target.getNewWindowState(), _NEWWINDOWSTATE.getNamespaceURI(), _NEWWINDOWSTATE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        }
        if (target.getNewMode() != null) {
            output.writeObject(target.getNewMode(), _NEWMODE.getNamespaceURI(), _NEWMODE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        }

    }

    /**
     * Rejects any requested type that is not UpdateResponse or a subclass, builds it through its
     * no-argument constructor, then fills fields from successive child elements. Each step peeks
     * only at the next element, so an element out of this order is not picked up by its setter.
     */
    public Object deserialize(InputStream input, Class type) throws IOException {

        if (!(updateResponseClass != null ? updateResponseClass : (updateResponseClass = classForName("com.novell.afw.wsrp.core.UpdateResponse"))).isAssignableFrom(type)) {
            throw new ServiceException("can not deserialize " + type.getName());
        }
        UpdateResponse target = null;
        try {
            // newInstance needs an accessible no-argument constructor; any failure, including an
            // exception thrown inside it, is reported as a ServiceException naming the type.
            target = (UpdateResponse) type.newInstance();
        } catch (Throwable e) {
            throw new ServiceException("error instantiating " + type.getName());
        }
        Map attributes = null;
        Map nillables = null;

        com.syrorio.jbroker.web.QName eleName;
        eleName = input.peek();
        eleName = null;
        eleName = input.peek();
        // If the next element is not sessionContext, the field stays null and the reader stays
        // where it was for the next check.
        if (eleName != null && eleName.equals(_SESSIONCONTEXT)) {
            target.setSessionContext((SessionContext) input.readObject(sessionContextClass != null ? sessionContextClass : (sessionContextClass = classForName("com.novell.afw.wsrp.core.SessionContext")), _SESSIONCONTEXT.getNamespaceURI(), _SESSIONCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "SessionContext"));
        }

        eleName = input.peek();
        eleName = null;
        eleName = input.peek();
        if (eleName != null && eleName.equals(_PORTLETCONTEXT)) {
            target.setPortletContext((PortletContext) input.readObject(portletContextClass != null ? portletContextClass : (portletContextClass = classForName("com.novell.afw.wsrp.core.PortletContext")), _PORTLETCONTEXT.getNamespaceURI(), _PORTLETCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "PortletContext"));
        }

        eleName = input.peek();
        eleName = null;
        eleName = input.peek();
        if (eleName != null && eleName.equals(_MARKUPCONTEXT)) {
            target.setMarkupContext((MarkupContext) input.readObject(markupContextClass != null ? markupContextClass : (markupContextClass = classForName("com.novell.afw.wsrp.core.MarkupContext")), _MARKUPCONTEXT.getNamespaceURI(), _MARKUPCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "MarkupContext"));
        }

        eleName = input.peek();
        eleName = null;
        // navigationalState is read with no name check, so it is taken from whatever element comes
        // next at this point.
        target.setNavigationalState((String) input.readObject(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), _NAVIGATIONALSTATE.getNamespaceURI(), _NAVIGATIONALSTATE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
        eleName = input.peek();
        eleName = null;
        eleName = input.peek();
        // Example: input holding only navigationalState and newMode skips the three context
        // checks, reads navigationalState, finds newMode rather than newWindowState here, and sets
        // only newMode below.
        if (eleName != null && eleName.equals(_NEWWINDOWSTATE)) {
            target.setNewWindowState((String) input.readObject(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), _NEWWINDOWSTATE.getNamespaceURI(), _NEWWINDOWSTATE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
        }

        eleName = input.peek();
        eleName = null;
        eleName = input.peek();
        if (eleName != null && eleName.equals(_NEWMODE)) {
            target.setNewMode((String) input.readObject(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), _NEWMODE.getNamespaceURI(), _NEWMODE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
        }

        return target;
    }

    public Attribute[] getAttributes(Object obj) {
        Map attributes = null;
        Map nillables = null;
        ArrayList list = new ArrayList();
        Attribute nillable = null;
        Attribute attribute = null;
        UpdateResponse source = (UpdateResponse) obj;
        return null;
    }

    private void deserializeAttributes(UpdateResponse target, Map attributes) throws IOException {
        Map nillables = null;
    }

    private Map readAttributes(Attributes attributes) {
        return new HashMap();
    }

    public String getMechanismType() {
        return null;
    }

    /**
     * Resolves a class by its binary name; a missing class becomes NoClassDefFoundError, an
     * unchecked Error, so callers need no throws clause.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
