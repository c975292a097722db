/*
 * Marshals InconsistentParametersFault_Exception by handing all content to
 * Fault_ExceptionMarshaler. serialize and getAttributes pass straight through to the superclass.
 * deserialize first checks that the requested type is this exception class or a subclass, and then
 * lets the superclass read the stream. The subtype adds no elements or attributes of its own in
 * this code. The Class object used for the check is looked up by name once and cached.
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

import org.xml.sax.Attributes;

public class InconsistentParametersFault_ExceptionMarshaler extends Fault_ExceptionMarshaler implements Marshaler {

    public void serialize(OutputStream out, Object obj) throws IOException {
        // All content is written by the superclass, and nothing specific to the subtype follows
        // it.
        super.serialize(out, obj);
        InconsistentParametersFault_Exception input = (InconsistentParametersFault_Exception)obj;
    }

    public Object deserialize(InputStream in, Class type) throws IOException {
        if (InconsistentParametersFault_ExceptionMarshaler.inconsistentParametersFaultExceptionClass == null) {
            InconsistentParametersFault_ExceptionMarshaler.inconsistentParametersFaultExceptionClass = InconsistentParametersFault_ExceptionMarshaler.loadClass("com.novell.afw.wsrp.core.InconsistentParametersFault_Exception");
        }
        // The requested type must be this exception class or a subclass of it. A type that is only
        // some other fault is rejected before the superclass is consulted.
        if (!InconsistentParametersFault_ExceptionMarshaler.inconsistentParametersFaultExceptionClass.isAssignableFrom(type)) {
            throw new ServiceException(new StringBuffer().append("can not deserialize ").append(type.getName()).toString());
        }
        InconsistentParametersFault_Exception obj = null;
        // The cast relies on the superclass returning an instance of the requested type; anything
        // else raises ClassCastException.
        obj = (InconsistentParametersFault_Exception)super.deserialize(in, type);
        return obj;
    }

    public String getMechanismType() {
        return null;
    }

    private void deserializeAttributes(InconsistentParametersFault_Exception obj, Map<String, String> attrs) throws IOException {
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
     * This cache is null until deserialize first runs.
     */
    private static Class inconsistentParametersFaultExceptionClass;

    public Attribute[] getAttributes(Object obj) {
        ArrayList attrs = null;
        InconsistentParametersFault_Exception input = (InconsistentParametersFault_Exception)obj;
        // The attributes come entirely from the superclass.
        return super.getAttributes(obj);
    }
}
