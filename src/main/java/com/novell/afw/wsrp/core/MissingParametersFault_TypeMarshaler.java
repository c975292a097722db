/*
 * Marshals MissingParametersFault_Type through Fault_TypeMarshaler, with no fields of its own.
 * serialize and getAttributes pass the object to the parent unchanged. deserialize first requires
 * the requested class to be MissingParametersFault_Type or a subclass, then lets the parent do the
 * reading.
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

/**
 * Bean marshaler for MissingParametersFault_Type.
 */
public class MissingParametersFault_TypeMarshaler extends Fault_TypeMarshaler
  implements Marshaler
{
  /**
   * Filled on the first deserialize call while still null, then reused for later type checks.
   */
  private static Class missingParametersFaultTypeClass;

  public void serialize(OutputStream out, Object obj)
    throws IOException
  {
    // The parent's output is the whole serialized form; this subclass appends nothing.
    super.serialize(out, obj);
    // obj must be a MissingParametersFault_Type; the cast comes after the parent call, so a wrong
    // type fails only once output has been written.
    MissingParametersFault_Type object = (MissingParametersFault_Type) obj;
    
  }

  public Object deserialize(InputStream in, Class type)
    throws IOException
  {
      // Refuses any type that is not MissingParametersFault_Type or a subclass before the parent
      // consumes input.
      if (!(missingParametersFaultTypeClass!=null? missingParametersFaultTypeClass: (missingParametersFaultTypeClass = classForName("com.novell.afw.wsrp.core.MissingParametersFault_Type"))).isAssignableFrom(type))  throw new ServiceException("can not deserialize " + type.getName());
    Map elementAttrs = null;
    // Assumes the parent creates an instance of type, which makes this cast valid.
    MissingParametersFault_Type object = (MissingParametersFault_Type) super.deserialize(in, type);
    return object;
  }

  public Attribute[] getAttributes(Object obj)
  {
    Attribute[] attrs = null;
    List list = new ArrayList();

    MissingParametersFault_Type object = (MissingParametersFault_Type) obj;
    // Returns exactly what the parent reports, null included.
    attrs = super.getAttributes(obj);
    return attrs;
  }

  private void deserializeAttributes(MissingParametersFault_Type fault, Map attrMap)
    throws IOException
  {
  }

  private Map readAttributes(Attributes attributes)
  {
    return new HashMap();
  }

  public String getMechanismType()
  {
    return null;
  }

  /**
   * Loads a class by name, rethrowing a missing class as NoClassDefFoundError.
   */
  static Class classForName(String clsName)
  {
    Class cls = null;

    try
    {
      cls = Class.forName(clsName);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
    return cls;
  }
}
