package com.syrorio.jbroker.web.xsd;

/**
 * Base class for XML Schema positiveInteger.
 */
public class PositiveInteger extends NonNegativeInteger {

  /**
   * NonNegativeInteger refuses negatives, and validate here refuses zero.
   */
  public PositiveInteger(int value) throws IllegalArgumentException {
    super(value);
    validate(new Integer(value));
  }

  /**
   * Parsing and the check for negatives are done by NonNegativeInteger(String).
   */
  public PositiveInteger(String value) throws IllegalArgumentException {
    super(value);
    validate(new Integer(getValue()));
  }

  public void setValue(int value) throws IllegalArgumentException {
    validate(new Integer(value));
    super.setValue(value);
  }

  /**
   * Zero and negatives throw, so 1 is the smallest accepted value. Non-Integer input throws.
   */
  public static void validate(Object o) throws IllegalArgumentException {
    NonNegativeInteger.validate(o);
    if (((Integer) o).intValue() == 0) {
      throw new IllegalArgumentException("0 is not a valid positiveInteger");
    }
  }

}
