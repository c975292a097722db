package com.syrorio.jbroker.util;

import java.util.Arrays;
import java.util.HashSet;

/**
 * Turns XML names into legal Java names for generated code.
 */
public class JavaUtil
{
  /**
   * Lookups are case-sensitive, so only the lower-case forms match; true, false and null are
   * listed because they cannot be identifiers either.
   */
  private static final HashSet _keywords = new HashSet(Arrays.asList(new String[] {
    "abstract", "assert", "boolean", "break", "byte", "case", "catch", "char", "class", "const",
    "continue", "default", "do", "double", "else", "enum", "extends", "final", "finally", "float",
    "for", "goto", "if", "implements", "import", "instanceof", "int", "interface", "long", "native",
    "new", "package", "private", "protected", "public", "return", "short", "static", "strictfp",
    "super", "switch", "synchronized", "this", "throw", "throws", "transient", "try", "void",
    "volatile", "while", "true", "false", "null" }));

  /**
   * True if the name can be used as is for a Java variable: a legal identifier that is not a
   * keyword or literal.
   */
  public static boolean isJavaVarName(String name)
  {
    if (name == null || name.length() == 0 || _keywords.contains(name))
      return false;
    if (!Character.isJavaIdentifierStart(name.charAt(0)))
      return false;
    for (int i = 1; i < name.length(); i++)
      if (!Character.isJavaIdentifierPart(name.charAt(i)))
        return false;
    return true;
  }

  /**
   * A class name: punctuation ("-", ".", ":", "_" and other characters illegal in Java) is
   * dropped and the letter after it is upper-cased, and so is the first letter, e.g.
   * "get-quote_type" gives "GetQuoteType".
   */
  public static String toClassName(String name)
  {
    // A null name throws NullPointerException inside camel.
    String s = camel(name);
    // A name made only of separators, such as "--", leaves nothing and maps to "_".
    if (s.length() == 0)
      return "_";
    s = Character.toUpperCase(s.charAt(0)) + s.substring(1);
    // A leading digit survives camel, e.g. "3d-view" becomes "3dView" and then "_3dView".
    return Character.isJavaIdentifierStart(s.charAt(0)) ? s : "_" + s;
  }

  /**
   * The Java method name of an operation: like toVariableName, e.g. "Get-Quote" gives
   * "getQuote".
   */
  public static String toMethodName(String name)
  {
    return toVariableName(name);
  }

  /**
   * A variable or package segment name: the first letter lower-cased, punctuation dropped as in
   * toClassName, and a keyword prefixed with "_", e.g. "Int" gives "_int".
   */
  public static String toVariableName(String name)
  {
    String s = camel(name);
    if (s.length() == 0)
      return "_";
    s = Character.toLowerCase(s.charAt(0)) + s.substring(1);
    // The keyword test runs after lower-casing, so "Int" is caught; a leading digit also gets the
    // prefix, e.g. "9Lives" gives "_9Lives".
    if (!Character.isJavaIdentifierStart(s.charAt(0)) || _keywords.contains(s))
      s = "_" + s;
    return s;
  }

  /**
   * The source-form name of an inner class: "a.Outer$Inner" gives "a.Outer.Inner"; arrays keep
   * their "[]" suffixes.
   */
  public static String getInnerClassName(Class cls)
  {
    return CodeGenUtil.getClassName(cls).replace('$', '.');
  }

  private static String camel(String name)
  {
    StringBuffer sb = new StringBuffer(name.length());
    boolean up = false;
    for (int i = 0; i < name.length(); i++)
    {
      char c = name.charAt(i);
      // Underscore counts as a separator even though Java allows it, so "quote_type" gives
      // "quoteType".
      if (c == '_' || !Character.isJavaIdentifierPart(c))
      {
        // Separators before the first kept character do not upper-case it, so "_foo" gives "foo";
        // a run such as "a--b" gives "aB".
        up = sb.length() > 0;
        continue;
      }
      sb.append(up ? Character.toUpperCase(c) : c);
      up = false;
    }
    return sb.toString();
  }
}
