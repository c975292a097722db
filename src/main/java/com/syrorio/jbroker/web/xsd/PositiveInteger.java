package com.syrorio.jbroker.web.xsd;

/**
 * Base class for XML Schema positiveInteger.
 */
public class PositiveInteger extends NonNegativeInteger {

  /**
   * Range checking comes entirely from the NonNegativeInteger constructors.
   */
  public PositiveInteger(int value) throws IllegalArgumentException {
    super(value);
  }

  /**
   * Parsing and checking are done by NonNegativeInteger(String).
   */
  public PositiveInteger(String value) throws IllegalArgumentException {
    super(value);
  }

}
