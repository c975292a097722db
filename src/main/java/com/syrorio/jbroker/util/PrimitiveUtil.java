/*
 * Maps primitive type names to wrapper class names and back, and builds Java source text that
 * boxes, unboxes or parses primitive values. The methods return code strings for generated sources
 * rather than converting values themselves. Both lookup tables are public static maps, filled once
 * in the static initializer.
 */
package com.syrorio.jbroker.util;

import java.util.HashMap;

/**
 *
 * Utility class for doing common operations on primitives and
 * wrapped primitives.
 *
 */
public class PrimitiveUtil
{
  public static HashMap primitiveWrappers = new HashMap();
  public static HashMap wrappersForPrimitives;

  static {
    primitiveWrappers.put("boolean", "java.lang.Boolean");
    // A char is carried as a String, which matches getPrimitiveFromObject reading it back with
    // charAt(0).
    primitiveWrappers.put("char", "java.lang.String");
    primitiveWrappers.put("byte", "java.lang.Byte");
    primitiveWrappers.put("short", "java.lang.Short");
    primitiveWrappers.put("int", "java.lang.Integer");
    primitiveWrappers.put("long", "java.lang.Long");
    primitiveWrappers.put("float", "java.lang.Float");
    primitiveWrappers.put("double", "java.lang.Double");

    wrappersForPrimitives = new HashMap();
    wrappersForPrimitives.put("java.lang.Boolean", "boolean");
    wrappersForPrimitives.put("java.lang.Character", "char");
    wrappersForPrimitives.put("java.lang.Byte", "byte");
    wrappersForPrimitives.put("java.lang.Short", "short");
    wrappersForPrimitives.put("java.lang.Integer", "int");
    wrappersForPrimitives.put("java.lang.Long", "long");
    wrappersForPrimitives.put("java.lang.Float", "float");
    wrappersForPrimitives.put("java.lang.Double", "double");
  }


  public static boolean isPrimitive(String className)
  {
    // True only for the eight names in primitiveWrappers; "void" or a wrapper class name gives
    // false.
    return (primitiveWrappers.get(className) != null);
  }

  public static boolean isPrimitiveWrapper(Class value)
  {
    return isPrimitiveWrapper(value.getName());
  }

  public static boolean isPrimitiveWrapper(String className)
  {
    return (wrappersForPrimitives.get(className) != null);
  }

  public static String getPrimitiveWrapper(String primitive)
  {
    return (String)primitiveWrappers.get(primitive);
  }

  public static String wrapIt(String typeName, String value)
  {
    try
    {
      // Any loadable class name returns null; only names that are not classes, such as "int",
      // reach the wrapper lookup.
      Class.forName(typeName);
    }
    catch (ClassNotFoundException e)
    {
      String classPrim = 
        (String)PrimitiveUtil.primitiveWrappers.get(typeName);
      if (classPrim != null)
      {
        // wrapIt("int", "x") gives "new java.lang.Integer(x)".
        return new StringBuffer().append("new ").append(classPrim).append("(")
          .append(value).append(")").toString();
      }
    }

    return null;
  }

  public static String getPrimitiveFromObject(String type, String name)
  {
    if (type.equals("char"))
      return new StringBuffer().append(name).append(".charAt(0)").toString();

    // getPrimitiveFromObject("int", "o") gives "(o).intValue()", so name must be an expression
    // whose type is the matching wrapper.
    return new StringBuffer().append("(").append(name).append(").")
                             .append(type).append("Value()").toString();
  }

  public static String parsePrimitive(String type, String stringName)
  {
    // Class name for primitive wrapper: Integer, Double, etc
    String primitiveWrapper = getPrimitiveWrapper(type);

    // Parse method name for primitive: parseInt, parseDouble, etc
    String parseMethod = getParseMethodName(type);
    
    // parsePrimitive("double", "s") gives "java.lang.Double.parseDouble(s)".
    return new StringBuffer().append(primitiveWrapper).append(".").append(parseMethod)
                             .append("(").append(stringName).append(")").toString();
  }
   
  public static String getParseMethodName(String type)
  {
    // Capitalizes the first letter, so "int" becomes "parseInt"; an empty type makes
    // substring(0,1) throw StringIndexOutOfBoundsException.
    String className = new StringBuffer().append(type.substring(0,1).toUpperCase())
                                         .append(type.substring(1)).toString();

    return new StringBuffer().append("parse").append(className).toString();
  }

}
