/*
 * Marshaler for Fault_Type that carries no element content: serialize only casts its argument,
 * deserialize checks the requested class and returns a new empty instance, and no attributes or
 * mechanism type are reported. Passing anything other than a Fault_Type to serialize or
 * getAttributes fails at the cast with ClassCastException.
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

import org.xml.sax.Attributes;

public class Fault_TypeMarshaler
    implements Marshaler
{


    public void serialize(OutputStream out, Object _obj)
        throws IOException
    {
        Fault_Type fT = (Fault_Type) _obj;
    }

    public Object deserialize(InputStream in, Class type)
        throws IOException
    {
        // Any class that is neither Fault_Type nor a subclass of it is rejected before reflection
        // is tried.
        if (!Fault_Type.class.isAssignableFrom(type))
        {
            throw new ServiceException("can not deserialize " + type.getName());
        }
        Fault_Type fT = null;
        try
        {
            // newInstance needs an accessible no-argument constructor, and any Throwable it raises
            // becomes a ServiceException naming the class.
            fT = (Fault_Type) type.newInstance();
        } catch (Throwable e)
        {
            throw new ServiceException("error instantiating " + type.getName());
        }
        return fT;
    }

    public Attribute[] getAttributes(Object _obj)
    {
        Map attributes = null;
        List vect = new ArrayList();
        Attribute[] ret = null;
        Fault_Type fT = (Fault_Type) _obj;
        return ret;
    }

    private void deserializeAttributes(Fault_Type fT, Map map)
        throws IOException
    {
        Map attributes = null;
    }

    private Map readAttributes(Attributes attributes)
    {
        return new HashMap();
    }

    public String getMechanismType()
    {
       return null;
    }

}
