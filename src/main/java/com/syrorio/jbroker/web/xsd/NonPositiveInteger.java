/*
 * Holds an int that must be zero or less. Values come from an int or from decimal text and are
 * checked before assignment, and setValue checks again. Equality and hashing use the int directly.
 */
package com.syrorio.jbroker.web.xsd;

/**
 * Base class for XML Schema nonPositiveInteger.
 */
public class NonPositiveInteger extends Validator {

  private int _value;

  public NonPositiveInteger(int value) throws IllegalArgumentException {
    validate(new Integer(value));
    _value = value;
  }

  public NonPositiveInteger(String value) throws IllegalArgumentException {
    // Parsing happens before the range check, so malformed text raises NumberFormatException from
    // Integer.valueOf. Well-formed text then goes through validate as a boxed Integer.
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
      return (_value == ((NonPositiveInteger) o)._value);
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
      // Zero is accepted and only positives fail: validate(0) returns, while validate(1) throws "1
      // is not a valid nonPositiveInteger". Non-Integer arguments throw the "invalid" form.
      if (i > 0) {
        throw new IllegalArgumentException(i +
            " is not a valid nonPositiveInteger");
      }
      else {
        return;
      }
    }
    else {
      throw new IllegalArgumentException("invalid nonPositiveInteger: " + o);
    }
  }

}
