/*
 * Marshals the InvalidSessionFault_Type fault as a thin layer over Fault_TypeMarshaler. Output
 * comes wholly from the superclass. Input is accepted only for InvalidSessionFault_Type or its
 * subclasses, and the superclass result is cast to that type. getAttributes passes the superclass
 * attributes through unchanged. A static field caches the Class used by the type check after the
 * first lookup.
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
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;

public class InvalidSessionFault_TypeMarshaler extends Fault_TypeMarshaler implements Marshaler {
    /** serialize the InvalidSessionFault_Type instance using the given output stream. */
    public  void serialize(OutputStream out, Object obj)
        throws IOException {
        // Delegates all writing; nothing is added after the superclass call.
        super.serialize(out, obj);
        InvalidSessionFault_Type data = (InvalidSessionFault_Type)obj;
    }


    /** Deserialize the InvalidSessionFault_Type instance using the given input stream. */
    public Object deserialize(InputStream in, Class type)
        throws IOException {
        // Fails fast with ServiceException when asked for an unrelated type, so no input is
        // consumed in that case. The Class is resolved once and then reused from the cached field.
        if (!(invalidSessionFaultTypeClass != null ? invalidSessionFaultTypeClass : (invalidSessionFaultTypeClass = classForName("com.novell.afw.wsrp.core.InvalidSessionFault_Type"))).isAssignableFrom(type))
            throw new ServiceException("can not deserialize " + type.getName());
        InvalidSessionFault_Type ret = null;
        // The superclass builds and fills the instance; this cast throws ClassCastException if the
        // result has another type.
        ret = (InvalidSessionFault_Type)super.deserialize(in, type);
        return ret;
    }

    public Attribute[] getAttributes(Object obj) {
        Map map = null;
        Attribute[] attrs = null;
        List list = new ArrayList();
        Attribute[] superAttrs = null;
        InvalidSessionFault_Type data = (InvalidSessionFault_Type)obj;
        attrs = super.getAttributes(obj);
        return attrs;
    }

    private void deserializeAttributes(InvalidSessionFault_Type ret, Map attrs) throws IOException {
    }

    private Map readAttributes(Attributes attrs) {
        return new HashMap();
    }

    public String getMechanismType() {
        return null;
    }

    /**
     * Set on the first deserialize call.
     */
    private static Class invalidSessionFaultTypeClass;

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError so the lazy lookup needs no throws
     * clause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException x) {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }
}
