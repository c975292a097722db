/*
 * Converts Online to and from XML as optional elements email and uri (xsd:string) and extensions
 * (Extension array), all in the WSRP v1 types namespace. serialize skips null fields. deserialize
 * checks the requested class and creates it, then reads the elements in fixed order email, uri,
 * extensions, reading each only when the peeked next element name matches. For input with uri
 * before email, uri is read but email stays null, because the email check has already passed when
 * it arrives. No attributes are used; getAttributes returns null.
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

public class OnlineMarshaler implements Marshaler {

    // element qnames
    private static final QName _EMAIL = new QName("urn:oasis:names:tc:wsrp:v1:types", "email");
    private static final QName _URI = new QName("urn:oasis:names:tc:wsrp:v1:types", "uri");
    private static final QName _EXTENSIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");

    /**
     * Each null field is simply omitted, so an Online with all fields null writes no elements at
     * all.
     */
    public void serialize(OutputStream outputStream, Object object) throws IOException {
        Online target = (Online) object;

        // serialize element
        if (target.getEmail() != null)
            outputStream.writeObject(target.getEmail(), _EMAIL.getNamespaceURI(), _EMAIL.getLocalPart(), "http://www.w3.org/2001/XMLSchema",
                    "string");

        // serialize element
        if (target.getUri() != null)
            outputStream.writeObject(target.getUri(), _URI.getNamespaceURI(), _URI.getLocalPart(), "http://www.w3.org/2001/XMLSchema",
                    "string");

        // serialize element
        if (target.getExtensions() != null)
            outputStream.writeObject(target.getExtensions(), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(),
                    "urn:oasis:names:tc:wsrp:v1:types", "Extension");
    }

    public Object deserialize(InputStream inputStream, Class clazz) throws IOException {

        // locate the appropriate class

        if (!(onlineClass != null ? onlineClass : (onlineClass = loadClass("com.novell.afw.wsrp.core.Online"))).isAssignableFrom(clazz))
            throw new ServiceException("can not deserialize " + clazz.getName());

        Online target = null;

        try {
            // Needs an accessible no-argument constructor; any Throwable is reported as a
            // ServiceException.
            target = (Online) clazz.newInstance();
        } catch (Throwable ex) {
            throw new ServiceException("error instantiating " + clazz.getName());
        }

        // Holds the name of the upcoming element and is reused for each of the three checks.
        com.syrorio.jbroker.web.QName next = null;

        // read elements

        inputStream.peek();
        next = inputStream.peek();
        // email is optional: a missing or differently named element leaves it null and reading
        // moves on to uri.
        if (next != null && next.equals(_EMAIL))
            target.setEmail((String) inputStream.readObject(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")),
                    _EMAIL.getNamespaceURI(), _EMAIL.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));

        inputStream.peek();
        next = inputStream.peek();
        // Checked only after email, so uri must follow email when both are present.
        if (next != null && next.equals(_URI))
            target.setUri((String) inputStream.readObject(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")),
                    _URI.getNamespaceURI(), _URI.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));

        inputStream.peek();
        next = inputStream.peek();
        // Extensions are read as a whole Extension array in one readObject call.
        if (next != null && next.equals(_EXTENSIONS))
            target.setExtensions((Extension[]) inputStream.readObject(extensionArrayClass != null ? extensionArrayClass
                    : (extensionArrayClass = loadClass("[Lcom.novell.afw.wsrp.core.Extension;")), _EXTENSIONS.getNamespaceURI(),
                    _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension"));
        // Elements after the three known ones are not read by this method.
        return target;
    }

    public Attribute[] getAttributes(Object object) {
        ArrayList attrs = new ArrayList();

        Online target = (Online) object;

        // Online carries no XML attributes.
        return null;
    }

    public String getMechanismType() {
        return null;
    }

    private void deserializeAttributes(Online target, Map attrs) throws IOException {

    }

    private Map readAttributes(Attributes attrs) {
        return new HashMap();
    }

    static final Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Each cache is filled by loadClass on first use during deserialize; stringClass serves both
     * email and uri.
     */
    private static Class onlineClass;
    private static Class stringClass;
    private static Class extensionArrayClass;

}
