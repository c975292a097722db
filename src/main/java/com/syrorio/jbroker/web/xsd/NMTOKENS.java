/*
 * Holds a string accepted as an XML Schema NMTOKENS list. It extends Validator directly, and the
 * constructor and setValue both validate first, so a rejected value never replaces the current
 * one.
 */
package com.syrorio.jbroker.web.xsd;

/**
 * Base class for XML Schema NMTOKENS.
 */
public class NMTOKENS extends Validator {

  private String _value;

  public NMTOKENS(String value) throws IllegalArgumentException {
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
      return (_value.equals(((NMTOKENS) o)._value));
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
      // Acceptance of the whole list rests on Util.isNmTokens. A failing String is quoted in the
      // message, while a non-String gets the "invalid NMTOKENS" form instead.
      if (Util.isNmTokens(s)) {
        return;
      }
      else {
        throw new IllegalArgumentException(s + " is not a valid NMTOKENS");
      }
    }
    else {
      throw new IllegalArgumentException("invalid NMTOKENS: " + o);
    }
  }

  public String toString() {
    return (_value == null) ? "" : _value;
  }

}
