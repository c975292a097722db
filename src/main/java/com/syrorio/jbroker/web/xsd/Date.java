package com.syrorio.jbroker.web.xsd;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * The xsd:date type as described in the XML Schema specification.
 */
public class Date extends Validator {
   /**
    * The zone-suffixed pattern is tried first, and a plain date is accepted only if it fails.
    * SimpleDateFormat is not thread-safe and these instances are static and shared by every Date
    * object.
    */
   private static final SimpleDateFormat _sdf1 = new SimpleDateFormat("yyyy-MM-ddz");
   private static final SimpleDateFormat _sdf2 = new SimpleDateFormat("yyyy-MM-dd");

   private java.util.Date _value;

   /**
    * Creates a new instance of <code>Date</code>.
    */
   public Date(String value) throws IllegalArgumentException {
      try {
         // A null value fails inside parse rather than with the IllegalArgumentException below.
         synchronized (_sdf1) {
            _value = _sdf1.parse(value);
         }
      } catch (ParseException pe1) {
         try {
            synchronized (_sdf2) {
               _value = _sdf2.parse(value);
            }
         } catch (ParseException pe2) {
            throw new IllegalArgumentException("failed to parse date: " + value);
         }
      }
   }

   /**
    * Creates a new instance of <code>Date</code>.
    */
   public Date(java.util.Date value) {
      // This constructor does no checking, so a null date is accepted here and only fails later in
      // toString, equals or hashCode.
      setValue(value);
   }

   /**
    * Returns this date value.
    */
   public java.util.Date getValue() {
      return _value;
   }

   /**
    * Sets this date value.
    */
   public void setValue(java.util.Date value) throws IllegalArgumentException {
      _value = value;
   }

   /**
    * Returns the string representation of this date value.
    */
   public String toString() {
      // Output always carries a zone suffix, even for a value that was parsed without one.
      synchronized (_sdf1) {
         return _sdf1.format(_value);
      }
   }

   /**
    * Returns <code>true</code> if this date object is equal to the
    * specified object.
    */
   public boolean equals(Object obj) {
      try {
         return _value.equals(((Date)obj)._value);
      } catch (ClassCastException cce) {
         return false;
      }
   }

   /**
    * Returns the hash code value for this date object.
    */
   public int hashCode() {
      return _value.hashCode();
   }

   /**
    * This method does not do anything.
    */
   public static void validate(Object object) throws IllegalArgumentException {}
}
