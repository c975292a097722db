/*
 * Marshals InvalidRegistrationFault_Exception, leaving all element and attribute handling to
 * Fault_ExceptionMarshaler. serialize calls the parent and then casts the object. deserialize
 * first checks that the requested class is InvalidRegistrationFault_Exception or a subclass, so
 * that the parent never builds an unrelated type. The cached Class field is filled through
 * loadClass the first time deserialize runs.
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

public class InvalidRegistrationFault_ExceptionMarshaler
  extends Fault_ExceptionMarshaler
  implements Marshaler
{
  private static Class class$com$novell$afw$wsrp$core$InvalidRegistrationFault_Exception;
  
  /**
   * All content is written by the parent. The cast that follows throws ClassCastException for
   * another type, after the parent has already written its output.
   */
  public void serialize(OutputStream output, Object object)
    throws IOException
  {
    super.serialize(output, object);
    
    InvalidRegistrationFault_Exception type = (InvalidRegistrationFault_Exception)object;
  }
  

  /**
   * Incompatible classes fail with a ServiceException carrying the class name, before the stream
   * is read. The return cast throws ClassCastException if the parent yields another type.
   */
  public Object deserialize(InputStream input, Class theClass)
    throws IOException
  {
    if (!(class$com$novell$afw$wsrp$core$InvalidRegistrationFault_Exception == null ? (class$com$novell$afw$wsrp$core$InvalidRegistrationFault_Exception = loadClass("com.novell.afw.wsrp.core.InvalidRegistrationFault_Exception")) : class$com$novell$afw$wsrp$core$InvalidRegistrationFault_Exception).isAssignableFrom(theClass)) {
      throw new ServiceException(new StringBuffer().append("can not deserialize ").append(theClass.getName()).toString());
    }
    InvalidRegistrationFault_Exception type = null;
    

    return (InvalidRegistrationFault_Exception)super.deserialize(input, theClass);
  }
  




  /**
   * Attributes are whatever Fault_ExceptionMarshaler returns for this object.
   */
  public Attribute[] getAttributes(Object object)
  {
    Map map = null;
    List attributes = new ArrayList();
    InvalidRegistrationFault_Exception type = (InvalidRegistrationFault_Exception)object;
    
    return super.getAttributes(object);
  }
  




  private void deserializeAttributes(InvalidRegistrationFault_Exception object, Map map)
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
   * Looks a class up by name and turns ClassNotFoundException into NoClassDefFoundError, so
   * callers need not handle a checked exception.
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
