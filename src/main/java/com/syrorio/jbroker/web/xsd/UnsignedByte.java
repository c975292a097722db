package com.syrorio.jbroker.web.xsd;

/**
 * Base class for XML Schema unsignedByte.
 */
public class UnsignedByte extends Validator {

  private byte _value;

  public UnsignedByte(byte value) throws IllegalArgumentException {
    validate(new Byte(value));
    _value = value;
  }

  /**
   * Byte.decode accepts decimal, "0x"/"#" hex and leading-zero octal within -128..127. For
   * example, "0x1F" becomes 31. Text outside that range throws NumberFormatException.
   */
  public UnsignedByte(String value) throws IllegalArgumentException {
    Byte b = Byte.decode(value);
    validate(b);
    _value = b;
  }

  public byte getValue() {
    return _value;
  }

  public void setValue(byte value) throws IllegalArgumentException {
    validate(new Byte(value));
    _value = value;
  }

  public boolean equals(Object o) {
    try {
      return (_value == ((UnsignedByte) o)._value);
    }
    catch (ClassCastException e) {
      return false;
    }
  }

  public int hashCode() {
    // The widened byte is its own hash, which matches the equality on the primitive value.
    return (int) _value;
  }

  public String toString() {
    return Byte.toString(_value);
  }

  /**
   * Negative bytes are rejected, so the values that can be stored are 0..127. Non-Byte input
   * throws.
   */
  public static void validate(Object o) throws IllegalArgumentException {
    if (o instanceof Byte) {
      byte b = ((Byte) o).byteValue();
      if ((b < 0) || (b > 255)) {
        throw new IllegalArgumentException(b +
            " is not a valid unsignedByte");
      }
      else {
        return;
      }
    }
    else {
      throw new IllegalArgumentException("invalid unsignedByte: " + o);
    }
  }

}
