/*
 * Holds a long that must not be negative. It is built from a long or from decimal text and checked
 * before each assignment. Equality compares longs, and the hash keeps the low 32 bits.
 */
package com.syrorio.jbroker.web.xsd;

/**
 * Base class for XML Schema unsignedLong.
 */
public class UnsignedLong extends Validator {

  private long _value;

  public UnsignedLong(long value) throws IllegalArgumentException {
    validate(new Long(value));
    _value = value;
  }

  public UnsignedLong(String value) throws IllegalArgumentException {
    // Long.valueOf rejects malformed text, and any value above 9223372036854775807, with
    // NumberFormatException.
    Long l = Long.valueOf(value);
    validate(l);
    _value = l;
  }

  public long getValue() {
    return _value;
  }

  public void setValue(long value) throws IllegalArgumentException {
    validate(new Long(value));
    _value = value;
  }

  public boolean equals(Object o) {
    try {
      return (_value == ((UnsignedLong) o)._value);
    }
    catch (ClassCastException e) {
      return false;
    }
  }

  public int hashCode() {
    // The narrowing cast drops the high 32 bits, so 4294967297 hashes to 1. Equal values still
    // share a hash.
    return (int) _value;
  }

  public String toString() {
    return Long.toString(_value);
  }

  public static void validate(Object o) throws IllegalArgumentException {
    if (o instanceof Long) {
      long l = ((Long) o).longValue();
      // Zero is accepted and any negative long throws.
      if (l < 0) {
        throw new IllegalArgumentException(l +
            " is not a valid unsignedLong");
      }
      else {
        return;
      }
    }
    else {
      throw new IllegalArgumentException("invalid unsignedLong: " + o);
    }
  }

}
