/*
 * Marshals InvalidCookieFault_Exception by handing all reading and writing to
 * Fault_ExceptionMarshaler, adding no elements of its own. deserialize first makes sure the
 * requested class is InvalidCookieFault_Exception or a subclass, then lets the parent build and
 * fill the instance. getAttributes returns whatever the parent returns.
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

public class InvalidCookieFault_ExceptionMarshaler
  extends Fault_ExceptionMarshaler
  implements Marshaler
{
  private static Class class$com$novell$afw$wsrp$core$InvalidCookieFault_Exception;
  
  /**
   * The parent writes all the content first. The cast afterwards throws ClassCastException for any
   * other type, but only after that output has been written.
   */
  public void serialize(OutputStream output, Object object)
    throws IOException
  {
    super.serialize(output, object);
    
    InvalidCookieFault_Exception type = (InvalidCookieFault_Exception)object;
  }
  

  /**
   * An unrelated class is rejected with a ServiceException naming it before the stream is touched.
   * The cast on return throws ClassCastException if the parent produces anything other than an
   * InvalidCookieFault_Exception.
   */
  public Object deserialize(InputStream input, Class theClass)
    throws IOException
  {
    if (!(class$com$novell$afw$wsrp$core$InvalidCookieFault_Exception == null ? (class$com$novell$afw$wsrp$core$InvalidCookieFault_Exception = loadClass("com.novell.afw.wsrp.core.InvalidCookieFault_Exception")) : class$com$novell$afw$wsrp$core$InvalidCookieFault_Exception).isAssignableFrom(theClass)) {
      throw new ServiceException(new StringBuffer().append("can not deserialize ").append(theClass.getName()).toString());
    }
    InvalidCookieFault_Exception type = null;
    

    return (InvalidCookieFault_Exception)super.deserialize(input, theClass);
  }
  




  /**
   * The attributes come entirely from Fault_ExceptionMarshaler.
   */
  public Attribute[] getAttributes(Object object)
  {
    Map map = null;
    List attributes = new ArrayList();
    InvalidCookieFault_Exception type = (InvalidCookieFault_Exception)object;
    
    return super.getAttributes(object);
  }
  




  private void deserializeAttributes(InvalidCookieFault_Exception object, Map map)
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
   * Resolves a class by name and turns ClassNotFoundException into NoClassDefFoundError, so the
   * cached-lookup expression can be used without declaring a checked exception.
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
