/*
 * Marshaler for AccessDeniedFault_Exception that adds no elements or attributes of its own.
 * serialize, deserialize and getAttributes hand the real work to the inherited
 * Fault_ExceptionMarshaler. The only work done here is a type check in deserialize, which looks up
 * the AccessDeniedFault_Exception class by name once and keeps it in a static field.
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

public class AccessDeniedFault_ExceptionMarshaler extends Fault_ExceptionMarshaler implements Marshaler
{

  /**
   * Performs the serialization of the body sub-elements of a AccessDeniedFault_Exception.
   */
  public void serialize(OutputStream _out, Object data) throws IOException
  {
    // The superclass writes all output. The cast that follows throws ClassCastException for any
    // other type, but only after the superclass has written.
    super.serialize(_out, data);
    AccessDeniedFault_Exception _data = (AccessDeniedFault_Exception) data;
  }

  /**
   * Performs the deserialization of a AccessDeniedFault_Exception object.
   */
  public Object deserialize(InputStream _in, Class _type) throws IOException
  {
    // Rejects any requested type that is not AccessDeniedFault_Exception or a subclass of it. For
    // example, a _type of java.lang.String throws ServiceException with "can not deserialize
    // java.lang.String".
    if (!(accessDeniedFaultExceptionClass != null ? accessDeniedFaultExceptionClass : (accessDeniedFaultExceptionClass = loadClass("com.novell.afw.wsrp.core.AccessDeniedFault_Exception"))).isAssignableFrom(_type)) {
      throw new ServiceException(new StringBuffer("can not deserialize ").append(_type.getName()).toString());
    }

    AccessDeniedFault_Exception _data = null;

    // The superclass creates and fills the object. The cast throws ClassCastException if what it
    // returns is not an AccessDeniedFault_Exception.
    _data = (AccessDeniedFault_Exception) super.deserialize(_in, _type);

    return _data;
  }


  /**
   * Returns an array of attributes for the given object.
   */
  public Attribute[] getAttributes(Object data)
  {
    java.net.URL _url = null;
    java.lang.StringBuffer _qname = null;
    ArrayList _attributes = new ArrayList();
    java.lang.String _value = null;
    AccessDeniedFault_Exception _data = (AccessDeniedFault_Exception) data;

    Attribute[] _a = super.getAttributes(data);

    return _a;
  }

  /**
   * Performs the deserialization of the attributes of a AccessDeniedFault_Exception.
   */
  private void deserializeAttributes(AccessDeniedFault_Exception _data, Map _attributes) throws IOException
  {
    Map.Entry _e = null;
    String _value = null;

     _value = null;
  }

  private Map readAttributes(Attributes attributes)
  {
    return new HashMap();
  }

  public String getMechanismType() {
    return null;
  }

  /**
   * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the inline class
   * lookups need no try block.
   */
  static Class loadClass(String name) {
      try {
          return Class.forName(name);
      } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
  }


    private static Class accessDeniedFaultExceptionClass;

}
