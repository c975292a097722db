/*
 * Wraps a string checked as an XML Schema Name and validates it before each assignment. NCName
 * extends this class and chains to the no-arg constructor here, so each level holds its own
 * private value.
 */
package com.syrorio.jbroker.web.xsd;

/**
 * Base class for XML Schema Name.
 */
public class Name extends Token {

  private String _value;

  /**
   * NCName's constructors reach this constructor implicitly. This class's check is therefore
   * skipped for them, and its own field stays null in those objects.
   */
  Name() {}

  public Name(String value) throws IllegalArgumentException {
    validate(value);
    _value = value;
  }

  public String getValue() {
    return _value;
  }

  public void setValue(String value) throws IllegalArgumentException {
    validate(value);
    _value = value;
  }

  public boolean equals(Object o) {
    try {
      return (_value.equals(((Name) o)._value));
    }
    catch (ClassCastException e) {
      return false;
    }
  }

  public int hashCode() {
    return _value.hashCode();
  }

  public static void validate(Object o) throws IllegalArgumentException {
    if (o instanceof String) {
      String s = (String) o;
      if (Util.isName(s)) {
        return;
      }
      else {
        throw new IllegalArgumentException(s + " is not a valid Name");
      }
    }
    else {
      throw new IllegalArgumentException("invalid Name: " + o);
    }
  }

  public String toString() {
    return (_value == null) ? "" : _value;
  }

}
