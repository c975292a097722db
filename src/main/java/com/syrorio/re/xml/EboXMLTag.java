/*
 * Holds the string constants used as element names, attribute names and literal values in the XML
 * form of beans and rules. They cover bean descriptions (class, properties, property, name), rule
 * structure (if, then, else, except-when, condition, action, or, not), decision trees, actions and
 * macros. The fields are public static but not final, so any code can reassign one and every later
 * reader sees the new value.
 */
package com.syrorio.re.xml;

public class EboXMLTag
{
  /**
   * These match the prefix and suffix joined without a property name, as used for per-property
   * accessors in the descriptor.
   */
  public static String GETASDOM = "getAsDOM";
  public static String SETASDOM = "setAsDOM";
  public static String JAVABEAN = "javabean";
  public static String JAVABEANS = "JavaBeans";
  public static String CLASS = "class";
  public static String PROPERTIES = "properties";
  public static String PROPERTY = "property";
  public static String NAME = "name";
  public static String VECTOR = "Vector";
  public static String ELEMENT = "Element";
  public static String KEY = "Key";
  public static String ID = "ID";
  public static String DESCRIPTION = "description";
  public static String RULE = "rule";
  public static String IF = "if";
  public static String THEN = "then";
  public static String ELSE = "else";
  public static String EXCEPTWHEN = "except-when";
  public static String CONDITION = "condition";
  public static String ACTION = "action";
  public static String OR = "or";
  public static String NOT = "not";
  public static String DEFAULTS = "defaults";
  /**
   * Capitalized spellings, so case-sensitive equals comparisons need "True" and "False" exactly.
   */
  public static String TRUE = "True";
  public static String FALSE = "False";
  public static String ACTIVE = "active";
  public static String ROW = "ROW";
  public static String VALUE = "VALUE";
  /**
   * Holds a jar file name rather than a tag name.
   */
  public static String PORTALJAR = "SilverPortal.jar";
  public static String JARFILE = "jarfile";
  public static String INTERFACE = "interface";

  public static String HELPSTRING = "helpstring";
  public static String CONDITIONACTION = "condition-action";
  public static String CONDITIONSACTIONS = "conditions-actions";
  public static String DECISIONNODE = "decision-node";
  public static String ACTIONS = "actions";
  public static String BREAK = "break";
  public static String MACROS = "macros";
  public static String CONDITION_MACRO = "conditionmacro";
  public static String ACTION_MACRO = "actionmacro";

}
