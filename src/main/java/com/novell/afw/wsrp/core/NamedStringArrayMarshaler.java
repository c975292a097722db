/*
 * Converts a NamedStringArray to and from XML, carrying its NamedString array as an element in the
 * WSRP v1 types namespace. serialize writes the array only when it is non-null. deserialize checks
 * the requested class, creates it by reflection, and reads the array only when the next element in
 * the stream is NamedString. The Class objects used for these steps are resolved by name on first
 * use and cached in static fields. No attributes are produced: getAttributes returns null.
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

public class NamedStringArrayMarshaler implements Marshaler {

    /**
     * Used both as the element name written and as the name matched on read, and its namespace and
     * local part are also passed as the XML type.
     */
    private static final QName _NAMEDSTRING = new QName("urn:oasis:names:tc:wsrp:v1:types", "NamedString");

    public void serialize(OutputStream outputStream, Object object) throws IOException {
        NamedStringArray target = (NamedStringArray) object;

        // A null array writes nothing, so reading that output back leaves the array null.
        if (target.getNamedString() != null)
            outputStream.writeObject(target.getNamedString(), _NAMEDSTRING.getNamespaceURI(), _NAMEDSTRING.getLocalPart(),
                    "urn:oasis:names:tc:wsrp:v1:types", "NamedString");
    }

    public Object deserialize(InputStream inputStream, Class clazz) throws IOException {

        // locate the appropriate class

        if (!(namedStringArrayClass != null ? namedStringArrayClass : (namedStringArrayClass = loadClass("com.novell.afw.wsrp.core.NamedStringArray")))
                .isAssignableFrom(clazz))
            throw new ServiceException("can not deserialize " + clazz.getName());

        NamedStringArray target = null;

        try {
            // Needs an accessible no-argument constructor; any Throwable here is reported as a
            // ServiceException naming the class.
            target = (NamedStringArray) clazz.newInstance();
        } catch (Throwable ex) {
            throw new ServiceException("error instantiating " + clazz.getName());
        }

        // read elements
        inputStream.peek();
        // Only this second peek's result is compared; the first call's result is not kept.
        com.syrorio.jbroker.web.QName next = inputStream.peek();
        // If the next element is missing or has another name, the new instance is returned with
        // its array still null.
        if (next != null && next.equals(_NAMEDSTRING))
            target.setNamedString((NamedString[]) inputStream.readObject(namedStringArrayType != null ? namedStringArrayType
                    : (namedStringArrayType = loadClass("[Lcom.novell.afw.wsrp.core.NamedString;")), _NAMEDSTRING.getNamespaceURI(),
                    _NAMEDSTRING.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "NamedString"));
        return target;
    }

    public Attribute[] getAttributes(Object object) {
        ArrayList attrs = new ArrayList();

        NamedStringArray target = (NamedStringArray) object;

        return null;
    }

    public String getMechanismType() {
        return null;
    }

    private void deserializeAttributes(NamedStringArray target, Map attrs) throws IOException {

    }

    private Map readAttributes(Attributes attrs) {
        return new HashMap();
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so callers
     * need not declare it.
     */
    static final Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Filled by loadClass on the first deserialize call and reused after that.
     */
    private static Class namedStringArrayClass;
    private static Class namedStringArrayType;
}
