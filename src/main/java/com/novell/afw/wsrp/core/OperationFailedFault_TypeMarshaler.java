/*
 * Marshals OperationFailedFault_Type by delegating all content to Fault_TypeMarshaler. On read it
 * first checks that the requested class is OperationFailedFault_Type or a subclass, then lets the
 * parent read the data. It has no fields or attributes of its own beyond those the parent handles.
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

public class OperationFailedFault_TypeMarshaler extends Fault_TypeMarshaler implements Marshaler {

    public void serialize(OutputStream outputStream, Object object) throws IOException {
        // The parent writes everything; the cast that follows runs only after output has been
        // produced.
        super.serialize(outputStream, object);
        OperationFailedFault_Type target = (OperationFailedFault_Type) object;
    }

    /**
     * Resolves and caches the class, and any requested class outside this type's hierarchy gets a
     * ServiceException before the parent is called.
     */
    public Object deserialize(InputStream inputStream, Class clazz) throws IOException {

        // locate the appropriate class

        if (!(operationFailedFaultTypeClass != null ? operationFailedFaultTypeClass : (operationFailedFaultTypeClass = loadClass("com.novell.afw.wsrp.core.OperationFailedFault_Type"))).isAssignableFrom(clazz))
            throw new ServiceException("can not deserialize " + clazz.getName());

        OperationFailedFault_Type target = null;

        // Passes the requested class through unchanged and casts the parent's result, so a result
        // of another type would raise ClassCastException.
        target = (OperationFailedFault_Type) super.deserialize(inputStream, clazz);
        return target;
    }

    public Attribute[] getAttributes(Object object) {
        ArrayList attrs = new ArrayList();

        OperationFailedFault_Type target = (OperationFailedFault_Type) object;

        // The attribute list comes wholly from the parent.
        return super.getAttributes(object);
    }

    public String getMechanismType() {
        return null;
    }

    private void deserializeAttributes(OperationFailedFault_Type target, Map attrs) throws IOException {

    }

    private Map readAttributes(Attributes attrs) {
        return new HashMap();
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
     * Filled by loadClass on the first deserialize call.
     */
    private static Class operationFailedFaultTypeClass;

}
