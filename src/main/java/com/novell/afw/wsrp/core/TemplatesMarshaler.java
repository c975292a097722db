/*
 * Converts Templates objects to and from elements in the WSRP v1 types namespace through the
 * jBroker Marshaler interface. serialize writes up to nine child elements in a fixed order.
 * defaultTemplate and secureDefaultTemplate are always written; the other fields are written only
 * when non-null. deserialize must walk the same order: it reads the two default templates
 * unconditionally, and reads each optional element only when the peeked next element name matches.
 * Reordering either method alone would break the match. Class objects used for type checks and
 * reads are cached in static fields, filled lazily by loadClass.
 */
package com.novell.afw.wsrp.core;

import com.syrorio.jbroker.web.ServiceException;
import com.syrorio.jbroker.web.encoding.Attribute;
import com.syrorio.jbroker.web.encoding.Marshaler;
import com.syrorio.jbroker.web.portable.InputStream;
import com.syrorio.jbroker.web.portable.OutputStream;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.xml.sax.Attributes;

/**
 * Stateless apart from the lazily filled static Class caches, so one instance can handle any
 * number of values.
 */
public class TemplatesMarshaler
    implements Marshaler
{  
    /**
     * Element names for each field. All share the WSRP v1 types namespace, and serialize and
     * deserialize use the same constants, so the written and expected names always agree.
     */
    private static final QName _DEFAULTTEMPLATE = new QName("urn:oasis:names:tc:wsrp:v1:types", "defaultTemplate" );
    private static final QName _BLOCKINGACTIONTEMPLATE = new QName("urn:oasis:names:tc:wsrp:v1:types", "blockingActionTemplate" );
    private static final QName _RENDERTEMPLATE = new QName("urn:oasis:names:tc:wsrp:v1:types", "renderTemplate" );
    private static final QName _RESOURCETEMPLATE = new QName("urn:oasis:names:tc:wsrp:v1:types", "resourceTemplate" );
    private static final QName _SECUREDEFAULTTEMPLATE = new QName("urn:oasis:names:tc:wsrp:v1:types", "secureDefaultTemplate" );
    private static final QName _SECUREBLOCKINGACTIONTEMPLATE = new QName("urn:oasis:names:tc:wsrp:v1:types", "secureBlockingActionTemplate" );
    private static final QName _SECURERENDERTEMPLATE = new QName("urn:oasis:names:tc:wsrp:v1:types", "secureRenderTemplate" );
    private static final QName _SECURERESOURCETEMPLATE = new QName("urn:oasis:names:tc:wsrp:v1:types", "secureResourceTemplate" );
    private static final QName _EXTENSIONS = new QName("urn:oasis:names:tc:wsrp:v1:types", "extensions" );
    
    public TemplatesMarshaler()
    {
    }

    /**
     * Returns null, so no mechanism type is reported.
     */
    public String getMechanismType()
    {
        return null;
    }

    /**
     * Writing order is defaultTemplate, blockingActionTemplate, renderTemplate, resourceTemplate,
     * then the four secure variants in the same pattern, then extensions. deserialize expects
     * exactly this sequence.
     */
    public void serialize(OutputStream stream, Object value)
        throws IOException
    {
        
        // A value that is not a Templates causes a ClassCastException here, before anything is
        // written to the stream.
        Templates templates = (Templates)value;
        
        // serialize DefaultTemplate
        stream.writeObject(templates.getDefaultTemplate(), _DEFAULTTEMPLATE.getNamespaceURI(), 
                _DEFAULTTEMPLATE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        		
        // serialize BlockingActionTemplate
        if (templates.getBlockingActionTemplate() != null) {
            
	        // Optional elements are left out entirely when null, rather than written empty. The
	        // reader tells them apart by checking the next element name.
	        stream.writeObject(templates.getBlockingActionTemplate(), _BLOCKINGACTIONTEMPLATE.getNamespaceURI(), 
                _BLOCKINGACTIONTEMPLATE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        } 
        
        // serialize RenderTemplate
        if (templates.getRenderTemplate() != null) {
	        stream.writeObject(templates.getRenderTemplate(), _RENDERTEMPLATE.getNamespaceURI(), 
                _RENDERTEMPLATE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        }
        
        // serialize ResourceTemplate
        if (templates.getResourceTemplate() != null) {
	        stream.writeObject(templates.getResourceTemplate(), _RESOURCETEMPLATE.getNamespaceURI(), 
	            _RESOURCETEMPLATE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        }
        
        
     	// serialize secureDefaultTemplate
        stream.writeObject(templates.getSecureDefaultTemplate(), _SECUREDEFAULTTEMPLATE.getNamespaceURI(), 
                _SECUREDEFAULTTEMPLATE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        		
        // serialize secureBlockingActionTemplate
        if (templates.getSecureBlockingActionTemplate() != null) {
            
	        stream.writeObject(templates.getSecureBlockingActionTemplate(), _SECUREBLOCKINGACTIONTEMPLATE.getNamespaceURI(), 
                _SECUREBLOCKINGACTIONTEMPLATE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        } 
        
        // serialize secureRenderTemplate
        if (templates.getSecureRenderTemplate() != null) {
	        stream.writeObject(templates.getSecureRenderTemplate(), _SECURERENDERTEMPLATE.getNamespaceURI(), 
                _SECURERENDERTEMPLATE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        }
        
        // serialize secureResourceTemplate
        if (templates.getSecureResourceTemplate() != null) {
	        stream.writeObject(templates.getSecureResourceTemplate(), _SECURERESOURCETEMPLATE.getNamespaceURI(), 
	            _SECURERESOURCETEMPLATE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");
        }
                
        // serialize extensions
        if (templates.getExtensions() != null) {
            
	        // The array is written under the "Extension" schema type of the WSRP namespace.
	        // deserialize reads it back as an Extension[] using the same names.
	        stream.writeObject(templates.getExtensions(), _EXTENSIONS.getNamespaceURI(), 
                _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension");
        } 
    }

    /**
     * Checks the requested class, creates an instance of it, then fills its fields in serialize's
     * order. Optional fields whose elements are missing stay at the null left by the no-argument
     * constructor.
     */
    public Object deserialize(InputStream stream, Class pclass)
        throws IOException
    {
        
        // pclass must be Templates or a subclass. Otherwise the call fails with a ServiceException
        // whose message is "can not deserialize " followed by the class name.
        if(!((templatesClass != null ? templatesClass : (templatesClass = loadClass("com.novell.afw.wsrp.core.Templates"))).isAssignableFrom(pclass)))
            throw new ServiceException((new StringBuffer("can not deserialize ")).append(pclass.getName()).toString());
        
        com.novell.afw.wsrp.core.Templates templates = null;
       
        
        try
        {
            // Needs a public no-argument constructor on pclass. Any Throwable from creating the
            // object, including one thrown by the constructor, is reported only as a
            // ServiceException naming the class.
            templates = (com.novell.afw.wsrp.core.Templates)pclass.newInstance();
        }
        catch(Throwable t)
        {
            throw new ServiceException((new StringBuffer("error instantiating ")).append(pclass.getName()).toString());
        }

        
        // Holds the name of the next element. Each optional block reassigns it before its
        // comparison.
        com.syrorio.jbroker.web.QName name = null;
        
         // deserialize defaultTemplate
        stream.peek();
        
        // Read without checking the name, because serialize writes this element for every value.
        String defaultTemplate = (String)stream.readObject(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), _DEFAULTTEMPLATE.getNamespaceURI(), _DEFAULTTEMPLATE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");        
        templates.setDefaultTemplate(defaultTemplate);
        
        // deserialize BlockingActionTemplate
        stream.peek();
        // The peeked name decides whether the optional element is present. On a mismatch or a
        // null, nothing is read and the same element is offered to the next block.
        name = stream.peek();
        // Example: with blockingActionTemplate absent, the next element is renderTemplate. This
        // test fails, the field stays null, and the following block matches renderTemplate and
        // reads it.
        if(name != null && name.equals(_BLOCKINGACTIONTEMPLATE))
        {
            String blockingActionTemplate = (String)stream.readObject(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), _BLOCKINGACTIONTEMPLATE.getNamespaceURI(), _BLOCKINGACTIONTEMPLATE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");            
            templates.setBlockingActionTemplate(blockingActionTemplate);
        }
        
		// deserialize RenderTemplate
        stream.peek();
        name = stream.peek();
        if(name != null && name.equals(_RENDERTEMPLATE))
        {
            String renderTemplate = (String)stream.readObject(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), _RENDERTEMPLATE.getNamespaceURI(), _RENDERTEMPLATE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");            
            templates.setRenderTemplate(renderTemplate);
        }
		
		// deserialize ResourceTemplate
        stream.peek();
        name = stream.peek();
        if(name != null && name.equals(_RESOURCETEMPLATE))
        {
            String resourceTemplate = (String)stream.readObject(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), _RESOURCETEMPLATE.getNamespaceURI(), _RESOURCETEMPLATE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");            
            templates.setResourceTemplate(resourceTemplate);
        }
        
        
        // deserialize secureDefaultTemplate
        stream.peek();
        
        // Like defaultTemplate, read unconditionally, since serialize always writes it before the
        // secure optional elements.
        String secureDefaultTemplate = (String)stream.readObject(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), _SECUREDEFAULTTEMPLATE.getNamespaceURI(), _SECUREDEFAULTTEMPLATE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");        
        templates.setSecureDefaultTemplate(secureDefaultTemplate);
        
        // deserialize secureBlockingActionTemplate
        stream.peek();
        name = stream.peek();
        if(name != null && name.equals(_SECUREBLOCKINGACTIONTEMPLATE))
        {
            String secureBlockingActionTemplate = (String)stream.readObject(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), _SECUREBLOCKINGACTIONTEMPLATE.getNamespaceURI(), _SECUREBLOCKINGACTIONTEMPLATE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");            
            templates.setSecureBlockingActionTemplate(secureBlockingActionTemplate);
        }
        
		// deserialize secureRenderTemplate
        stream.peek();
        name = stream.peek();
        if(name != null && name.equals(_SECURERENDERTEMPLATE))
        {
            String secureRenderTemplate = (String)stream.readObject(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), _SECURERENDERTEMPLATE.getNamespaceURI(), _SECURERENDERTEMPLATE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");            
            templates.setSecureRenderTemplate(secureRenderTemplate);
        }
		
		// deserialize secureResourceTemplate
        stream.peek();
        name = stream.peek();
        if(name != null && name.equals(_SECURERESOURCETEMPLATE))
        {
            String secureResourceTemplate = (String)stream.readObject(stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), _SECURERESOURCETEMPLATE.getNamespaceURI(), _SECURERESOURCETEMPLATE.getLocalPart(), "http://www.w3.org/2001/XMLSchema", "string");            
            templates.setSecureResourceTemplate(secureResourceTemplate);
        }
        
        
		// deserialize extensions
        stream.peek();
        name = stream.peek();
        if(name != null && name.equals(_EXTENSIONS))
        {
            // The array class is loaded by its binary name
            // "[Lcom.novell.afw.wsrp.core.Extension;", which Class.forName accepts for array
            // types. It is cached in extensionArrayClass after the first use.
            Extension[] extensions = (Extension[])stream.readObject(extensionArrayClass != null ? extensionArrayClass : (extensionArrayClass = loadClass("[Lcom.novell.afw.wsrp.core.Extension;")), _EXTENSIONS.getNamespaceURI(), _EXTENSIONS.getLocalPart(), "urn:oasis:names:tc:wsrp:v1:types", "Extension");
            templates.setExtensions(extensions);
        }
        
        // Returns the filled instance. Fields whose elements were skipped remain null.
        return templates;
    }

    /**
     * Filled once by loadClass on first use in deserialize and reused after that.
     */
    private static Class stringClass;
    private static Class extensionArrayClass;
    private static Class templatesClass;
    /**
     * Returns null, so no XML attributes are emitted. All Templates data travels as child
     * elements.
     */
    public Attribute[] getAttributes(Object value)
    {
        Templates templates = (Templates)value;
        
        return null;
    }

    private void deserializeAttributes(Templates templates, Map attrs)
        throws IOException
    {
    }

    private Map readAttributes(Attributes attrs)
    {
        return new HashMap();
    }

    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, so the cached lookups in deserialize
     * need no checked exception handling.
     */
    static Class loadClass(String s)
    {
        try
        {
            return Class.forName(s);
        }
        catch(ClassNotFoundException classnotfoundexception)
        {
            throw new NoClassDefFoundError(classnotfoundexception.getMessage());
        }
    }
}
