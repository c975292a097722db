/*
 * Converts PersonName beans to and from XML elements through the marshaling streams. serialize
 * writes each non-null field as one element, in the fixed order prefix, given, family, middle,
 * suffix, nickname, extensions. The six name fields are typed as XML Schema string, and extensions
 * as an array of Extension. deserialize walks the same order: it peeks at the next element name
 * and reads only when it matches, so any field may be absent, but the ones present must follow
 * that order. Class objects used for type checks and reads are resolved by name on first use and
 * cached in static fields.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.ServiceException;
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

public class PersonNameMarshaler implements Marshaler { 

    //
    // member variables
    //
    


    private static final QName _PREFIX = new QName("urn:oasis:names:tc:wsrp:v1:types", "prefix");
    /**
     * All element names share one namespace, and deserialize compares peeked names against these
     * constants, so each local part must match the wire name exactly.
     */
    private static final QName _GIVEN = new QName("urn:oasis:names:tc:wsrp:v1:types", "given");
    private static final QName _FAMILY = new QName("urn:oasis:names:tc:wsrp:v1:types", "family");
    private static final QName _MIDDLE = new QName("urn:oasis:names:tc:wsrp:v1:types", "middle");
    private static final QName _SUFFIX = new QName("urn:oasis:names:tc:wsrp:v1:types", "suffix");
    private static final QName _NICKNAME = new QName("urn:oasis:names:tc:wsrp:v1:types", "nickname");
    
    private static final QName _EXTENSIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");
  

    //
    // constructors
    //
    public PersonNameMarshaler() {
    }

    //
    // Marshaler implementation
    //
    

    public void serialize(OutputStream os, Object obj) throws IOException {
        // A non-PersonName argument fails here with ClassCastException, and a null one fails with
        // NullPointerException at the first getter.
        PersonName typeValue = (PersonName)obj;

        // A null field is left out entirely rather than written as an empty element. The order of
        // these blocks fixes the element order and must stay in step with the checks in
        // deserialize.
        if(typeValue.getPrefix() != null) {
                String prefix = typeValue.getPrefix();
                os.writeObject(prefix, _PREFIX.getNamespaceURI(), _PREFIX.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        }
        if(typeValue.getGiven() != null) {
                String given = typeValue.getGiven();
                os.writeObject(given, _GIVEN.getNamespaceURI(), _GIVEN.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        }
        if(typeValue.getFamily() != null) {
                String family = typeValue.getFamily();
                os.writeObject(family, _FAMILY.getNamespaceURI(), _FAMILY.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        }
        if(typeValue.getMiddle() != null) {
                String middle = typeValue.getMiddle();
                os.writeObject(middle, _MIDDLE.getNamespaceURI(), _MIDDLE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        }
        if(typeValue.getSuffix() != null) {
                String suffix = typeValue.getSuffix();
                os.writeObject(suffix, _SUFFIX.getNamespaceURI(), _SUFFIX.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        }
        if(typeValue.getNickname() != null) {
                String nickname = typeValue.getNickname();
                os.writeObject(nickname, _NICKNAME.getNamespaceURI(), _NICKNAME.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        }

        // The whole array goes out as one value with item type Extension; an empty but non-null
        // array is still passed to writeObject.
        if(typeValue.getExtensions() != null) {
                Extension[] extensions = typeValue.getExtensions();
                os.writeObject(extensions, _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension");
        }
    }
         
    
    public Object deserialize(InputStream is, Class clazz) throws IOException {
        // Accepts PersonName or any subclass. The conditional loads the class into the static
        // cache on the first call and reuses it on later calls.
        if (!(personNameClass == null ? (personNameClass = loadClass("com.novell.afw.wsrp.core.PersonName")) : personNameClass).isAssignableFrom(clazz)) 
            throw new ServiceException("can not deserialize " + clazz.getName());

        PersonName result = null;
        try { 
            // clazz needs an accessible no-argument constructor. Any failure, including an
            // exception thrown by the constructor itself, becomes a ServiceException that carries
            // only the class name.
            result = (PersonName)clazz.newInstance(); 
        } catch (Throwable t) { 
            throw new ServiceException("error instantiating " + clazz.getName()); 
        }

        com.syrorio.jbroker.web.QName curr = null; Object o = null;
        curr = is.peek();
        Map attributes = null;
        curr = is.peek();
        
        // For input holding only given and family, peek returns given, this test fails and nothing
        // is consumed, so the given block reads it. A null curr means no further element, and the
        // field keeps its default.
        if(curr != null && curr.equals(_PREFIX)) {
                    String prefix = (String)is.readObject(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, _PREFIX.getNamespaceURI(), _PREFIX.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
                    result.setPrefix(prefix);
        }
        curr = is.peek();
        curr = is.peek();
        
        // An element out of order is never read. For example, if given follows family, this check
        // sees family and skips; family is then read, and no later check tests for given again, so
        // it stays in the stream.
        if(curr != null && curr.equals(_GIVEN)) {
                    String given = (String)is.readObject(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, _GIVEN.getNamespaceURI(), _GIVEN.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
                    result.setGiven(given);
        }
        curr = is.peek();
        curr = is.peek();
        
        if(curr != null && curr.equals(_FAMILY)) {
                    String family = (String)is.readObject(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, _FAMILY.getNamespaceURI(), _FAMILY.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
                    result.setFamily(family);
        }
        curr = is.peek();
        curr = is.peek();
        
        if(curr != null && curr.equals(_MIDDLE)) {
                    String middle = (String)is.readObject(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, _MIDDLE.getNamespaceURI(), _MIDDLE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
                    result.setMiddle(middle);
        }
        curr = is.peek();
        curr = is.peek();
        
        if(curr != null && curr.equals(_SUFFIX)) {
                    String suffix = (String)is.readObject(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, _SUFFIX.getNamespaceURI(), _SUFFIX.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
                    result.setSuffix(suffix);
        }
        curr = is.peek();
        curr = is.peek();
        
        if(curr != null && curr.equals(_NICKNAME)) {
                    String nickname = (String)is.readObject(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, _NICKNAME.getNamespaceURI(), _NICKNAME.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
                    result.setNickname(nickname);
        }

        curr = is.peek();
        curr = is.peek();
        
        if(curr != null && curr.equals(_EXTENSIONS)) {
                    // The array class is resolved by its JVM binary name, and the reader is given
                    // Extension as the item type, matching serialize.
                    Extension[] extensions = (Extension[])is.readObject(extensionArrayClass == null ? (extensionArrayClass = loadClass("[Lcom.novell.afw.wsrp.core.Extension;")) : extensionArrayClass, _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension");
                    result.setExtensions(extensions);
        }
        
        // Elements after extensions, or with names not tested above, are left unconsumed for the
        // caller.
        return result;
    }
           
    public com.syrorio.jbroker.web.encoding.Attribute[] getAttributes(Object obj) {

        List attributes = null;
        attributes = new ArrayList();
    
        PersonName typeValue = (PersonName)obj;
 
        return null;
    }

    private void deserializeAttributes(PersonName result, Map attrs) throws IOException {

    } 

    private Map readAttributes(Attributes attrs) {
        Map retValue = new HashMap();
    
    
        return retValue;
    }

    public String getMechanismType() {
        return null;
    }


  /**
   * These are null until the conditional expressions in deserialize fill them on first use.
   */
  private static Class personNameClass, stringClass, extensionArrayClass;

  /**
   * Resolves the name with Class.forName. A missing class becomes NoClassDefFoundError, an Error,
   * so it passes through the IOException signatures and through catch blocks for Exception.
   */
  static Class loadClass(String className) { 
    try { 
        return Class.forName(className); 
    } catch (ClassNotFoundException cnfe) {
        throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

}
