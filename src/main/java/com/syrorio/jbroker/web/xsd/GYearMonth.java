package com.syrorio.jbroker.web.xsd;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * The xsd:gYearMonth type as described in the XML Schema specification.
 */
public class GYearMonth extends Validator {
   /**
    * The patterns are tried from most to least specific: an RFC 822 offset, a zone name, then no
    * zone. The static shared formatters are not thread-safe, so all use is synchronized on _sdf1.
    */
   private static final SimpleDateFormat _sdf1 = new SimpleDateFormat("yyyy-MM");
   private static final SimpleDateFormat _sdf2 = new SimpleDateFormat("yyyy-MM zzz");
   private static final SimpleDateFormat _sdf3 = new SimpleDateFormat("yyyy-MM ZZZ");
   
   private java.util.Date _value;

   /**
    * Creates a new instance of <code>GYearMonth</code>.
    */
   public GYearMonth(String value) throws IllegalArgumentException {
      // Only the first successful pattern is used. The last failure becomes an
      // IllegalArgumentException.
      setValue(value);
   }

   /**
    * Returns this GYearMonth value.
    */
   public String getValue() {
      return toString();
   }

   /**
    * Returns the year in this GYearMonth object.
    */
   public int getYear() {
      // java.util.Date.getYear counts from 1900, so 1900 is added back to give 2024 for "2024-03".
      return _value.getYear() + 1900;
   }

   /**
    * Returns the month in this GYearMonth object.
    */
   public int getMonth() {
      // java.util.Date.getMonth is zero-based, so one is added to give 3 for "2024-03".
      return _value.getMonth() + 1;
   }

   /**
    * Sets this GYearMonth value.
    */
   public void setValue(java.util.Date value) throws IllegalArgumentException {
      _value = value;
   }

   /**
    * Sets this GYearMonth value.
    */
   public void setValue(String value) throws IllegalArgumentException {
      synchronized (_sdf1) {
         try {
            _value = _sdf3.parse(value);
         } catch (ParseException pe1) {
            try {
               _value = _sdf2.parse(value);
            } catch (ParseException pe2) {
               try {
                  _value = _sdf1.parse(value);
               } catch (ParseException pe3) {
                  throw new IllegalArgumentException("failed to parse gYearMonth: " + value);
               }
            }
         }
      }
   }

   /**
    * Returns <code>true</code> if this GYearMonth object is equal to the
    * specified object.
    */
   public boolean equals(Object obj) {
      try {
         return _value.equals(((GYearMonth)obj)._value);
      } catch (ClassCastException cce) {
         return false;
      }
   }

   /**
    * Returns the hash code value for this GYearMonth object.
    */
   public int hashCode() {
      return _value.hashCode();
   }

   /**
    * Returns the string representation of this GYearMonth value.
    */
   public String toString() {
      // Output always carries a zone name, e.g. "2024-03 UTC" in a UTC default zone.
      synchronized (_sdf1) {
         return _sdf2.format(_value);
      }
   }

   /**
    * This method does not do anything.
    */
   public static void validate(Object object) throws IllegalArgumentException {}
}
