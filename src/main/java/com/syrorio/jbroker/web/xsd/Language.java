/*
 * Wraps a string checked as an XML Schema language value. The constructor and setValue each call
 * validate before assigning, so the field changes only after a passing check. It extends Token but
 * keeps its own private field, which equals and hashCode read.
 */
package com.syrorio.jbroker.web.xsd;

/**
 * Base class for XML Schema language.
 */
public class Language extends Token {

  private String _value;

  public Language(String value) throws IllegalArgumentException {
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
      return (_value.equals(((Language) o)._value));
    }
    catch (ClassCastException e) {
      return false;
    }
  }

  public int hashCode() {
    return _value.hashCode();
  }

  /**
   * Being static, this hides Token.validate rather than overriding it. The calls in this class
   * therefore run only this check, which is delegated to Util.isLanguage.
   */
  public static void validate(Object o) throws IllegalArgumentException {
    if (o instanceof String) {
      String s = (String) o;
      if (Util.isLanguage(s)) {
        return;
      }
      else {
        throw new IllegalArgumentException(s + " is not a valid Language");
      }
    }
    else {
      throw new IllegalArgumentException("invalid Language: " + o);
    }
  }

  public String toString() {
    return (_value == null) ? "" : _value;
  }

}
