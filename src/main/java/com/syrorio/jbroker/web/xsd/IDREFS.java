/*
 * Holds a string accepted as an XML Schema IDREFS value. The constructor and setValue both run the
 * static validate before assigning, so the private field only ever takes a value that passed the
 * check. Equality and hashing compare that stored string.
 */
package com.syrorio.jbroker.web.xsd;

/**
 * Base class for XML Schema IDREFS.
 */
public class IDREFS extends Validator {

  private String _value;

  public IDREFS(String value) throws IllegalArgumentException {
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
      return (_value.equals(((IDREFS) o)._value));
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
      // The list check itself is delegated to Util.isNCNames. Any non-String argument, null
      // included, fails the instanceof test and takes the "invalid IDREFS" branch.
      if (Util.isNCNames(s)) {
        return;
      }
      else {
        throw new IllegalArgumentException(s + " is not a valid IDREFS");
      }
    }
    else {
      throw new IllegalArgumentException("invalid IDREFS: " + o);
    }
  }

  public String toString() {
    return (_value == null) ? "" : _value;
  }

}
