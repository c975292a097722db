/*
 * Marshals UnsupportedLocaleFault_Exception values by handing all element content to
 * Fault_ExceptionMarshaler. It adds only a type check in deserialize and casts to the subtype,
 * contributing no fields of its own.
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

public class UnsupportedLocaleFault_ExceptionMarshaler
    extends Fault_ExceptionMarshaler
    implements Marshaler
{
    public UnsupportedLocaleFault_ExceptionMarshaler()
    {
    }

    public String getMechanismType()
    {
        return null;
    }

    public void serialize(OutputStream stream, Object value)
        throws IOException
    {
        // All content is written by the base marshaler. The cast after it adds no output, but it
        // throws ClassCastException if the value is another type, once the base content has
        // already been written.
        super.serialize(stream, value);
        
        UnsupportedLocaleFault_Exception unsupportedLocaleFault_Exception = (UnsupportedLocaleFault_Exception)value;
        
    }

    public Object deserialize(InputStream stream, Class pclass)
        throws IOException
    {
        
        // Rejects any pclass that is not UnsupportedLocaleFault_Exception or a subclass, with "can
        // not deserialize " plus its name, before the base class reads anything.
        if(!((unsupportedLocaleFaultExceptionClass != null ? unsupportedLocaleFaultExceptionClass : 
        	(unsupportedLocaleFaultExceptionClass = loadClass("com.novell.afw.wsrp.core.UnsupportedLocaleFault_Exception"))).isAssignableFrom(pclass)))
            throw new ServiceException((new StringBuffer("can not deserialize ")).append(pclass.getName()).toString());
        
       
        // The base marshaler creates and fills the object. The cast holds because pclass passed
        // the check above.
        UnsupportedLocaleFault_Exception unsupportedLocaleFault_Exception = (UnsupportedLocaleFault_Exception)super.deserialize(stream, pclass);
        
        return unsupportedLocaleFault_Exception;
    }

    private static Class unsupportedLocaleFaultExceptionClass;
    /**
     * Attributes come solely from the base marshaler. The cast only fails fast on a value of the
     * wrong type.
     */
    public Attribute[] getAttributes(Object value)
    {
        UnsupportedLocaleFault_Exception unsupportedLocaleFault_Exception = (UnsupportedLocaleFault_Exception)value;
        
        return super.getAttributes(value);
    }

    private void deserializeAttributes(UnsupportedLocaleFault_Exception unsupportedLocaleFault_Exception, Map attrs)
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
