package com.syrorio.jbroker.util;

/**
 * Class loading helpers for the tools.
 */
public class ClassUtil
{
  /**
   * Loads a class by its Java name through the given loader (the system loader when null). Also
   * takes primitive type names and source-form array names such as "int[]" or "a.B[][]".
   */
  public static Class forName(String name, ClassLoader loader) throws ClassNotFoundException
  {
    int dims = 0;
    // For "a.B[][]" this leaves name "a.B" and dims 2.
    while (name.endsWith("[]"))
    {
      dims++;
      name = name.substring(0, name.length() - 2);
    }
    // Passing false loads the class without running its static initializers.
    Class cls = PrimitiveUtil.isPrimitive(name) ? primitive(name)
        : Class.forName(name, false, loader == null ? ClassLoader.getSystemClassLoader() : loader);
    if (dims > 0)
      cls = java.lang.reflect.Array.newInstance(cls, new int[dims]).getClass();
    return cls;
  }

  private static Class primitive(String name)
  {
    Class[] prims = { boolean.class, byte.class, char.class, short.class, int.class,
                      long.class, float.class, double.class, void.class };
    for (int i = 0; i < prims.length; i++)
      if (prims[i].getName().equals(name))
        return prims[i];
    return null;
  }

  /**
   * True if the class (or the element class of an array) is declared inside another class.
   */
  public static boolean isInner(Class cls)
  {
    // Nested arrays are unwrapped, so String[][] is checked as String.
    while (cls.isArray())
      cls = cls.getComponentType();
    return cls.getDeclaringClass() != null;
  }
}
