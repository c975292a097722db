package com.syrorio.jbroker.web.portable.annotation;

import java.util.HashMap;

/**
 * Properties of one parameter or of the result of a remote method, such as
 * "jbroker.web.parameter.name" and "jbroker.web.parameter.inout".
 */
public class ParamInfo implements java.io.Serializable
{
  private final Class _type;
  /**
   * Property values must be serializable for a ParamInfo to serialize.
   */
  private final HashMap _properties = new HashMap();

  public ParamInfo(Class type)
  {
    _type = type;
  }

  public Class getType()
  {
    return _type;
  }

  public void setProperty(String name, Object value)
  {
    _properties.put(name, value);
  }

  public Object getProperty(String name)
  {
    return _properties.get(name);
  }
}
