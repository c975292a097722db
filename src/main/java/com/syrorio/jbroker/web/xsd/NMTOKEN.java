/*
 * Holds a string accepted as an XML Schema NMTOKEN. It validates in the constructor and in
 * setValue before storing, and compares and hashes by that string.
 */
package com.syrorio.jbroker.web.xsd;

/**
 * Base class for XML Schema NMTOKEN.
 */
public class NMTOKEN extends Token {

  private String _value;

  public NMTOKEN(String value) throws IllegalArgumentException {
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
      return (_value.equals(((NMTOKEN) o)._value));
    }
    catch (ClassCastException e) {
      return false;
    }
  }

  public int hashCode() {
    return _value.hashCode();
  }

  /**
   * Static, so the calls from the constructor and setValue bind to this method at compile time.
   * Non-String input, null included, throws with the "invalid NMTOKEN" message. Strings are judged
   * by Util.isNmToken.
   */
  public static void validate(Object o) throws IllegalArgumentException {
    if (o instanceof String) {
      String s = (String) o;
      if (Util.isNmToken(s)) {
        return;
      }
      else {
        throw new IllegalArgumentException(s + " is not a valid NMTOKEN");
      }
    }
    else {
      throw new IllegalArgumentException("invalid NMTOKEN: " + o);
    }
  }

  public String toString() {
    return (_value == null) ? "" : _value;
  }

}
