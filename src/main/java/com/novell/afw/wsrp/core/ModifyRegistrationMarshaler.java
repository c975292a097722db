/*
 * Converts a ModifyRegistration bean to and from two XML elements in the WSRP types namespace.
 * serialize requires both fields and writes context then data, while deserialize reads them back
 * in that same order without checking element names. The bean and field Class objects are resolved
 * by name once and cached in static fields.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.Attribute;
import com.syrorio.jbroker.web.encoding.Marshaler;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;

import javax.xml.namespace.QName;

/**
 * Writes and reads registrationContext and registrationData, both required, in that order.
 */
public class ModifyRegistrationMarshaler implements Marshaler {

    /**
     * Element names used for both fields; the same namespace also qualifies their schema type
     * names.
     */
    private static final QName _REGISTRATIONCONTEXT = new QName("urn:oasis:names:tc:wsrp:v1:types", "registrationContext");
    private static final QName _REGISTRATIONDATA = new QName("urn:oasis:names:tc:wsrp:v1:types", "registrationData");

    public void serialize(OutputStream out, Object obj) throws IOException {
        ModifyRegistration bean = (ModifyRegistration) obj;
        // Context is checked and written before data is checked, so a bean with a context but no
        // data has already written the context element when IllegalArgumentException is thrown.
        if (bean.getRegistrationContext() == null)
            throw new IllegalArgumentException("value can not be null for registrationContext");
        out.writeObject(bean.getRegistrationContext(), _REGISTRATIONCONTEXT.getNamespaceURI(), _REGISTRATIONCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "RegistrationContext");
        if (bean.getRegistrationData() == null)
            throw new IllegalArgumentException("value can not be null for registrationData");
        out.writeObject(bean.getRegistrationData(), _REGISTRATIONDATA.getNamespaceURI(), _REGISTRATIONDATA.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "RegistrationData");
    }

    public Object deserialize(InputStream in, Class type) throws IOException {
        // The requested type must be ModifyRegistration or a subclass; anything else fails with a
        // ServiceException before reading.
        if (!(modifyRegistrationClass != null ? modifyRegistrationClass : (modifyRegistrationClass = classForName("com.novell.afw.wsrp.core.ModifyRegistration"))).isAssignableFrom(type))
            throw new ServiceException("can not deserialize " + type.getName());
        ModifyRegistration bean = null;
        try {
            // Needs an accessible no-argument constructor; any failure, even an Error, becomes a
            // ServiceException with only the type name.
            bean = (ModifyRegistration) type.newInstance();
        } catch (Throwable t) {
            throw new ServiceException("error instantiating " + type.getName());
        }
        com.syrorio.jbroker.web.QName next = null;
        // Both elements are read in order, with no name check and no skipping, so input must carry
        // the context first and then the data.
        in.peek();
        bean.setRegistrationContext((RegistrationContext) in.readObject(registrationContextTypeClass != null ? registrationContextTypeClass : (registrationContextTypeClass = classForName("com.novell.afw.wsrp.core.RegistrationContext")), _REGISTRATIONCONTEXT.getNamespaceURI(), _REGISTRATIONCONTEXT.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "RegistrationContext"));
        in.peek();
        bean.setRegistrationData((RegistrationData) in.readObject(registrationDataTypeClass != null ? registrationDataTypeClass : (registrationDataTypeClass = classForName("com.novell.afw.wsrp.core.RegistrationData")), _REGISTRATIONDATA.getNamespaceURI(), _REGISTRATIONDATA.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "RegistrationData"));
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
     * Converts the checked ClassNotFoundException into NoClassDefFoundError so deserialize
     * declares only IOException.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private static Class modifyRegistrationClass;
    private static Class registrationContextTypeClass;
    private static Class registrationDataTypeClass;
}
