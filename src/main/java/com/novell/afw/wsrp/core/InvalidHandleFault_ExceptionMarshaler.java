/*
 * Marshals InvalidHandleFault_Exception through Fault_ExceptionMarshaler, adding no fields or
 * attributes of its own. Writing is done entirely by the parent. Reading first checks that the
 * requested class is InvalidHandleFault_Exception or a subclass, and then the parent creates and
 * populates the instance.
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

public class InvalidHandleFault_ExceptionMarshaler
  extends Fault_ExceptionMarshaler
  implements Marshaler
{
  private static Class class$com$novell$afw$wsrp$core$InvalidHandleFault_Exception;
  
  /**
   * The parent serializes all the content. The cast afterwards only checks the type, and it fails
   * with ClassCastException after the parent has already written.
   */
  public void serialize(OutputStream output, Object object)
    throws IOException
  {
    super.serialize(output, object);
    
    InvalidHandleFault_Exception type = (InvalidHandleFault_Exception)object;
  }
  

  /**
   * Unrelated classes are refused with a ServiceException naming the class, before the stream is
   * read. The return cast throws ClassCastException if the parent returns some other type.
   */
  public Object deserialize(InputStream input, Class theClass)
    throws IOException
  {
    if (!(class$com$novell$afw$wsrp$core$InvalidHandleFault_Exception == null ? (class$com$novell$afw$wsrp$core$InvalidHandleFault_Exception = loadClass("com.novell.afw.wsrp.core.InvalidHandleFault_Exception")) : class$com$novell$afw$wsrp$core$InvalidHandleFault_Exception).isAssignableFrom(theClass)) {
      throw new ServiceException(new StringBuffer().append("can not deserialize ").append(theClass.getName()).toString());
    }
    InvalidHandleFault_Exception type = null;
    

    return (InvalidHandleFault_Exception)super.deserialize(input, theClass);
  }
  




  /**
   * Attributes are exactly those produced by Fault_ExceptionMarshaler.
   */
  public Attribute[] getAttributes(Object object)
  {
    Map map = null;
    List attributes = new ArrayList();
    InvalidHandleFault_Exception type = (InvalidHandleFault_Exception)object;
    
    return super.getAttributes(object);
  }
  




  private void deserializeAttributes(InvalidHandleFault_Exception object, Map map)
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
   * Looks a class up by name and turns ClassNotFoundException into NoClassDefFoundError. It is
   * called only while the cached Class field is still null.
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
