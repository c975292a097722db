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
 * Bean marshaler for MissingParametersFault_Type.
 */
public class MissingParametersFault_TypeMarshaler extends Fault_TypeMarshaler
  implements Marshaler
{
  private static Class missingParametersFaultTypeClass;

  /**
   * The parent writes all fields; this subtype adds none.
   */
  public void serialize(OutputStream paramOutputStream, Object paramObject)
    throws IOException
  {
    super.serialize(paramOutputStream, paramObject);
    // A wrong type is only caught here, after the parent has written its output.
    MissingParametersFault_Type object = (MissingParametersFault_Type) paramObject;
    
  }

  /**
   * Restricts targets to MissingParametersFault_Type before delegating all reading to the parent.
   */
  public Object deserialize(InputStream paramInputStream, Class paramClass)
    throws IOException
  {
      if (!(missingParametersFaultTypeClass!=null? missingParametersFaultTypeClass: (missingParametersFaultTypeClass = classForName("com.novell.afw.wsrp.core.MissingParametersFault_Type"))).isAssignableFrom(paramClass))  throw new ServiceException("can not deserialize " + paramClass.getName());
    Map localMap = null;
    // Assumes the parent creates an instance of paramClass, which makes this cast valid.
    MissingParametersFault_Type object = (MissingParametersFault_Type) super.deserialize(paramInputStream, paramClass);
    return object;
  }

  public Attribute[] getAttributes(Object paramObject)
  {
    Attribute[] localAttribute = null;
    List localList = new ArrayList();

    MissingParametersFault_Type object = (MissingParametersFault_Type) paramObject;
    // Attributes are whatever the parent reports, unchanged.
    localAttribute = super.getAttributes(paramObject);
    return localAttribute;
  }

  private void deserializeAttributes(MissingParametersFault_Type paramMissingParametersFault_Type, Map paramMap)
    throws IOException
  {
  }

  private Map readAttributes(Attributes paramAttributes)
  {
    Map localHashMap = new HashMap();
    return localHashMap;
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
