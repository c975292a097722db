/*
 * Marshaler for AccessDeniedFault_Type that adds no elements or attributes of its own. serialize,
 * deserialize and getAttributes pass straight through to the inherited Fault_TypeMarshaler. This
 * class only checks the requested type in deserialize, and it caches the AccessDeniedFault_Type
 * class in a static field after the first lookup by name.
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

public class AccessDeniedFault_TypeMarshaler extends Fault_TypeMarshaler implements Marshaler
{

  /**
   * Performs the serialization of the body sub-elements of a AccessDeniedFault_Type.
   */
  public void serialize(OutputStream _out, Object data) throws IOException
  {
    // The superclass writes every element. The later cast throws ClassCastException for a
    // non-AccessDeniedFault_Type, and it does so after that output has been written.
    super.serialize(_out, data);
    AccessDeniedFault_Type _data = (AccessDeniedFault_Type) data;
  }

  /**
   * Performs the deserialization of a AccessDeniedFault_Type object.
   */
  public Object deserialize(InputStream _in, Class _type) throws IOException
  {
    // Only AccessDeniedFault_Type or a subclass passes. For example, a _type of java.lang.Integer
    // throws ServiceException reading "can not deserialize java.lang.Integer".
    if (!(accessDeniedFaultTypeClass != null ? accessDeniedFaultTypeClass : (accessDeniedFaultTypeClass = loadClass("com.novell.afw.wsrp.core.AccessDeniedFault_Type"))).isAssignableFrom(_type)) {
      throw new ServiceException(new StringBuffer("can not deserialize ").append(_type.getName()).toString());
    }

    AccessDeniedFault_Type _data = null;

    // The superclass builds and reads the object. The cast fails with ClassCastException if it
    // returns any other type.
    _data = (AccessDeniedFault_Type) super.deserialize(_in, _type);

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
    AccessDeniedFault_Type _data = (AccessDeniedFault_Type) data;

    Attribute[] _a = super.getAttributes(data);

    return _a;
  }

  /**
   * Performs the deserialization of the attributes of a AccessDeniedFault_Type.
   */
  private void deserializeAttributes(AccessDeniedFault_Type _data, Map _attributes) throws IOException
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
   * Wraps ClassNotFoundException as NoClassDefFoundError, so the inline lookup in deserialize
   * needs no checked-exception handling.
   */
  static Class loadClass(String name) {
      try {
          return Class.forName(name);
      } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
  }


    private static Class accessDeniedFaultTypeClass;

}
