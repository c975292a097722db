package com.syrorio.jbroker.web.portable.annotation;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * The remote methods of an interface, each with its MethodInfo.
 */
public class ClassInfo implements java.io.Serializable
{
  private final String _className;
  /**
   * Method objects cannot be serialized, so this map is transient and only _className is carried
   * over when a ClassInfo is serialized. LinkedHashMap keeps the order from getMethods.
   */
  private final transient LinkedHashMap _methods = new LinkedHashMap();

  public ClassInfo(Class cls)
  {
    _className = cls.getName();
    // getMethods returns only public methods, including inherited ones. Methods declared by Object
    // are left out.
    Method[] methods = cls.getMethods();
    for (int i = 0; i < methods.length; i++)
      if (methods[i].getDeclaringClass() != Object.class)
        _methods.put(methods[i], new MethodInfo(methods[i]));
  }

  public String getClassName()
  {
    return _className;
  }

  /** The methods, as java.lang.reflect.Method objects. */
  public Iterator getMethods()
  {
    return _methods.keySet().iterator();
  }

  /** The information of a method of the interface, null for any other method. */
  public MethodInfo getMethodInfo(Method method)
  {
    return (MethodInfo) _methods.get(method);
  }
}
