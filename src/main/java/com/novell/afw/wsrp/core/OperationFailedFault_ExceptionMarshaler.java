/*
 * Marshals OperationFailedFault_Exception by delegating all content to Fault_ExceptionMarshaler.
 * On read it first checks that the requested class is OperationFailedFault_Exception or a
 * subclass, then lets the parent do the reading. It writes, reads and reports no data of its own
 * beyond what the parent handles.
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

public class OperationFailedFault_ExceptionMarshaler extends Fault_ExceptionMarshaler implements Marshaler {

    public void serialize(OutputStream outputStream, Object object) throws IOException {
        // All output comes from the parent; the cast after it throws ClassCastException only once
        // the parent has already written.
        super.serialize(outputStream, object);
        OperationFailedFault_Exception target = (OperationFailedFault_Exception) object;
    }

    /**
     * Resolves and caches the class, rejecting any requested class outside this type's hierarchy
     * with a ServiceException before delegating.
     */
    public Object deserialize(InputStream inputStream, Class clazz) throws IOException {

        // locate the appropriate class

        if (!(operationFailedFaultExceptionClass != null ? operationFailedFaultExceptionClass : (operationFailedFaultExceptionClass = loadClass("com.novell.afw.wsrp.core.OperationFailedFault_Exception"))).isAssignableFrom(clazz))
            throw new ServiceException("can not deserialize " + clazz.getName());

        OperationFailedFault_Exception target = null;

        // The parent gets the requested class unchanged; its result is cast here, so a result of
        // another type would raise ClassCastException.
        target = (OperationFailedFault_Exception) super.deserialize(inputStream, clazz);
        return target;
    }

    public Attribute[] getAttributes(Object object) {
        ArrayList attrs = new ArrayList();

        OperationFailedFault_Exception target = (OperationFailedFault_Exception) object;

        // Attributes come entirely from the parent marshaler.
        return super.getAttributes(object);
    }

    public String getMechanismType() {
        return null;
    }

    private void deserializeAttributes(OperationFailedFault_Exception target, Map attrs) throws IOException {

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
    private static Class operationFailedFaultExceptionClass;

}
