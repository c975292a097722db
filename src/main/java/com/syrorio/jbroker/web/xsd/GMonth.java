package com.syrorio.jbroker.web.xsd;

/**
 * The xsd:gMonth type as described in the XML Schema specification.
 */
public class GMonth extends Validator {
   /**
    * Only the month number is kept; characters after its digits are not kept.
    */
   private int _month;

   /**
    * This constructor does not do anything.
    */
   private GMonth() {
   }

   /**
    * Creates a new instance of <code>GMonth</code>.
    * @exception IllegalArgumentException GMonth is invalid.
    */
   public GMonth(String value) throws IllegalArgumentException {
      GMonth gMonth = parseGMonth(value);
      _month = gMonth._month;
   }

   /**
    * Returns this GMonth value.
    */
   public String getValue() {
      return toString();
   }

   /**
    * Returns the month in this GMonth object.
    */
   public int getMonth() {
      return _month;
   }

   /**
    * Sets this GMonth value.
    * @exception IllegalArgumentException GMonth is invalid.
    */
   public void setValue(String string) throws IllegalArgumentException {
      GMonth gMonth = parseGMonth(string);
      _month = gMonth._month;
   }

   /**
    * Sets the month in this GMonth object.
    */
   public void setMonth(int month) {
      _month = month;
   }

   /**
    * Returns <code>true</code> if this GMonth object is equal to the
    * specified object.
    */
   public boolean equals(Object obj) {
      try {
         return _month == ((GMonth)obj)._month;
      } catch (ClassCastException cce) {
         return false;
      }
   }

   /**
    * Returns the hash code value for this GMonth object.
    */
   public int hashCode() {
      return _month;
   }

   /**
    * Returns the string representation of this GMonth value.
    */
   public String toString() {
      // toString does not pad single-digit months, e.g. month 3 gives "--3--".
      StringBuffer sb = new StringBuffer(6);
      sb.append("--");
      sb.append(_month);
      sb.append("--");
      return sb.toString();
   }

   /**
    * Parses the specified string value as a gMonth value. If the
    * specified string is not a valid gMonth value then an exception
    * is thrown.
    * @param string The string from which to parse a gMonth value
    * @exception IllegalArgumentException GMonth is invalid.
    * @return The gMonth object parsed from the specified string
    */
   private static GMonth parseGMonth(String string) throws IllegalArgumentException {
      GMonth gMonth = new GMonth();

      // Rejects null and empty input before any character is examined.
      if (string == null || string.length() == 0) {
         throw new IllegalArgumentException("invalid gMonth: " + string);
      }

      int begin = 0;
      // Any number of leading dashes is skipped, and any other non-digit character is rejected.
      while (begin < string.length() && !Character.isDigit(string.charAt(begin))) {
         if (string.charAt(begin) != '-') {
            throw new IllegalArgumentException("invalid gMonth: " + string);
         }
         begin++;
      }
      // A string of only dashes has no digits and is rejected.
      if (begin == string.length()) {
         throw new IllegalArgumentException("invalid gMonth: " + string);
      }

      int end = begin;
      // Digits are read up to the first non-digit, so the trailing "--" in "--05--" is ignored.
      while (end < string.length() && Character.isDigit(string.charAt(end))) {
         end++;
      }
      gMonth._month = valueOf(string, begin, end);
      // Only an upper bound is checked, so month 0 passes.
      if (gMonth._month > 12) {
         throw new IllegalArgumentException("invalid gMonth: " + string);
      }

      return gMonth;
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
