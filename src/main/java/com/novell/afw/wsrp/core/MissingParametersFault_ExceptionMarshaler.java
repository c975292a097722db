/*
 * Marshals MissingParametersFault_Exception by reusing Fault_ExceptionMarshaler, adding no
 * elements or attributes of its own. serialize and getAttributes hand the object straight to the
 * parent. deserialize only narrows which classes are accepted before delegating, so the wire form
 * is the parent's.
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
 * Bean marshaler for MissingParametersFault_Exception.
 */
public class MissingParametersFault_ExceptionMarshaler extends Fault_ExceptionMarshaler
  implements Marshaler
{
  /**
   * Filled on the first deserialize call while still null, then reused for later type checks.
   */
  private static Class missingParametersFaultExceptionClass;

  public void serialize(OutputStream out, Object obj)
    throws IOException
  {
    // Whatever the parent writes is the entire output for this fault; nothing is added after it.
    super.serialize(out, obj);
    // obj must be a MissingParametersFault_Exception; because the cast runs after the parent call,
    // an object of another type fails only after the parent has written its part.
    MissingParametersFault_Exception object = (MissingParametersFault_Exception) obj;
    

  }

  public Object deserialize(InputStream in, Class type)
    throws IOException
  {
      // Only MissingParametersFault_Exception or a subclass passes; any other type fails here,
      // before the parent reads from the stream.
      if (!(missingParametersFaultExceptionClass!=null? missingParametersFaultExceptionClass: (missingParametersFaultExceptionClass = classForName("com.novell.afw.wsrp.core.MissingParametersFault_Exception"))).isAssignableFrom(type))  throw new ServiceException("can not deserialize " + type.getName());
    Map elementAttrs = null;
    // Relies on the parent instantiating type itself, so the result can be cast to this
    // subtype.
    MissingParametersFault_Exception object = (MissingParametersFault_Exception) super.deserialize(in, type);
    return object;
  }

  public Attribute[] getAttributes(Object obj)
  {
    Attribute[] attrs = null;
    List list = new ArrayList();

    MissingParametersFault_Exception object = (MissingParametersFault_Exception) obj;
    // The attributes come entirely from the parent, so its result, null included, is returned
    // unchanged.
    attrs = super.getAttributes(obj);
    return attrs;
  }

  private void deserializeAttributes(MissingParametersFault_Exception fault, Map attrMap)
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
