/*
 * Marshals InvalidCookieFault_Type by delegating to Fault_TypeMarshaler, which writes and reads
 * all the content. deserialize adds only a class check: the requested class must be
 * InvalidCookieFault_Type or a subclass. After that check, the parent creates and fills the
 * instance. Attributes also come from the parent.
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

public class InvalidCookieFault_TypeMarshaler
  extends Fault_TypeMarshaler
  implements Marshaler
{
  private static Class class$com$novell$afw$wsrp$core$InvalidCookieFault_Type;
  
  /**
   * Everything is written by the parent. The cast that follows throws ClassCastException for a
   * foreign object, but only after the parent's output is already on the stream.
   */
  public void serialize(OutputStream output, Object object)
    throws IOException
  {
    super.serialize(output, object);
    
    InvalidCookieFault_Type type = (InvalidCookieFault_Type)object;
  }
  

  /**
   * A class outside InvalidCookieFault_Type's hierarchy fails here with a ServiceException before
   * the parent reads anything. The result is cast back, so the parent must produce that type.
   */
  public Object deserialize(InputStream input, Class theClass)
    throws IOException
  {
    if (!(class$com$novell$afw$wsrp$core$InvalidCookieFault_Type == null ? (class$com$novell$afw$wsrp$core$InvalidCookieFault_Type = loadClass("com.novell.afw.wsrp.core.InvalidCookieFault_Type")) : class$com$novell$afw$wsrp$core$InvalidCookieFault_Type).isAssignableFrom(theClass)) {
      throw new ServiceException(new StringBuffer().append("can not deserialize ").append(theClass.getName()).toString());
    }
    InvalidCookieFault_Type type = null;
    

    return (InvalidCookieFault_Type)super.deserialize(input, theClass);
  }
  




  /**
   * Delegates completely to Fault_TypeMarshaler.getAttributes.
   */
  public Attribute[] getAttributes(Object object)
  {
    Map map = null;
    List attributes = new ArrayList();
    InvalidCookieFault_Type type = (InvalidCookieFault_Type)object;
    
    return super.getAttributes(object);
  }
  




  private void deserializeAttributes(InvalidCookieFault_Type object, Map map)
    throws IOException
  {}
  




  private Map readAttributes(Attributes attributes)
  {
    Map map = new HashMap();
    
    return map;
  }
  






  public String getMechanismType()
  {
    return null;
  }
  
  /**
   * Class lookup by name, with ClassNotFoundException turned into NoClassDefFoundError, used to
   * fill the cached Class field on first use.
   */
  static Class loadClass(String name)
  {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
