/*
 * Converts PortletContext beans to and from XML elements in the order portletHandle, portletState,
 * extensions. The handle is required on both paths: serialize throws if it is null, and
 * deserialize reads it without checking the element name first. State, typed as base64Binary, and
 * extensions are written only when non-null and read only when the peeked element name matches.
 * Class objects for the type checks and reads are resolved once by name and cached in static
 * fields.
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

public class PortletContextMarshaler implements Marshaler { 

    //
    // member variables
    //
    


    private static final QName _PORTLETHANDLE = new QName("urn:oasis:names:tc:wsrp:v1:types", "portletHandle");
    
    private static final QName _PORTLETSTATE = new QName("urn:oasis:names:tc:wsrp:v1:types", "portletState");
    
    private static final QName _EXTENSIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "extensions");
  

    //
    // constructors
    //
    public PortletContextMarshaler() {
    }

    //
    // Marshaler implementation
    //
    

    public void serialize(OutputStream os, Object obj) throws IOException {
        PortletContext typeValue = (PortletContext)obj;

        String portletHandle = typeValue.getPortletHandle();
        // The check runs before anything is written, so a bean without a handle adds nothing to
        // the stream.
        if(portletHandle == null) {
            throw new IllegalArgumentException("value can not be null for portletHandle");
        }
        os.writeObject(portletHandle, _PORTLETHANDLE.getNamespaceURI(), _PORTLETHANDLE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");

        if(typeValue.getPortletState() != null) {
                byte[] portletState = typeValue.getPortletState();
                // The bytes are encoded as base64Binary; an empty non-null array is still written.
                os.writeObject(portletState, _PORTLETSTATE.getNamespaceURI(), _PORTLETSTATE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "base64Binary");
        }
        if(typeValue.getExtensions() != null) {
                Extension[] extensions = typeValue.getExtensions();
                os.writeObject(extensions, _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension");
        }

    }
         
    
    public Object deserialize(InputStream is, Class clazz) throws IOException {
        // Accepts PortletContext or a subclass. The class is loaded into the static cache on the
        // first call.
        if (!(portletContextClass == null ? (portletContextClass = loadClass("com.novell.afw.wsrp.core.PortletContext")) : portletContextClass).isAssignableFrom(clazz)) 
            throw new ServiceException("can not deserialize " + clazz.getName());

        PortletContext result = null;
        try { 
            // Needs an accessible no-argument constructor; any failure is reported as a
            // ServiceException naming only the class.
            result = (PortletContext)clazz.newInstance(); 
        } catch (Throwable t) { 
            throw new ServiceException("error instantiating " + clazz.getName()); 
        }

        com.syrorio.jbroker.web.QName curr = null; Object o = null;
        curr = is.peek();
        Map attributes = null;
        // Read unconditionally because the element is required. If readObject yields null,
        // setPortletHandle throws IllegalArgumentException rather than ServiceException.
        String portletHandle = (String)is.readObject(stringClass == null ? (stringClass = loadClass("java.lang.String")) : stringClass, _PORTLETHANDLE.getNamespaceURI(), _PORTLETHANDLE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        result.setPortletHandle(portletHandle) ;
        curr = is.peek();
        curr = is.peek();
        
        // For the sequence portletHandle, extensions, peek returns extensions here. State is
        // skipped and stays null, and the next block reads the extensions.
        if(curr != null && curr.equals(_PORTLETSTATE)) {
                    // "[B" is the JVM binary name of byte[].
                    byte[] portletState = (byte[])is.readObject(byteArrayClass == null ? (byteArrayClass = loadClass("[B")) : byteArrayClass, _PORTLETSTATE.getNamespaceURI(), _PORTLETSTATE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "base64Binary");
                    result.setPortletState(portletState);
        }
        curr = is.peek();
        curr = is.peek();
        
        if(curr != null && curr.equals(_EXTENSIONS)) {
                    Extension[] extensions = (Extension[])is.readObject(extensionArrayClass == null ? (extensionArrayClass = loadClass("[Lcom.novell.afw.wsrp.core.Extension;")) : extensionArrayClass, _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension");
                    result.setExtensions(extensions);
        }
        
        // Any element after extensions, or with an unexpected name, is left in the stream.
        return result;
    }
           
    public com.syrorio.jbroker.web.encoding.Attribute[] getAttributes(Object obj) {

        List attributes = null;
        attributes = new ArrayList();
    
        PortletContext typeValue = (PortletContext)obj;
 
        return null;
    }

    private void deserializeAttributes(PortletContext result, Map attrs) throws IOException {

    } 

    private Map readAttributes(Attributes attrs) {
        Map retValue = new HashMap();
    
    
        return retValue;
    }

    public String getMechanismType() {
        return null;
    }


  /**
   * These are null until first use in deserialize fills them.
   */
  private static Class portletContextClass, stringClass, byteArrayClass, extensionArrayClass;

  /**
   * A class that cannot be found is rethrown as NoClassDefFoundError, an Error, so it escapes the
   * IOException contract of deserialize.
   */
  static Class loadClass(String className) { 
    try { 
        return Class.forName(className); 
    } catch (ClassNotFoundException cnfe) {
        throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

}
