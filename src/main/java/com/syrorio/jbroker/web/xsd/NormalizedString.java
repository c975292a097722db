/*
 * Holds a string checked to contain no tab, carriage return or line feed, validating on
 * construction and in setValue. Token extends it, and the name types in turn extend Token, each
 * adding its own static check and field.
 */
package com.syrorio.jbroker.web.xsd;

/**
 * Base class for XML Schema normalizedString.
 */
public class NormalizedString extends Validator {

  private String _value;

  /**
   * Token's constructors chain here implicitly, so this class's check and field are not used by
   * those objects.
   */
  NormalizedString() {}

  public NormalizedString(String value) throws IllegalArgumentException {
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
      return (_value.equals(((NormalizedString) o)._value));
    }
    catch (ClassCastException e) {
      return false;
    }
  }

  public int hashCode() {
    return _value.hashCode();
  }

  /**
   * Returns the field as is, so an instance from the no-arg constructor yields null. Name and its
   * relatives, by contrast, fall back to the empty string.
   */
  public String toString() {
    return _value;
  }

  public static void validate(Object o) throws IllegalArgumentException {
    if (o instanceof String) {
      String s = (String) o;
      // Any tab, CR or LF anywhere rejects the string: "a\tb" throws. Spaces are not examined, so
      // leading, trailing or repeated spaces pass.
      if ((s.indexOf("\t") >= 0) || (s.indexOf("\r") >= 0) || (s.indexOf("\n") >= 0)) {
        throw new IllegalArgumentException(s +
            " is not a valid normalizedString");
      }
      else {
        return;
      }
    }
    else {
      throw new IllegalArgumentException("invalid normalizedString: " + o);
    }
  }

}
