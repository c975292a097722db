/*
 * Holds an int restricted to values below zero. It can be built from an int or from decimal text,
 * and setValue re-checks. Every path runs validate before assigning. Equality compares the ints,
 * and the hash is the int itself.
 */
package com.syrorio.jbroker.web.xsd;

/**
 * Base class for XML Schema negativeInteger.
 */
public class NegativeInteger extends Validator {

  private int _value;

  public NegativeInteger(int value) throws IllegalArgumentException {
    validate(new Integer(value));
    _value = value;
  }

  public NegativeInteger(String value) throws IllegalArgumentException {
    // Integer.valueOf throws NumberFormatException, a subclass of IllegalArgumentException, for
    // text such as "abc" or "-1.5". Bad text thus fails with the same exception family as a range
    // failure. The parsed Integer is unboxed into the field.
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
      return (_value == ((NegativeInteger) o)._value);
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
      // Zero is rejected along with positives, so -1 is the largest accepted value. For example,
      // validate(0) throws "0 is not a valid negativeInteger".
      if (i >= 0) {
        throw new IllegalArgumentException(i +
            " is not a valid negativeInteger");
      }
      else {
        return;
      }
    }
    else {
      throw new IllegalArgumentException("invalid negativeInteger: " + o);
    }
  }

}
