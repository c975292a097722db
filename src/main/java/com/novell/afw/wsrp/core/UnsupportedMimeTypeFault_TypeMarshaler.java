/*
 * Marshals the unsupported-MIME-type fault type by delegating all stream work to the inherited
 * Fault_TypeMarshaler. Deserialize first looks up UnsupportedMimeTypeFault_Type once and caches it
 * in a static field. It then accepts only that class or its subclasses before letting the parent
 * read the stream.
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

import org.xml.sax.Attributes;

public class UnsupportedMimeTypeFault_TypeMarshaler extends Fault_TypeMarshaler implements Marshaler
{
  public UnsupportedMimeTypeFault_TypeMarshaler() {}
  
  public void serialize(OutputStream stream, Object object)
    throws IOException
  {
    super.serialize(stream, object);
    // The parent has already written by the time this cast runs, so an object of another class
    // raises ClassCastException after output has begun.
    UnsupportedMimeTypeFault_Type fault = (UnsupportedMimeTypeFault_Type)object;
  }
  
  /**
   * Resolved lazily by the first deserialize call, then reused.
   */
  private static Class unsupportedMimeTypeFaultTypeClass;
  
  public Object deserialize(InputStream stream, Class type)
    throws IOException
  {
    // Accepts UnsupportedMimeTypeFault_Type or any subclass; a request for Integer.class, for
    // example, throws ServiceException with "can not deserialize java.lang.Integer".
    if (!(unsupportedMimeTypeFaultTypeClass != null ? unsupportedMimeTypeFaultTypeClass : (unsupportedMimeTypeFaultTypeClass = classForName("com.novell.afw.wsrp.core.UnsupportedMimeTypeFault_Type"))).isAssignableFrom(type)) {
      throw new ServiceException(new StringBuffer().append("can not deserialize ").append(type.getName()).toString());
    }
    UnsupportedMimeTypeFault_Type fault = null;
    // The parent reads the object, and the earlier check makes this cast hold for the requested
    // type.
    return (UnsupportedMimeTypeFault_Type)super.deserialize(stream, type);
  }
  
  public Attribute[] getAttributes(Object object)
  {
    Object attributeName = null;
    Object attributeValue = null;
    ArrayList attributeList = new ArrayList();
    String prefix = null;
    Object attribute = null;
    UnsupportedMimeTypeFault_Type fault = (UnsupportedMimeTypeFault_Type)object;
    // The result is exactly what the parent reports.
    return super.getAttributes(object);
  }
  
  private void deserializeAttributes(UnsupportedMimeTypeFault_Type fault, Map attributeMap)
    throws IOException
  {
    String value = null;
  }
  
  private Map readAttributes(Attributes attributes)
  {
    // Returns a fresh empty map on every call.
    return new HashMap();
  }
  
  public String getMechanismType()
  {
    return null;
  }
  
  /**
   * Converts ClassNotFoundException into NoClassDefFoundError with the same message, so the lookup
   * needs no checked-exception handling at its call sites.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
