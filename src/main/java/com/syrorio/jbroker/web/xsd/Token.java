/*
 * Holds a string checked as an XML Schema token: no tab or carriage return, no space at either
 * end, and no two spaces in a row. The constructor and setValue validate before storing, and the
 * name types extend this class.
 */
package com.syrorio.jbroker.web.xsd;

/**
 * Base class for XML Schema token.
 */
public class Token extends NormalizedString {

  /**
   * Kept apart from NormalizedString's field. Token's accessors, equals and hashCode read only
   * this one.
   */
  private String _value;

  Token() {}

  public Token(String value) throws IllegalArgumentException {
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

  public String toString() {
    return _value;
  }

  public boolean equals(Object o) {
    try {
      return (_value.equals(((Token) o)._value));
    }
    catch (ClassCastException e) {
      return false;
    }
  }

  public int hashCode() {
    return _value.hashCode();
  }

  /**
   * Static, so it hides NormalizedString.validate, and the constructor and setValue run only this
   * check.
   */
  public static void validate(Object o) throws IllegalArgumentException {
    if (o instanceof String) {
      String s = (String) o;
      if ((s.indexOf("\t") >= 0) || (s.indexOf("\r") >= 0)) {
        throw new IllegalArgumentException(s + " is not a valid token");
      }
      else {
        // For the empty string lastIndex is -1, so both the edge test and the loop are skipped and
        // "" is accepted.
        int lastIndex = s.length() - 1;
        if ((lastIndex >= 0) && ((s.charAt(0) == ' ') || (s.charAt(lastIndex) == ' '))) {
          throw new IllegalArgumentException(s + " is not a valid token");
        }
        else {
          // Compares each character with the next, stopping before the last. For "a  b" the check
          // trips at x = 1.
          for (int x = 0; x < lastIndex; x++) {
            if ((s.charAt(x) == ' ') && (s.charAt(x + 1) == ' ')) {
              throw new IllegalArgumentException(s +
                  " is not a valid token");
            }
          }
          return;
        }
      }
    }
    else {
      throw new IllegalArgumentException("invalid token: " + o);
    }
  }

}
