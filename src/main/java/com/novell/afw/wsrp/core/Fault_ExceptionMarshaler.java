/*
 * Marshaler for Fault_Exception that writes no content and reads none. serialize only casts its
 * argument. deserialize checks the requested type and returns a fresh instance. Because
 * Fault_Exception has no fields, the round trip carries nothing beyond the type itself.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.Attribute;
import com.syrorio.jbroker.web.encoding.Marshaler;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;
import java.util.Map;

import org.xml.sax.Attributes;

public class Fault_ExceptionMarshaler implements Marshaler {

    public void serialize(OutputStream output, Object value) throws IOException {
        // The cast throws ClassCastException for any other kind of object; nothing is written
        // either way.
        Fault_Exception data = (Fault_Exception) value;

        return;
    }
    private static Class faultExceptionClass;

    public Object deserialize(InputStream input, Class type) throws IOException {
        // Accepts Fault_Exception or any subclass; any other type fails before an instance is
        // made.
        if (!((faultExceptionClass != null) ? faultExceptionClass : (faultExceptionClass = class$("com.novell.afw.wsrp.core.Fault_Exception"))).isAssignableFrom(type)) {
            throw new ServiceException("can not deserialize " + type.getName());
        }
        Fault_Exception instance = null;

        try {
            // Needs an accessible no-argument constructor; the new exception has no message, and
            // any failure becomes a ServiceException naming the type.
            instance = (Fault_Exception) type.newInstance();
        } catch (Throwable t) {
            throw new ServiceException("error instantiating " + type.getName());
        }

        return (instance);
    }

    /**
     * Returns null because there are no XML attributes to write.
     */
    public Attribute[] getAttributes(Object value) {
        java.util.Map attrMap = null;
        java.util.List attributeList = new java.util.ArrayList();
        Fault_Exception data = (Fault_Exception) value;
        Attribute[] attributes = null;
        String uri = "";
        // no attributes
        return (null);
    }

    private void deserializeAttributes(Fault_Exception instance, Map attrMap) throws IOException {
        // no attributes
    }

    private java.util.Map readAttributes(Attributes attributes) {
        java.util.Map attrMap = new java.util.HashMap();
        // no attributes
        return (attrMap);
    }

    public String getMechanismType() {
        return null;
    }

    /**
     * Resolves a class by name and turns a missing class into the unchecked NoClassDefFoundError.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
