/*
 * Converts a ResourceValue bean to and from XML, carrying its language as the xml:lang attribute
 * and its text and extensions as child elements named value and extensions. On output,
 * getAttributes supplies xml:lang, and serialize writes value as an XML Schema string and then any
 * extensions. On input, deserialize reads attributes first through readAttributes and
 * deserializeAttributes. It then reads value and, optionally, extensions in the same order
 * serialize writes them.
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

public class ResourceValueMarshaler implements Marshaler {

    /**
     * This is the reserved XML namespace, so the attribute appears as xml:lang.
     */
    private static final QName _LANG = new QName("http://www.w3.org/XML/1998/namespace", "lang");
    private static final QName _VALUE1 = new QName("urn:oasis:names:tc:wsrp:v1:types", "value");
    private static final QName _EXTENSIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");

    public void serialize(OutputStream out, Object object)
            throws IOException {
        ResourceValue bean = (ResourceValue) object;
        // value is required on output, and a null value stops serialization before anything is
        // written.
        if (bean.getValue1() == null)
            throw new IllegalArgumentException("value can not be null for value1");
        out.writeObject(bean.getValue1(),
                _VALUE1.getNamespaceURI(), _VALUE1.getLocalPart(),
                "http://www.w3.org/2001/XMLSchema", "string");
        if (bean.getExtensions() != null)
            out.writeObject(bean.getExtensions(),
                    _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(),
                    "urn:oasis:names:tc:wsrp:v1:types", "Extension");
    }
    private static Class class$com$novell$afw$wsrp$core$ResourceValue;
    private static Class class$java$lang$String;
    private static Class class$com$novell$afw$wsrp$core$ExtensionArray;

    public Object deserialize(InputStream in, Class cls)
            throws IOException {
        // Rejects any target class that is not ResourceValue or a subclass of it.
        if (!((class$com$novell$afw$wsrp$core$ResourceValue != null) ? class$com$novell$afw$wsrp$core$ResourceValue : (class$com$novell$afw$wsrp$core$ResourceValue = class$("com.novell.afw.wsrp.core.ResourceValue"))).isAssignableFrom(cls))
            throw new ServiceException("can not deserialize " + cls.getName());
        Map attrs = null;
        // Attribute lookup happens before the bean is created or any child element is read.
        attrs = readAttributes(in.getAttributes());
        com.syrorio.jbroker.web.QName qname = null;
        ResourceValue bean = null;
        try {
            // The target class needs an accessible no-argument constructor. Any failure becomes a
            // ServiceException without the original cause.
            bean = (ResourceValue) cls.newInstance();
        } catch (Throwable cause) {
            throw new ServiceException("error instantiating " + cls.getName());
        }
        QName peeked = null;
        // Input that lacks xml:lang fails here with IllegalArgumentException, before the value
        // element is read.
        deserializeAttributes(bean, attrs);
        qname = null;
        peeked = null;
        qname = in.peek();
        peeked = null;
        // value is read as a String child of XML Schema type string. setValue1 throws if the
        // stream yields null.
        bean.setValue1((String) in.readObject(((class$java$lang$String != null) ? class$java$lang$String : (class$java$lang$String = class$("java.lang.String"))),
                _VALUE1.getNamespaceURI(),
                _VALUE1.getLocalPart(),
                "http://www.w3.org/2001/XMLSchema", "string"));
        qname = in.peek();
        peeked = null;
        qname = in.peek();
        // extensions is optional and is read only when the next element's name matches the
        // extensions QName.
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
        Attribute[] results = null;
        ResourceValue bean = (ResourceValue) object;
        if (bean.getLang() != null) {
            // The attribute is written as xml:lang, only when lang is set.
            qname = _LANG;
            val = bean.getLang();
            if (val == null)
                throw new IllegalArgumentException("{http://www.w3.org/XML/1998/namespace}lang attribute is required");
            else
                attrs.add(new Attribute(qname, val));
        }
        // With lang "en" the result holds one attribute, xml:lang="en". With a null lang it is an
        // empty array, never null.
        results = new Attribute[attrs.size()];
        attrs.toArray(results);
        return results;
    }

    private void deserializeAttributes(ResourceValue bean, Map attrs)
            throws IOException {
        String val = null;
        // Once consumed, the lang entry is removed from the map, and its value is then copied into
        // the bean.
        val = (String) attrs.get(_LANG);
        if (val != null)
            attrs.remove(_LANG);
        else
            throw new IllegalArgumentException("{http://www.w3.org/XML/1998/namespace}lang attribute is required");
        bean.setLang(val);
    }

    private Map readAttributes(Attributes attrs) {
        Map map = new HashMap();
        // The value is looked up as xml:lang and stored under the key used by
        // deserializeAttributes; absent gives null.
        map.put(_LANG, (Object) attrs.getValue(_LANG.getNamespaceURI(), _LANG.getLocalPart()));
        return map;
    }

    /**
     * Loads a class by name for the cached Class fields, turning ClassNotFoundException into
     * NoClassDefFoundError.
     */
    static Class class$(String x0) {
        try {
            return Class.forName(x0);
        } catch (ClassNotFoundException y) {
            throw new NoClassDefFoundError(y.getMessage());
        }
    }
}
