/*
 * Wraps a string checked as an XML Schema NCName. Both the String constructor and setValue
 * validate before storing. It extends Name but keeps its own private field, and equality and
 * hashing use that field.
 */
package com.syrorio.jbroker.web.xsd;

/**
 * Base class for XML Schema NCName.
 */
public class NCName extends Name {

  private String _value;

  /**
   * Builds an instance with no value and no check. It is reachable only within this package, and
   * toString then yields the empty string.
   */
  NCName() {}

  public NCName(String value) throws IllegalArgumentException {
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
      return (_value.equals(((NCName) o)._value));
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
      // Only the Util.isNCName test applies here. Name's static validate is hidden, not called, so
      // this check alone decides.
      if (Util.isNCName(s)) {
        return;
      }
      else {
        throw new IllegalArgumentException(s + " is not a valid NCName");
      }
    }
    else {
      throw new IllegalArgumentException("invalid NCName: " + o);
    }
  }

  public String toString() {
    return (_value == null) ? "" : _value;
  }

}
