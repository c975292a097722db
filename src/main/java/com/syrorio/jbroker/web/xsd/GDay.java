package com.syrorio.jbroker.web.xsd;

/**
 * The xsd:gDay type as described in the XML Schema specification.
 */
public class GDay extends Validator {
   /**
    * Only the day number is kept; any timezone text in the input is not kept.
    */
   private int _day;

   /**
    * This constructor does not do anything.
    */
   private GDay() {
   }

   /**
    * Creates a new instance of <code>GDay</code>.
    * @exception IllegalArgumentException GDay is invalid.
    */
   public GDay(String value) throws IllegalArgumentException {
      // Parses into a temporary object, so invalid input throws without changing state.
      GDay gDay = parseGDay(value);
      _day = gDay._day;
   }

   /**
    * Returns this GDay value.
    */
   public String getValue() {
      return toString();
   }

   /**
    * Returns the day of month in this GDay object.
    */
   public int getDay() {
      return _day;
   }

   /**
    * Sets this GDay value.
    * @exception IllegalArgumentException GDay is invalid.
    */
   public void setValue(String string) throws IllegalArgumentException {
      GDay gDay = parseGDay(string);
      _day = gDay._day;
   }

   /**
    * Sets the day of month in this GDay object.
    */
   public void setDay(int day) {
      _day = day;
   }

   /**
    * Returns the string representation of this GDay value.
    */
   public String toString() {
      // toString does not pad single-digit days, e.g. day 5 gives "---5", not "---05".
      StringBuffer sb = new StringBuffer(5);
      sb.append("---");
      sb.append(_day);
      return sb.toString();
   }

   /**
    * Returns <code>true</code> if this GDay object is equal to the
    * specified object.
    */
   public boolean equals(Object obj) {
      try {
         return _day == ((GDay)obj)._day;
      } catch (ClassCastException cce) {
         return false;
      }
   }

   /**
    * Returns the hash code value for this GDay object.
    */
   public int hashCode() {
      return _day;
   }

   /**
    * Parses the specified string value as a gDay value. If the
    * specified string is not a valid gDay value then an exception
    * is thrown.
    * @param string The string from which to parse a gDay value
    * @exception IllegalArgumentException GDay is invalid.
    * @return The gDay object parsed from the specified string
    */
   private static GDay parseGDay(String string) throws IllegalArgumentException {
      GDay gDay = new GDay();

      // Rejects null and empty input before any character is examined.
      if (string == null || string.length() == 0) {
         throw new IllegalArgumentException("invalid gDay: " + string);
      }

      int begin = 0;
      // Any run of leading dashes is skipped, in any number, and any other non-digit character is
      // rejected.
      while (begin < string.length() && !Character.isDigit(string.charAt(begin))) {
         if (string.charAt(begin) != '-') {
            throw new IllegalArgumentException("invalid gDay: " + string);
         }
         begin++;
      }
      // Input made only of dashes, such as "---", has no digits and is rejected.
      if (begin == string.length()) {
         throw new IllegalArgumentException("invalid gDay: " + string);
      }

      int end = begin;
      // Parsing stops at the first non-digit, so trailing text such as a zone in "---15Z" is
      // ignored.
      while (end < string.length() && Character.isDigit(string.charAt(end))) {
         end++;
      }
      gDay._day = valueOf(string, begin, end);
      // Only an upper bound is checked, so day 0 is accepted.
      if (gDay._day > 31) {
         throw new IllegalArgumentException("invalid gDay: " + string);
      }

      return gDay;
   }

   /**
    * Converts the substring of specified string in the range of
    * <code>begin</code> to <code>end</code> to an integer value.
    * Throws an exception if the substring is invalid.
    */
   private static int valueOf(String string, int begin, int end) {
      return Integer.valueOf(string.substring(begin, end)).intValue();
   }

   /**
    * This method does not do anything.
    */
   public static void validate(Object object) throws IllegalArgumentException {}
}
