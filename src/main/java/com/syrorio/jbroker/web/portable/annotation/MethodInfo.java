/*
 * Holds reflection-derived metadata for one method: a ParamInfo for each declared parameter type
 * in declaration order, a ParamInfo for the return type unless it is void, and a free-form
 * property map.
 */
package com.syrorio.jbroker.web.portable.annotation;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Properties of one remote method (such as "jbroker.web.soap.action"), with one ParamInfo per
 * parameter and one for the result (none for a void method).
 */
public class MethodInfo implements java.io.Serializable
{
  /**
   * Method is not Serializable, so after Java deserialization this field reads as null.
   */
  private final transient Method _method;
  private final HashMap _properties = new HashMap();
  private final ParamInfo[] _params;
  private final ParamInfo _result;

  public MethodInfo(Method method)
  {
    _method = method;
    Class[] types = method.getParameterTypes();
    _params = new ParamInfo[types.length];
    for (int i = 0; i < types.length; i++)
      _params[i] = new ParamInfo(types[i]);
    // For a void method _result stays null, so callers of getReturnTypeInfo must handle null.
    _result = method.getReturnType() == void.class ? null : new ParamInfo(method.getReturnType());
  }

  public Method getMethod()
  {
    return _method;
  }

  public void setProperty(String name, Object value)
  {
    _properties.put(name, value);
  }

  public Object getProperty(String name)
  {
    return _properties.get(name);
  }

  public int getParameterCount()
  {
    return _params.length;
  }

  public ParamInfo getParameterTypeInfo(int index)
  {
    // Valid indexes run from 0 to getParameterCount() - 1; others throw
    // ArrayIndexOutOfBoundsException.
    return _params[index];
  }

  public ParamInfo getReturnTypeInfo()
  {
    return _result;
  }
}
