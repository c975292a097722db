/*
 * Marshals InvalidHandleFault_Type by reusing Fault_TypeMarshaler for both directions and for
 * attributes. Its only addition is in deserialize: a class that is not InvalidHandleFault_Type or
 * a subclass is rejected before the parent reads the stream. The parent then creates and fills the
 * instance.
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

public class InvalidHandleFault_TypeMarshaler
  extends Fault_TypeMarshaler
  implements Marshaler
{
  private static Class class$com$novell$afw$wsrp$core$InvalidHandleFault_Type;
  
  /**
   * The parent writes the whole element content. The cast below throws ClassCastException for
   * other types, but only once that output exists.
   */
  public void serialize(OutputStream output, Object object)
    throws IOException
  {
    super.serialize(output, object);
    
    InvalidHandleFault_Type type = (InvalidHandleFault_Type)object;
  }
  

  /**
   * A ServiceException naming the class is raised for incompatible classes before any input is
   * consumed. The result of the parent is then cast to InvalidHandleFault_Type.
   */
  public Object deserialize(InputStream input, Class theClass)
    throws IOException
  {
    if (!(class$com$novell$afw$wsrp$core$InvalidHandleFault_Type == null ? (class$com$novell$afw$wsrp$core$InvalidHandleFault_Type = loadClass("com.novell.afw.wsrp.core.InvalidHandleFault_Type")) : class$com$novell$afw$wsrp$core$InvalidHandleFault_Type).isAssignableFrom(theClass)) {
      throw new ServiceException(new StringBuffer().append("can not deserialize ").append(theClass.getName()).toString());
    }
    InvalidHandleFault_Type type = null;
    

    return (InvalidHandleFault_Type)super.deserialize(input, theClass);
  }
  




  /**
   * Passes straight through to Fault_TypeMarshaler.getAttributes.
   */
  public Attribute[] getAttributes(Object object)
  {
    Map map = null;
    List attributes = new ArrayList();
    InvalidHandleFault_Type type = (InvalidHandleFault_Type)object;
    
    return super.getAttributes(object);
  }
  




  private void deserializeAttributes(InvalidHandleFault_Type object, Map map)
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
   * Resolves a class by name for the cached field and turns ClassNotFoundException into
   * NoClassDefFoundError.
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
