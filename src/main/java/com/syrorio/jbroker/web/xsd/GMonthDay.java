package com.syrorio.jbroker.web.xsd;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * The xsd:gMonthDay type as described in the XML Schema specification.
 */
public class GMonthDay extends Validator {
   // Tried with an RFC 822 offset, then a zone name, then none, so a zone is not dropped.
   private static final SimpleDateFormat _sdf1 = new SimpleDateFormat("--MM-dd ZZZ");
   private static final SimpleDateFormat _sdf2 = new SimpleDateFormat("--MM-dd zzz");
   private static final SimpleDateFormat _sdf3 = new SimpleDateFormat("--MM-dd");
   
   private java.util.Date _value;

   /**
    * Creates a new instance of <code>GMonthDay</code>.
    */
   public GMonthDay(String value) throws IllegalArgumentException {
      // With no year in the pattern, the parsed Date falls in the SimpleDateFormat default
      // year.
      setValue(value);
   }

   /**
    * Returns this GMonthDay value.
    */
   public String getValue() {
      return toString();
   }

   /**
    * Returns the number of the month in this GMonthDay object.
    */
   public int getMonth() {
      // java.util.Date.getMonth is zero-based, so one is added to give 5 for a parsed "--05-01".
      return _value.getMonth() + 1;
   }

   /**
    * Returns the number of the day of month in this GMonthDay object.
    */
   public int getDay() {
      return _value.getDate();
   }

   /**
    * Sets this GMonthDay value.
    */
   public void setValue(java.util.Date value) throws IllegalArgumentException {
      _value = value;
   }

   /**
    * Sets this GMonthDay value.
    */
   public void setValue(String value) throws IllegalArgumentException {
      synchronized (_sdf1) {
      try {
         _value = _sdf1.parse(value);
      } catch (ParseException pe1) {
         try {
            _value = _sdf2.parse(value);
         } catch (ParseException pe2) {
            try {
               _value = _sdf3.parse(value);
            } catch (ParseException pe3) {
               throw new IllegalArgumentException("failed to parse gMonthDay: " + value);
            }
         }
      }
      }
   }

   /**
    * Returns <code>true</code> if this GMonthDay object is equal to the
    * specified object.
    */
   public boolean equals(Object obj) {
      try {
         return _value.equals(((GMonthDay)obj)._value);
      } catch (ClassCastException cce) {
         return false;
      }
   }

   /**
    * Returns the hash code value for this GMonthDay object.
    */
   public int hashCode() {
      return _value.hashCode();
   }

   /**
    * Returns the string representation of this GMonthDay value.
    */
   public String toString() {
      // Output always uses the zone-name pattern, so a value parsed without a zone still prints
      // with one.
      synchronized (_sdf1) {
         return _sdf2.format(_value);
      }
   }

   /**
    * This method does not do anything.
    */
   public static void validate(Object object) throws IllegalArgumentException {}
}
