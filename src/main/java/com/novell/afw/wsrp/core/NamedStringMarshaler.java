/*
 * Converts a NamedString to and from XML: its name travels as an attribute and its value as a
 * child element typed xsd:string. On write, serialize emits only the value element, and
 * getAttributes supplies the name attribute separately. On read, deserialize collects the stream's
 * attributes first, then checks and creates the requested class, applies the name, and finally
 * reads the value element. A missing name on read and a null value on write both raise
 * IllegalArgumentException.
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

public class NamedStringMarshaler implements Marshaler {

    // attribute qnames
    private static final QName _NAME = new QName("urn:oasis:names:tc:wsrp:v1:types", "name");
    // element qnames
    private static final QName _VALUE1 = new QName("urn:oasis:names:tc:wsrp:v1:types", "value");

    public void serialize(OutputStream outputStream, Object object) throws IOException {
        NamedString target = (NamedString) object;

        // serialize element
        if (target.getValue1() == null)
            throw new IllegalArgumentException("value can not be null for value1");
        // Reached only with a non-null value; the name is not written here but returned through
        // getAttributes.
        outputStream.writeObject(target.getValue1(), _VALUE1.getNamespaceURI(), _VALUE1.getLocalPart(), "http://www.w3.org/2001/XMLSchema",
                "string");
    }

    /**
     * Steps run in a fixed order: attributes are collected before the class check, but a missing
     * name is only reported after the instance has been created.
     */
    public Object deserialize(InputStream inputStream, Class clazz) throws IOException {

        // deserialize attributes, if any
        Map attrs = readAttributes(inputStream.getAttributes());

        // locate the appropriate class

        if (!(namedStringClass != null ? namedStringClass : (namedStringClass = loadClass("com.novell.afw.wsrp.core.NamedString")))
                .isAssignableFrom(clazz))
            throw new ServiceException("can not deserialize " + clazz.getName());

        NamedString target = null;

        try {
            // Needs an accessible no-argument constructor; any Throwable becomes a
            // ServiceException naming the class.
            target = (NamedString) clazz.newInstance();
        } catch (Throwable ex) {
            throw new ServiceException("error instantiating " + clazz.getName());
        }

        // load the attrs that can be
        deserializeAttributes(target, attrs);

        // read elements

        inputStream.peek();
        // Unlike the optional elements in the other marshalers, value is read without checking the
        // peeked name, so the input must contain it.
        target.setValue1((String) inputStream.readObject(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")),
                _VALUE1.getNamespaceURI(), _VALUE1.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));
        return target;
    }

    public Attribute[] getAttributes(Object object) {
        ArrayList attrs = new ArrayList();

        NamedString target = (NamedString) object;

        // A null name yields an empty array, so no attribute is written.
        if (target.getName() != null) {
            // Writes the attribute with an empty namespace; readAttributes likewise looks it up by
            // the bare local name "name".
            QName attrQN = new QName("", "name");
            String attrValue = target.getName();
            if (attrValue == null)
                throw new IllegalArgumentException("{urn:oasis:names:tc:wsrp:v1:types}name attribute is required");
            attrs.add(new Attribute(attrQN, attrValue));
        }

        // Copies the list into an array of exact size, for example one element when the name is
        // "a".
        Attribute[] ret = new Attribute[attrs.size()];
        attrs.toArray(ret);
        return ret;

    }

    public String getMechanismType() {
        return null;
    }

    /**
     * The name is taken from the map under _NAME; a null there, as when the attribute was absent,
     * raises IllegalArgumentException. The entry is removed once it has been applied.
     */
    private void deserializeAttributes(NamedString target, Map attrs) throws IOException {
        Object value;

        value = attrs.get(_NAME);
        if (value != null) {
            attrs.remove(_NAME);
            target.setName((String) value);
        } else
            throw new IllegalArgumentException("{urn:oasis:names:tc:wsrp:v1:types}name attribute is required");

    }

    private Map readAttributes(Attributes attrs) {
        Map ret = new HashMap();
        // Always stores the _NAME key; SAX Attributes.getValue returns null when no "name"
        // attribute is present, so the value may be null.
        ret.put(_NAME, attrs.getValue("name"));
        return ret;
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, so callers need not declare it.
     */
    static final Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Both Class objects are resolved by loadClass on first use during deserialize and reused
     * afterwards.
     */
    private static Class namedStringClass;
    private static Class stringClass;

}
