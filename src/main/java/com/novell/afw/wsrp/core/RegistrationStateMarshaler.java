/*
 * Converts RegistrationState to and from XML elements in the WSRP v1 types namespace through the
 * jbroker Marshaler interface. serialize writes the state as base64Binary and then the extensions
 * as Extension elements, each only when non-null. deserialize reads them back in the same order,
 * taking each only when the peeked element name matches. No XML attributes are used: getAttributes
 * yields null and the attribute helpers do nothing.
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

public class RegistrationStateMarshaler
    implements Marshaler { 
    public void serialize(OutputStream output, Object obj) throws IOException {
        // The cast throws ClassCastException if the caller passes any other type.
        RegistrationState _obj = (RegistrationState)obj;

        // A null field is left out of the output, so the reader finds no matching element and
        // leaves that field null.
        if (_obj.getRegistrationState() != null) {
            output.writeObject(_obj.getRegistrationState(), _REGISTRATIONSTATE.getNamespaceURI(), _REGISTRATIONSTATE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "base64Binary");
        } // if()
       
        if (_obj.getExtensions() != null) {
            output.writeObject(_obj.getExtensions(), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension");
        } // if()
    } // serialize()


    public Object deserialize(InputStream input, Class cls) throws IOException {
        // The requested class must be RegistrationState or a subclass, checked before any instance
        // is created.
        if (!classForName("com.novell.afw.wsrp.core.RegistrationState").isAssignableFrom(cls))
            throw new ServiceException(new StringBuffer().append("can not deserialize ").append(cls.getName()).toString());
           
        RegistrationState obj = null;
        try {
            // The class is created reflectively, so it needs an accessible no-argument
            // constructor. Any failure becomes a ServiceException naming the class.
            obj = (RegistrationState)cls.newInstance();
        } catch (Throwable e) {
            throw new ServiceException(new StringBuffer().append("error instantiating ").append(cls.getName()).toString());
        } // try

        com.syrorio.jbroker.web.QName name = null;
        input.peek();
        // The first peek result is discarded, and the name from this second peek decides whether
        // registrationState is read.
        name = input.peek();
       
        if (name != null && name.equals(_REGISTRATIONSTATE)) {
            // The byte[] Class is looked up on first use and kept in byteArrayClass for later
            // calls.
            obj.setRegistrationState((byte[])input.readObject(byteArrayClass != null ? byteArrayClass : (byteArrayClass = classForName("[B")), _REGISTRATIONSTATE.getNamespaceURI(), _REGISTRATIONSTATE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "base64Binary"));
        } // if()
               
        input.peek();
        name = input.peek();
           
        // The same name check as above, so if no extensions element is matched the field stays
        // null.
        if (name != null && name.equals(_EXTENSIONS)) {
            obj.setExtensions((Extension[])input.readObject(extensionArrayClass != null ? extensionArrayClass : (extensionArrayClass = classForName("[Lcom.novell.afw.wsrp.core.Extension;")), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension"));
        } // if()
               
        return obj;
    } // deserialize()


     public Attribute[] getAttributes(Object obj) {
        List alist = new ArrayList();
           
        RegistrationState _obj = (RegistrationState)obj;

        // Returns null rather than an empty array, because no attributes are produced for
        // RegistrationState.
        return null;
    } // getAttributes()


    private void deserializeAttributes(RegistrationState _obj, Map attrs) throws IOException {
    } // deserializeAttributes()


    private Map readAttributes(Attributes attrs) {
        return new HashMap();
    } // readAttributes()


    public String getMechanismType() {
        return null;
    } // getMechanismType()


    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        } // try
    } // classForName()


    /**
     * Element names shared by serialize and deserialize, so both sides use the same qualified
     * names.
     */
    private static final QName _REGISTRATIONSTATE = new QName("urn:oasis:names:tc:wsrp:v1:types", "registrationState");

    private static final QName _EXTENSIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");

    /**
     * Filled on the first deserialize call that needs them and reused afterwards.
     */
    private static Class byteArrayClass;
    private static Class extensionArrayClass;
} // RegistrationStateMarshaler
