/*
 * Converts a ModelDescription bean to and from a sequence of XML elements in the WSRP types
 * namespace, through the jBroker stream API. serialize emits each non-null field as its own
 * element, and deserialize rebuilds a fresh bean by peeking at the next element name and reading a
 * field only when that name matches. Both sides use one fixed order, so a stream written here
 * reads back into an equal set of fields. Class objects for the bean and its field types are
 * looked up by name once and kept in static fields.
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
 * Writes and reads the optional propertyDescriptions, modelTypes and extensions, in that order.
 */
public class ModelDescriptionMarshaler implements Marshaler {

    /**
     * Element names checked by deserialize and written by serialize; they share the namespace with
     * the schema type names passed alongside.
     */
    private static final QName _PROPERTYDESCRIPTIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "propertyDescriptions");
    private static final QName _MODELTYPES = new QName("urn:oasis:names:tc:wsrp:v1:types", "modelTypes");
    private static final QName _EXTENSIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");

    /**
     * A null field is simply left out rather than written as an empty element; for example, a bean
     * with only modelTypes set produces a single modelTypes element.
     */
    public void serialize(OutputStream out, Object obj) throws IOException {
        ModelDescription bean = (ModelDescription) obj;
        if (bean.getPropertyDescriptions() != null)
            out.writeObject(bean.getPropertyDescriptions(), _PROPERTYDESCRIPTIONS.getNamespaceURI(), _PROPERTYDESCRIPTIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "PropertyDescription");
        if (bean.getModelTypes() != null)
            out.writeObject(bean.getModelTypes(), _MODELTYPES.getNamespaceURI(), _MODELTYPES.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "ModelTypes");
        if (bean.getExtensions() != null)
            out.writeObject(bean.getExtensions(), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension");
    }

    public Object deserialize(InputStream in, Class type) throws IOException {
        // The requested type must be ModelDescription or a subclass; anything else fails with a
        // ServiceException before any input is consumed.
        if (!(modelDescriptionClass != null ? modelDescriptionClass : (modelDescriptionClass = classForName("com.novell.afw.wsrp.core.ModelDescription"))).isAssignableFrom(type))
            throw new ServiceException("can not deserialize " + type.getName());
        ModelDescription bean = null;
        try {
            // Needs an accessible no-argument constructor; any failure, even an Error, is replaced
            // by a ServiceException carrying only the type name.
            bean = (ModelDescription) type.newInstance();
        } catch (Throwable t) {
            throw new ServiceException("error instantiating " + type.getName());
        }
        com.syrorio.jbroker.web.QName next = null;
        // Each optional field is read only when the peeked name matches, so the fields must arrive
        // in this order. With modelTypes then extensions, the first peek skips
        // propertyDescriptions and the next two read. If extensions came before modelTypes,
        // modelTypes would be skipped and left unread in the stream.
        next = in.peek();
        if (next != null && next.equals(_PROPERTYDESCRIPTIONS))
            bean.setPropertyDescriptions((PropertyDescription[]) in.readObject(propertyDescriptionsTypeClass != null ? propertyDescriptionsTypeClass : (propertyDescriptionsTypeClass = classForName("[Lcom.novell.afw.wsrp.core.PropertyDescription;")), _PROPERTYDESCRIPTIONS.getNamespaceURI(), _PROPERTYDESCRIPTIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "PropertyDescription"));
        next = in.peek();
        if (next != null && next.equals(_MODELTYPES))
            bean.setModelTypes((ModelTypes) in.readObject(modelTypesTypeClass != null ? modelTypesTypeClass : (modelTypesTypeClass = classForName("com.novell.afw.wsrp.core.ModelTypes")), _MODELTYPES.getNamespaceURI(), _MODELTYPES.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "ModelTypes"));
        next = in.peek();
        if (next != null && next.equals(_EXTENSIONS))
            bean.setExtensions((Extension[]) in.readObject(extensionsTypeClass != null ? extensionsTypeClass : (extensionsTypeClass = classForName("[Lcom.novell.afw.wsrp.core.Extension;")), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension"));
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
     * Turns the checked ClassNotFoundException into an Error, so callers inside serialize and
     * deserialize need not declare it.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Lazily filled caches; a race only resolves the same name twice and stores the same Class.
     */
    private static Class modelDescriptionClass;
    private static Class propertyDescriptionsTypeClass;
    private static Class modelTypesTypeClass;
    private static Class extensionsTypeClass;
}
