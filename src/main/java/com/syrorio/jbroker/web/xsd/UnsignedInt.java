/*
 * Holds an int that must not be negative, taken from an int or from decimal text. Every path calls
 * validate before assigning, and the int itself serves as the hash.
 */
package com.syrorio.jbroker.web.xsd;

/**
 * Base class for XML Schema unsignedInt.
 */
public class UnsignedInt extends Validator {

  private int _value;

  public UnsignedInt(int value) throws IllegalArgumentException {
    validate(new Integer(value));
    _value = value;
  }

  public UnsignedInt(String value) throws IllegalArgumentException {
    // Text above 2147483647 makes Integer.valueOf throw NumberFormatException before validate
    // runs, so only the int range is reachable here.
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
      return (_value == ((UnsignedInt) o)._value);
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
      // Zero passes and -1 throws "-1 is not a valid unsignedInt". A non-Integer argument gets the
      // "invalid unsignedInt" message.
      if (i < 0) {
        throw new IllegalArgumentException(i +
            " is not a valid unsignedInt");
      }
      else {
        return;
      }
    }
    else {
      throw new IllegalArgumentException("invalid unsignedInt: " + o);
    }
  }

}
