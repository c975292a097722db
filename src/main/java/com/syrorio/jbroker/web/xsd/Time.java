/*
 * Holds a time of day as a java.util.Date, parsed from text or given directly. Parsing tries a
 * zoned pattern and then a plain one on two shared formatters, while printing uses the zoned
 * pattern. Equality and hashing delegate to the Date.
 */
package com.syrorio.jbroker.web.xsd;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Base class for XML Schema time.
 */
public class Time extends Validator {

  /**
   * SimpleDateFormat keeps mutable state and is not thread-safe, so these shared instances are
   * used only inside blocks synchronized on themselves. The first pattern expects a zone after the
   * seconds, and the second has none.
   */
  private static final SimpleDateFormat _sdf1 = new SimpleDateFormat("HH:mm:ssz");
  private static final SimpleDateFormat _sdf2 = new SimpleDateFormat("HH:mm:ss");

  private java.util.Date _value;

  /**
   * "12:30:00" fails the zoned pattern and then parses with the plain one. Only when both patterns
   * fail does this throw. Date fields left out of the pattern keep the formatter's defaults.
   */
  public Time(String value) throws IllegalArgumentException {
    try {
      synchronized (_sdf1) {
        _value = _sdf1.parse(value);
      }
    }
    catch (ParseException e) {
      try {
        synchronized (_sdf2) {
          _value = _sdf2.parse(value);
        }
      }
      catch (ParseException e2) {
        throw new IllegalArgumentException("failed to parse date: " + value);
      }
    }
  }

  public Time(java.util.Date date) {
    setValue(date);
  }

  public java.util.Date getValue() {
    return _value;
  }

  /**
   * The Date is stored without any check, unlike the other setters in this package.
   */
  public void setValue(java.util.Date value) throws IllegalArgumentException {
    _value = value;
  }

  public boolean equals(Object o) {
    try {
      return (_value.equals(((Time) o)._value));
    }
    catch (ClassCastException e) {
      return false;
    }
  }

  public int hashCode() {
    return _value.hashCode();
  }

  /**
   * Always formats with the zoned pattern. A value parsed without a zone is therefore printed with
   * the formatter's default zone appended.
   */
  public String toString() {
    synchronized (_sdf1) {
      return _sdf1.format(_value);
    }
  }

  public static void validate(Object o) throws IllegalArgumentException {
    // no check is done for time values
  }

}
