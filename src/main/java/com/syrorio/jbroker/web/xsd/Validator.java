package com.syrorio.jbroker.web.xsd;

import java.io.Serializable;

/**
 * Abstract base class for XML Schema types.
 */
public abstract class Validator implements Serializable {

  /**
   * Validates a value for an XML Schema type. Does nothing here;
   * subclasses declare their own static validate method.
   * @param o an object to validate
   * @throws IllegalArgumentException
   */
  public static void validate(Object o) throws IllegalArgumentException {}

}
