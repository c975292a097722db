/*
 * Marshals UnsupportedLocaleFault_Type values through Fault_TypeMarshaler. It adds only a type
 * check before deserializing and a cast to the subtype, and writes or reads no fields of its own.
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

import org.xml.sax.Attributes;

public class UnsupportedLocaleFault_TypeMarshaler
    extends Fault_TypeMarshaler
    implements Marshaler
{
    public UnsupportedLocaleFault_TypeMarshaler()
    {
    }

    public String getMechanismType()
    {
        return null;
    }

    public void serialize(OutputStream stream, Object value)
        throws IOException
    {
        // The base marshaler writes every element. The following cast writes nothing, but it
        // throws ClassCastException after that output if the value is not an
        // UnsupportedLocaleFault_Type.
        super.serialize(stream, value);
        
        UnsupportedLocaleFault_Type unsupportedLocaleFault_Type = (UnsupportedLocaleFault_Type)value;
        
    }

    public Object deserialize(InputStream stream, Class pclass)
        throws IOException
    {
        
        // pclass must be UnsupportedLocaleFault_Type or a subclass. Otherwise a ServiceException
        // reading "can not deserialize " plus the class name is thrown before any input is
        // consumed here.
        if(!((unsupportedLocaleFaultTypeClass != null ? unsupportedLocaleFaultTypeClass : 
        	(unsupportedLocaleFaultTypeClass = loadClass("com.novell.afw.wsrp.core.UnsupportedLocaleFault_Type"))).isAssignableFrom(pclass)))
            throw new ServiceException((new StringBuffer("can not deserialize ")).append(pclass.getName()).toString());
        
       
        // The base marshaler instantiates pclass and reads the content. The check above guarantees
        // the cast succeeds.
        UnsupportedLocaleFault_Type unsupportedLocaleFault_Type = (UnsupportedLocaleFault_Type)super.deserialize(stream, pclass);
        
        return unsupportedLocaleFault_Type;
    }

    private static Class unsupportedLocaleFaultTypeClass;
    /**
     * Delegates entirely to the base marshaler. The cast only rejects values of other types early.
     */
    public Attribute[] getAttributes(Object value)
    {
        UnsupportedLocaleFault_Type unsupportedLocaleFault_Type = (UnsupportedLocaleFault_Type)value;
        
        return super.getAttributes(value);
    }

    private void deserializeAttributes(UnsupportedLocaleFault_Type unsupportedLocaleFault_Type, Map attrs)
        throws IOException
    {
    }

    private Map readAttributes(Attributes attrs)
    {
        return new HashMap();
    }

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
