/*
 * Converts UploadContext objects to and from XML child elements in the WSRP v1 types namespace.
 * serialize writes mimeType and uploadData unconditionally and the two arrays only when non-null.
 * deserialize reads the same four elements in the same order, taking the first two without a name
 * check and the last two only when the next element's name matches. Class objects for the reads
 * are loaded by binary name on first use and cached in static fields shared by all instances.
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

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

public class UploadContextMarshaler implements Marshaler {

    private final static QName _MIMETYPE = new QName("urn:oasis:names:tc:wsrp:v1:types", "mimeType");

    private final static QName _UPLOADDATA = new QName("urn:oasis:names:tc:wsrp:v1:types", "uploadData");

    private final static QName _MIMEATTRIBUTES = new QName("urn:oasis:names:tc:wsrp:v1:types", "mimeAttributes");

    private final static QName _EXTENSIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");

    private static Class uploadContextClass;

    private static Class stringClass;

    private static Class byteArrayClass;

    private static Class namedStringArrayClass;

    private static Class extensionArrayClass;

    public void serialize(OutputStream output, Object obj) throws IOException {

        UploadContext target = (UploadContext) obj;
        // The mimeType check runs before anything is written, so a missing type leaves the output
        // untouched; the uploadData check below runs only after mimeType has been written.
        if (target.getMimeType() == null) {
            throw new IllegalArgumentException("value can not be null for mimeType");
        }
        // primitive
        output.writeObject(target.getMimeType(), _MIMETYPE.getNamespaceURI(), _MIMETYPE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        if (target.getUploadData() == null) {
            throw new IllegalArgumentException("value can not be null for uploadData");
        }
        // primitive
        // simple type
        output.writeObject(target.getUploadData(), _UPLOADDATA.getNamespaceURI(), _UPLOADDATA.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "base64Binary");
        // Each array is written in one call with its element type name, NamedString or Extension;
        // a null array omits the element, while an empty array is still passed to the writer.
        if (target.getMimeAttributes() != null) {
            output.writeObject(target.getMimeAttributes(), _MIMEATTRIBUTES.getNamespaceURI(), _MIMEATTRIBUTES.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "NamedString");
        }
        if (target.getExtensions() != null) {
            output.writeObject(target.getExtensions(), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension");
        }

    }

    public Object deserialize(InputStream input, Class type) throws IOException {

        // Only UploadContext or a subclass can be built; any other type raises ServiceException
        // before any input is consumed.
        if (!(uploadContextClass != null ? uploadContextClass : (uploadContextClass = classForName("com.novell.afw.wsrp.core.UploadContext"))).isAssignableFrom(type)) {
            throw new ServiceException("can not deserialize " + type.getName());
        }
        UploadContext target = null;
        try {
            target = (UploadContext) type.newInstance();
        } catch (Throwable e) {
            throw new ServiceException("error instantiating " + type.getName());
        }
        Map attributes = null;
        Map nillables = null;
        com.syrorio.jbroker.web.QName eleName;
        eleName = input.peek();
        // This required element is read without checking its name, and the setter rejects a null
        // result with IllegalArgumentException.
        target.setMimeType((String) input.readObject(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), _MIMETYPE.getNamespaceURI(), _MIMETYPE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string"));

        eleName = input.peek();
        // "[B" is the binary class name of byte[]; the bytes are read as xsd:base64Binary, which
        // matches how serialize writes them.
        target.setUploadData((byte[]) input.readObject(byteArrayClass != null ? byteArrayClass : (byteArrayClass = classForName("[B")), _UPLOADDATA.getNamespaceURI(), _UPLOADDATA.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "base64Binary"));

        eleName = input.peek();
        eleName = null;
        eleName = input.peek();
        // Example: input with mimeType, uploadData and extensions only fails this match, leaves
        // mimeAttributes null and then reads extensions below.
        if (eleName != null && eleName.equals(_MIMEATTRIBUTES)) {
            // The "[L...;" form is the binary name that Class.forName expects for an array class.
            target.setMimeAttributes((NamedString[]) input.readObject(namedStringArrayClass != null ? namedStringArrayClass : (namedStringArrayClass = classForName("[Lcom.novell.afw.wsrp.core.NamedString;")), _MIMEATTRIBUTES.getNamespaceURI(), _MIMEATTRIBUTES.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "NamedString"));
        }

        eleName = input.peek();
        eleName = null;
        eleName = input.peek();
        if (eleName != null && eleName.equals(_EXTENSIONS)) {
            target.setExtensions((Extension[]) input.readObject(extensionArrayClass != null ? extensionArrayClass : (extensionArrayClass = classForName("[Lcom.novell.afw.wsrp.core.Extension;")), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension"));
        }

        return target;
    }

    public Attribute[] getAttributes(Object obj) {
        Map attributes = null;
        Map nillables = null;
        ArrayList list = new ArrayList();
        Attribute nillable = null;
        Attribute attribute = null;
        UploadContext source = (UploadContext) obj;
        return null;
    }

    private void deserializeAttributes(UploadContext target, Map attributes) throws IOException {
        Map nillables = null;
    }

    private Map readAttributes(Attributes attributes) {
        return new HashMap();
    }

    public String getMechanismType() {
        return null;
    }

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so
     * deserialize needs no extra throws clause.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
