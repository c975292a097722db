package com.syrorio.jbroker.web.xsd;

/**
 * Base class for XML Schema unsignedShort.
 */
public class UnsignedShort extends Validator {

  private short _value;

  public UnsignedShort(short value) throws IllegalArgumentException {
    validate(new Short(value));
    _value = value;
  }

  /**
   * Short.valueOf limits the text to -32768..32767, and anything else throws
   * NumberFormatException.
   */
  public UnsignedShort(String value) throws IllegalArgumentException {
    Short s = Short.valueOf(value);
    validate(s);
    _value = s;
  }

  public short getValue() {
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
    // The widened short is the hash, which is consistent with equality on the primitive.
    return (int) _value;
  }

  public String toString() {
    return Short.toString(_value);
  }

  /**
   * Negative shorts are rejected, leaving 0..32767. The argument must be a Short, and an Integer
   * throws.
   */
  public static void validate(Object o) throws IllegalArgumentException {
    if (o instanceof Short) {
      short s = ((Short) o).shortValue();
      if (s < 0) {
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
