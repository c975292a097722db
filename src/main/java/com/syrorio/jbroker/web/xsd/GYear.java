package com.syrorio.jbroker.web.xsd;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * The xsd:gYear type as described in the XML Schema specification.
 */
public class GYear extends Validator {
   /**
    * The three patterns are tried in order: year with an RFC 822 offset, year with a zone name,
    * then bare year, so a zone is not dropped. The static formatters are shared between threads;
    * each use locks the formatter.
    */
   private static final SimpleDateFormat _sdf1 = new SimpleDateFormat("yyyy ZZZ");
   private static final SimpleDateFormat _sdf2 = new SimpleDateFormat("yyyy zzz");
   private static final SimpleDateFormat _sdf3 = new SimpleDateFormat("yyyy");
   
   private java.util.Date _value;

   /**
    * Creates a new instance of <code>GYear</code>.
    */
   public GYear(String value) throws IllegalArgumentException {
      // A null value fails inside parse, before any IllegalArgumentException is thrown.
      setValue(value);
   }

   /**
    * Returns this GYear value.
    */
   public String getValue() {
      return toString();
   }

   /**
    * Returns the year in this gYear value.
    */
   public int getYear() {
      // java.util.Date.getYear returns the year minus 1900, so 1900 is added back.
      return _value.getYear() + 1900;
   }

   /**
    * Sets this GYear value.
    */
   public void setValue(java.util.Date value) throws IllegalArgumentException {
      _value = value;
   }

   /**
    * Sets this GYear value.
    */
   public void setValue(String value) throws IllegalArgumentException {
      try {
         synchronized (_sdf1) { _value = _sdf1.parse(value); }
      } catch (ParseException pe1) {
         try {
            synchronized (_sdf2) { _value = _sdf2.parse(value); }
         } catch (ParseException pe2) {
            try {
               synchronized (_sdf3) { _value = _sdf3.parse(value); }
            } catch (ParseException pe3) {
               throw new IllegalArgumentException("failed to parse gYear: " + value);
            }
         }
      }
   }

   /**
    * Returns <code>true</code> if this GYear object is equal to the
    * specified object.
    */
   public boolean equals(Object obj) {
      try {
         return _value.equals(((GYear)obj)._value);
      } catch (ClassCastException cce) {
         return false;
      }
   }

   /**
    * Returns the hash code value for this GYear object.
    */
   public int hashCode() {
      return _value.hashCode();
   }

   /**
    * Returns the string representation of this GYear value.
    */
   public String toString() {
      // Output always uses the zone-name pattern, whichever pattern parsed the input.
      synchronized (_sdf2) { return _sdf2.format(_value); }
   }

   /**
    * This method does not do anything.
    */
   public static void validate(Object object) throws IllegalArgumentException {}
}
