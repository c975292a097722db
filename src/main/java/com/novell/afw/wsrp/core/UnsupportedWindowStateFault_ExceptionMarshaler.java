/*
 * Marshals the unsupported-window-state fault exception, leaving all stream reading and writing to
 * the inherited Fault_ExceptionMarshaler. Deserialize looks up
 * UnsupportedWindowStateFault_Exception on first use and caches it in a static field. It rejects
 * every requested type that is not that class or a subclass, so the parent only ever reads into a
 * matching type.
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

public class UnsupportedWindowStateFault_ExceptionMarshaler
  extends Fault_ExceptionMarshaler
  implements Marshaler
{
  public UnsupportedWindowStateFault_ExceptionMarshaler() {}
  
  public void serialize(OutputStream stream, Object object)
    throws IOException
  {
    super.serialize(stream, object);
    // The cast follows the parent's write, so an object of the wrong class gives
    // ClassCastException only after the base fields are on the stream.
    UnsupportedWindowStateFault_Exception fault = (UnsupportedWindowStateFault_Exception)object;
  }
  
  /**
   * Null until the first deserialize resolves it, then shared by all instances.
   */
  private static Class unsupportedWindowStateFaultExceptionClass;
  
  public Object deserialize(InputStream stream, Class type)
    throws IOException
  {
    // The type must be UnsupportedWindowStateFault_Exception or a subclass; for Boolean.class the
    // call throws ServiceException saying "can not deserialize java.lang.Boolean".
    if (!(unsupportedWindowStateFaultExceptionClass != null ? unsupportedWindowStateFaultExceptionClass : (unsupportedWindowStateFaultExceptionClass = classForName("com.novell.afw.wsrp.core.UnsupportedWindowStateFault_Exception"))).isAssignableFrom(type)) {
      throw new ServiceException(new StringBuffer().append("can not deserialize ").append(type.getName()).toString());
    }
    UnsupportedWindowStateFault_Exception fault = null;
    // The parent creates the object from the stream, and the guard above keeps this cast sound.
    return (UnsupportedWindowStateFault_Exception)super.deserialize(stream, type);
  }
  
  public Attribute[] getAttributes(Object object)
  {
    Object attributeName = null;
    Object attributeValue = null;
    ArrayList attributeList = new ArrayList();
    String prefix = null;
    Object attribute = null;
    UnsupportedWindowStateFault_Exception fault = (UnsupportedWindowStateFault_Exception)object;
    // Returns exactly the parent's attributes.
    return super.getAttributes(object);
  }
  
  private void deserializeAttributes(UnsupportedWindowStateFault_Exception fault, Map attributeMap)
    throws IOException
  {
    String value = null;
  }
  
  private Map readAttributes(Attributes attributes)
  {
    // A fresh empty map each time.
    return new HashMap();
  }
  
  public String getMechanismType()
  {
    return null;
  }
  
  /**
   * Rethrows ClassNotFoundException as NoClassDefFoundError, keeping its message, so the caller
   * sees an unchecked Error.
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
