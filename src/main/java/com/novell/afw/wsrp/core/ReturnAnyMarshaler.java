/*
 * Converts a ReturnAny bean to and from XML in the WSRP v1 types namespace, where its only content
 * is an optional extensions element. serialize writes that element only when extensions are set.
 * deserialize reads it only when the next element is named extensions, so a bean with no
 * extensions writes no child content and reads back with extensions unset. The type carries no XML
 * attributes, so the attribute hooks contribute nothing.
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

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

public class ReturnAnyMarshaler implements Marshaler {

    private static final QName _EXTENSIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");

    public void serialize(OutputStream out, Object object)
            throws IOException {
        ReturnAny bean = (ReturnAny) object;
        // Nothing is written when extensions is null.
        if (bean.getExtensions() != null)
            out.writeObject(bean.getExtensions(),
                    _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(),
                    "urn:oasis:names:tc:wsrp:v1:types", "Extension");
    }
    private static Class class$com$novell$afw$wsrp$core$ReturnAny;
    private static Class class$com$novell$afw$wsrp$core$ExtensionArray;

    public Object deserialize(InputStream in, Class cls)
            throws IOException {
        // Rejects any target class that is not ReturnAny or a subclass of it.
        if (!((class$com$novell$afw$wsrp$core$ReturnAny != null) ? class$com$novell$afw$wsrp$core$ReturnAny : (class$com$novell$afw$wsrp$core$ReturnAny = class$("com.novell.afw.wsrp.core.ReturnAny"))).isAssignableFrom(cls))
            throw new ServiceException("can not deserialize " + cls.getName());
        com.syrorio.jbroker.web.QName qname = null;
        ReturnAny bean = null;
        try {
            // The target class needs an accessible no-argument constructor. Any failure, including
            // one thrown by the constructor, becomes a ServiceException without the original
            // cause.
            bean = (ReturnAny) cls.newInstance();
        } catch (Throwable cause) {
            throw new ServiceException("error instantiating " + cls.getName());
        }
        Map attrs = null;
        QName peeked = null;
        qname = null;
        peeked = null;
        qname = in.peek();
        peeked = null;
        qname = in.peek();
        // If the next element has any other name, or there is none, extensions stays unset and
        // nothing further is read here.
        if (qname != null && qname.equals(_EXTENSIONS))
            bean.setExtensions((Extension[]) in.readObject(((class$com$novell$afw$wsrp$core$ExtensionArray != null) ? class$com$novell$afw$wsrp$core$ExtensionArray : (class$com$novell$afw$wsrp$core$ExtensionArray = class$("[Lcom.novell.afw.wsrp.core.Extension;"))),
                    _EXTENSIONS.getNamespaceURI(),
                    _EXTENSIONS.getLocalPart(),
                    "urn:oasis:names:tc:wsrp:v1:types", "Extension"));
        return bean;
    }

    public String getMechanismType() {
        return null;
    }

    public Attribute[] getAttributes(Object object) {
        QName qname = null;
        String val = null;
        List attrs = new ArrayList();
        ReturnAny bean = (ReturnAny) object;
        qname = null;
        val = null;
        // Returns null rather than an empty array, since ReturnAny writes no attributes.
        return null;
    }

    private void deserializeAttributes(ReturnAny bean, Map attrs)
            throws IOException {
        String val = null;
    }

    private Map readAttributes(Attributes attrs) {
        return new HashMap();
    }

    /**
     * Loads a class by name for the cached Class fields, turning ClassNotFoundException into
     * NoClassDefFoundError so that callers need not catch a checked exception.
     */
    static Class class$(String x0) {
        try {
            return Class.forName(x0);
        } catch (ClassNotFoundException y) {
            throw new NoClassDefFoundError(y.getMessage());
        }
    }
}
