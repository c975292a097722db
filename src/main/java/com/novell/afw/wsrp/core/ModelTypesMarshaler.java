/*
 * Turns a ModelTypes bean into a flat run of elements and back. serialize writes each element of
 * the any array under the local name any, and deserialize reads elements until the stream reports
 * none left, collecting them into a new array. The field types are resolved by name once and
 * cached in static fields.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.Attribute;
import com.syrorio.jbroker.web.encoding.Marshaler;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Marshals ModelTypes as its any elements, each written and read as xsd:anyType like the value
 * of an Extension.
 */
public class ModelTypesMarshaler implements Marshaler {

    public void serialize(OutputStream out, Object obj) throws IOException {
        ModelTypes bean = (ModelTypes) obj;
        Object[] any = bean.getAny();
        // A null array writes nothing, so an absent array and an empty one produce the same
        // output.
        for (int i = 0; any != null && i < any.length; i++)
            out.writeObject(any[i], "", "any", "http://www.w3.org/2001/XMLSchema", "anyType");
    }

    /**
     * Reads elements until the end of the ModelTypes element.
     */
    public Object deserialize(InputStream in, Class type) throws IOException {
        // The requested type must be ModelTypes or a subclass, otherwise a ServiceException is
        // thrown before reading.
        if (!(modelTypesClass != null ? modelTypesClass : (modelTypesClass = classForName("com.novell.afw.wsrp.core.ModelTypes"))).isAssignableFrom(type))
            throw new ServiceException("can not deserialize " + type.getName());
        ModelTypes bean = null;
        try {
            bean = (ModelTypes) type.newInstance();
        } catch (Throwable t) {
            throw new ServiceException("error instantiating " + type.getName());
        }
        ArrayList any = new ArrayList();
        // Reads until peek returns null; every element is taken as an Object regardless of its
        // name.
        while (in.peek() != null)
            any.add(in.readObject((objectClass != null ? objectClass : (objectClass = classForName("java.lang.Object"))), null, null, "http://www.w3.org/2001/XMLSchema", "anyType"));
        // No elements gives null rather than an empty array, so an empty array written out comes
        // back as null; two elements give an Object array of length two.
        bean.setAny(any.size() == 0 ? null : any.toArray());
        return bean;
    }

    /** No attributes. */
    public Attribute[] getAttributes(Object obj) {
        return null;
    }

    public String getMechanismType() {
        return null;
    }

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError so the marshaler
     * methods declare only IOException.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private static Class modelTypesClass;
    private static Class objectClass;
}
