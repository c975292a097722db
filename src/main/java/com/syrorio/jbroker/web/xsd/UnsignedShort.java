package com.syrorio.jbroker.web.xsd;

/**
 * Base class for XML Schema unsignedShort.
 */
public class UnsignedShort extends Validator {

  private int _value;

  public UnsignedShort(short value) throws IllegalArgumentException {
    validate(new Short(value));
    _value = value;
  }

  /**
   * Integer.valueOf throws NumberFormatException for non-int text; validate keeps 0..65535.
   */
  public UnsignedShort(String value) throws IllegalArgumentException {
    Integer i = Integer.valueOf(value);
    validate(i);
    _value = i;
  }

  public int getValue() {
    return _value;
  }

  public void setValue(short value) throws IllegalArgumentException {
    validate(new Short(value));
    _value = value;
  }

  public boolean equals(Object o) {
    try {
      return (_value == ((UnsignedShort) o)._value);
    }
    catch (ClassCastException e) {
      return false;
    }
  }

  public int hashCode() {
    // The value is the hash, which is consistent with equality on the primitive.
    return _value;
  }

  public String toString() {
    return Integer.toString(_value);
  }

  /**
   * Values outside 0..65535 are rejected; a Short argument can hold only 0..32767 of them. Any
   * other type than Short or Integer throws.
   */
  public static void validate(Object o) throws IllegalArgumentException {
    if (o instanceof Short || o instanceof Integer) {
      int s = ((Number) o).intValue();
      if (s < 0 || s > 65535) {
        throw new IllegalArgumentException(s +
            " is not a valid unsignedShort");
      }
      else {
        return;
      }
    }
    else {
      throw new IllegalArgumentException("invalid unsignedShort: " + o);
    }
  }

}
