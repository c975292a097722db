/*
 * Converts a DestroyPortletsResponse to and from a sequence of XML child elements in the WSRP v1
 * types namespace, working through the jBroker Marshaler interface. serialize writes destroyFailed
 * and then extensions, each only when it is non-null. deserialize reads them back in that same
 * order, and takes each one only if the next element's name matches. An element that is absent or
 * out of order therefore leaves its field null. No XML attributes are written or read.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.Attribute;
import com.syrorio.jbroker.web.encoding.Marshaler;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;
import java.util.Map;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

public class DestroyPortletsResponseMarshaler implements Marshaler {

    /**
     * serialize and deserialize share these element names, and both must use them for a round trip
     * to restore each field.
     */
    private static final QName _DESTROYFAILED = new QName("urn:oasis:names:tc:wsrp:v1:types", "destroyFailed");
    private static final QName _EXTENSIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");

    public void serialize(OutputStream output, Object value) throws IOException {
        DestroyPortletsResponse data = (DestroyPortletsResponse) value;

        // A null array writes no element at all, and deserialize then reads that field back as
        // null rather than as an empty array.
        if (data.getDestroyFailed() != null) {
            output.writeObject(data.getDestroyFailed(), _DESTROYFAILED.getNamespaceURI(), _DESTROYFAILED.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "DestroyFailed");
        }
        if (data.getExtensions() != null) {
            output.writeObject(data.getExtensions(), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension");
        }

        return;
    }
    /**
     * Filled by class$ on first use and reused after that.
     */
    private static Class destroyPortletsResponseClass;

    public Object deserialize(InputStream input, Class type) throws IOException {
        // Accepts the response class or any subclass of it; any other requested type fails before
        // anything is read from the stream.
        if (!((destroyPortletsResponseClass != null) ? destroyPortletsResponseClass : (destroyPortletsResponseClass = class$("com.novell.afw.wsrp.core.DestroyPortletsResponse"))).isAssignableFrom(type)) {
            throw new ServiceException("can not deserialize " + type.getName());
        }
        DestroyPortletsResponse instance = null;

        try {
            // Needs an accessible no-argument constructor; any throwable raised here is reported
            // as a ServiceException naming the type.
            instance = (DestroyPortletsResponse) type.newInstance();
        } catch (Throwable t) {
            throw new ServiceException("error instantiating " + type.getName());
        }

        java.util.Map attrMap = null;
        com.syrorio.jbroker.web.QName memberName = null;

        memberName = input.peek();

        // Each member is read only when the next element's name matches it; for example, a stream
        // holding only extensions skips the destroyFailed branch, leaving that field null, and
        // then reads extensions.
        memberName = input.peek();
        if ((memberName != null) && (memberName.equals(_DESTROYFAILED))) {
            instance.setDestroyFailed((DestroyFailed[]) input.readObject(((destroyFailedArrayClass != null) ? destroyFailedArrayClass : (destroyFailedArrayClass = class$("[Lcom.novell.afw.wsrp.core.DestroyFailed;"))), _DESTROYFAILED.getNamespaceURI(), _DESTROYFAILED.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "DestroyFailed"));
        }
        memberName = input.peek();
        if ((memberName != null) && (memberName.equals(_EXTENSIONS))) {
            instance.setExtensions((Extension[]) input.readObject(((extensionArrayClass != null) ? extensionArrayClass : (extensionArrayClass = class$("[Lcom.novell.afw.wsrp.core.Extension;"))), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension"));
        }

        return (instance);
    }
    private static Class destroyFailedArrayClass;
    private static Class extensionArrayClass;

    /**
     * Returns null because this type carries no XML attributes.
     */
    public Attribute[] getAttributes(Object value) {
        java.util.Map attrMap = null;
        java.util.List attributeList = new java.util.ArrayList();
        DestroyPortletsResponse data = (DestroyPortletsResponse) value;
        Attribute[] attributes = null;
        String uri = "http://www.w3.org/2001/XMLSchema";
        // no attributes
        return (null);
    }

    private void deserializeAttributes(DestroyPortletsResponse instance, Map attrMap) throws IOException {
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
     * Resolves a class by name and turns a missing class into NoClassDefFoundError, which is
     * unchecked; array names use the JVM descriptor form, for example [Lpkg.Type;.
     */
    static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
