package com.syrorio.jbroker.web.xsd;

/**
 * Base class for XML Schema unsignedByte.
 */
public class UnsignedByte extends Validator {

  private short _value;

  public UnsignedByte(byte value) throws IllegalArgumentException {
    validate(new Byte(value));
    _value = value;
  }

  /**
   * Short.decode accepts decimal, "0x"/"#" hex and leading-zero octal. For example, "0x1F"
   * becomes 31. validate keeps 0..255.
   */
  public UnsignedByte(String value) throws IllegalArgumentException {
    Short s = Short.decode(value);
    validate(s);
    _value = s;
  }

  public short getValue() {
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
    // The widened value is its own hash, which matches the equality on the primitive value.
    return (int) _value;
  }

  public String toString() {
    return Short.toString(_value);
  }

  /**
   * Values outside 0..255 are rejected; a Byte argument can hold only 0..127 of them. Any other
   * type than Byte or Short throws.
   */
  public static void validate(Object o) throws IllegalArgumentException {
    if (o instanceof Byte || o instanceof Short) {
      short b = ((Number) o).shortValue();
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
