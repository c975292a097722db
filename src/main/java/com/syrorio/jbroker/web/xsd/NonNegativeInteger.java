/*
 * Holds an int that must be zero or greater. It is built from an int or from decimal text, and
 * setValue re-checks before storing. PositiveInteger extends it and adds its own rejection of
 * zero.
 */
package com.syrorio.jbroker.web.xsd;

/**
 * Base class for XML Schema nonNegativeInteger.
 */
public class NonNegativeInteger extends Validator {

  private int _value;

  public NonNegativeInteger(int value) throws IllegalArgumentException {
    validate(new Integer(value));
    _value = value;
  }

  public NonNegativeInteger(String value) throws IllegalArgumentException {
    // Text that is not a decimal int, e.g. "12a", makes Integer.valueOf throw
    // NumberFormatException before validate runs. Since that is an IllegalArgumentException, the
    // declared exception type still covers it.
    Integer i = Integer.valueOf(value);
    validate(i);
    _value = i;
  }

  public int getValue() {
    return _value;
  }

  public void setValue(int value) throws IllegalArgumentException {
    validate(new Integer(value));
    _value = value;
  }

  public boolean equals(Object o) {
    try {
      return (_value == ((NonNegativeInteger) o)._value);
    }
    catch (ClassCastException e) {
      return false;
    }
  }

  public int hashCode() {
    return _value;
  }

  public String toString() {
    return Integer.toString(_value);
  }

  public static void validate(Object o) throws IllegalArgumentException {
    if (o instanceof Integer) {
      int i = ((Integer) o).intValue();
      // Only negatives fail: 0 passes and -1 throws "-1 is not a valid nonNegativeInteger". A Long
      // or null fails the instanceof test and gets the "invalid" message.
      if (i < 0) {
        throw new IllegalArgumentException(i +
            " is not a valid nonNegativeInteger");
      }
      else {
        return;
      }
    }
    else {
      throw new IllegalArgumentException("invalid nonNegativeInteger: " + o);
    }
  }

}
