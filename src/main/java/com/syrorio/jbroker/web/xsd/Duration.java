package com.syrorio.jbroker.web.xsd;

public class Duration extends Validator {

   private int _years;
   private int _months;
   private int _days;
   private int _hours;
   private int _minutes;
   private double _seconds;
   private boolean _negative;

   /**
    * This constructor does not do anything.
    */
   private Duration() {
   }
   /**
    * Creates a new instance of <code>Duration</code>.
    * @exception IllegalArgumentException Duration is invalid.
    */
   public Duration(String value) throws IllegalArgumentException {
      // Parsing fills a temporary instance, so a failed parse leaves this object unchanged.
      Duration duration = parseDuration(value);
      _years = duration._years;
      _months = duration._months;
      _days = duration._days;
      _hours = duration._hours;
      _minutes = duration._minutes;
      _seconds = duration._seconds;
      _negative = duration._negative;
   }

   /**
    * Returns this duration value.
    */
   public String getValue() {
      return toString();
   }

   /**
    * Returns the number of years in this duration value.
    */
   public int getYears() {
      return _years;
   }

   /**
    * Returns the number of months in this duration value.
    */
   public int getMonths() {
      return _months;
   }

   /**
    * Returns the number of days in this duration value.
    */
   public int getDays() {
      return _days;
   }

   /**
    * Returns the number of hours in this duration value.
    */
   public int getHours() {
      return _hours;
   }

   /**
    * Returns the number of minutes in this duration value.
    */
   public int getMinutes() {
      return _minutes;
   }

   /**
    * Returns the number of seconds in this duration value.
    */
   public double getSeconds() {
      return _seconds;
   }

   /**
    * Returns <code>true</code> if this duration value is negative.
    */
   public boolean isNegative() {
      return _negative;
   }

   /**
    * Sets this duration value.
    * @exception IllegalArgumentException Duration is invalid.
    */
   public void setValue(String string) throws IllegalArgumentException {
      Duration duration = parseDuration(string);
      _years = duration._years;
      _months = duration._months;
      _days = duration._days;
      _hours = duration._hours;
      _minutes = duration._minutes;
      _seconds = duration._seconds;
      _negative = duration._negative;
   }

   /**
    * Sets the number of years in this duration value.
    */
   public void setYears(int years) {
      _years = years;
   }

   /**
    * Sets the number of months in this duration value.
    */
   public void setMonths(int months) {
      _months = months;
   }

   /**
    * Sets the number of days in this duration value.
    */
   public void setDays(int days) {
      _days = days;
   }

   /**
    * Sets the number of hours in this duration value.
    */
   public void setHours(int hours) {
      _hours = hours;
   }

   /**
    * Sets the number of minutes in this duration value.
    */
   public void setMinutes(int minutes) {
      _minutes = minutes;
   }

   /**
    * Sets the number of seconds in this duration value.
    */
   public void setSeconds(double seconds) {
      _seconds = seconds;
   }

   /**
    * Specifies whether this duration value is negative.
    */
   public void setNegative(boolean negative) {
      _negative = negative;
   }

   /**
    * Returns the string representation of this duration value.
    */
   public String toString() {
      StringBuffer sb = new StringBuffer(32);
      // Every field is written even when it is zero, e.g. one day prints as "P0Y0M1DT0H0M0.0S";
      // seconds use Double formatting, so they always show a fraction.
      sb.append(_negative ? "-P" : "P");
      sb.append(_years);
      sb.append("Y");
      sb.append(_months);
      sb.append("M");
      sb.append(_days);

      sb.append("DT");
      sb.append(_hours);
      sb.append("H");
      sb.append(_minutes);
      sb.append("M");
      sb.append(_seconds);
      sb.append("S");

      return sb.toString();
   }

   /**
    * Returns <code>true</code> if this duration object is equal to the
    * specified object.
    */
   public boolean equals(Object obj) {
      try {
         // Equality compares the rendered text, so "P1D" and "PT24H" are not equal even though
         // they span the same time.
         return toString().equals(((Duration)obj).toString());
      } catch (ClassCastException cce) {
         return false;
      }
   }

   /**
    * Returns the hash code value for this duration object.
    */
   public int hashCode() {
      return toString().hashCode();
   }

   /**
    * Parses the specified string value as a duration value. If the
    * specified string is not a valid duration value then an exception
    * is thrown.
    * @param string The string from which to parse a duration value
    * @exception IllegalArgumentException Duration is invalid.
    * @return The duration object parsed from the specified string
    */
   private static Duration parseDuration(String string) throws IllegalArgumentException {
      // parseDuration reads each designator in order: sign, Y, M, D, then T with H, M and S. It
      // finds each letter by its first occurrence and checks its position against the earlier
      // ones.
      Duration duration = new Duration();
      duration._negative = false;

      int index = 0;
      // An empty string throws StringIndexOutOfBoundsException here. A lone "-" fails the same
      // way, because index + 1 is out of range.
      if (string.charAt(index) == '-' &&
          string.charAt(index + 1) == 'P') {
         duration._negative = true;
         index += 2;
      } else if (string.charAt(index) == 'P') {
         index++;
      } else {
         throw new IllegalArgumentException("invalid duration: " + string);
      }

      // years
      int yearspos = string.indexOf(89); //Y
      if (yearspos > 0) {
         duration._years = valueOf(string, index, yearspos);
         index = yearspos + 1;
      }

      // months; an M after the T designator denotes minutes
      int monthspos = string.indexOf(77); //M
      int timestart = string.indexOf(84); //T
      // In "PT5M" the only 'M' comes after 'T', so it is left for the minutes step.
      if (timestart > 0 && monthspos > timestart) {
         monthspos = -1;
      }
      if (monthspos > 0) {
         if (yearspos > monthspos) {
            throw new IllegalArgumentException("invalid duration: " + string);
         }

         duration._months = valueOf(string, index, monthspos);
         index = monthspos + 1;
      }

      // days
      int dayspos = string.indexOf(68); //D
      if (dayspos > 0) {
         if (monthspos > dayspos || yearspos > dayspos) {
            throw new IllegalArgumentException("invalid duration: " + string);
         }

         duration._days = valueOf(string, index, dayspos);
         index = dayspos + 1;
      }

      // hours, minutes, seconds
      int timepos = string.indexOf(84); //T
      // At least one designator is required, so a bare "P" is rejected.
      if (yearspos < 0 && monthspos < 0 && dayspos < 0 && timepos < 0) {
         throw new IllegalArgumentException("invalid duration: " + string);
      }

      if (timepos > 0) {
         if (dayspos > 0) {
            // T must follow D immediately, e.g. "P1DT2H" is accepted but "P1D2T" is not.
            if (timepos != dayspos + 1) {
               throw new IllegalArgumentException("invalid duration: " + string);
            }
         }

         index = timepos+1;

         // hours
         int hourspos = string.indexOf(72, timepos); //H
         if (hourspos > 0) {
            duration._hours = valueOf(string, index, hourspos);
            index = hourspos + 1;
         }

         // minutes
         int minutespos = string.indexOf(77, timepos); //M
         if (minutespos > 0) {
            if (hourspos > minutespos) {
               throw new IllegalArgumentException("invalid duration: " + string);
            }

            duration._minutes = valueOf(string, index, minutespos);
            index = minutespos + 1;
         }

         // seconds
         int secondspos = string.indexOf(83, timepos); //S
         if (secondspos > 0) {
            if (minutespos > secondspos) {
               throw new IllegalArgumentException("invalid duration: " + string);
            }

            // Double parsing allows a fraction, e.g. "PT1.5S" gives 1.5 seconds. A non-numeric
            // part throws NumberFormatException.
            duration._seconds = Double.valueOf(string.substring(index, secondspos)).doubleValue();
            index = secondspos + 1;

            // S must be the last character. When S is absent, the last designator must end the string.
            if (secondspos != string.length()-1) {
               throw new IllegalArgumentException("invalid duration: " + string);
            }
         }

         // A T with no H, M or S after it, as in "P1DT", is rejected.
         if (hourspos < 0 && minutespos < 0 && secondspos < 0) {
            throw new IllegalArgumentException("invalid duration: " + string);
         }
      }

      if (index != string.length()) {
         throw new IllegalArgumentException("invalid duration: " + string);
      }

      return duration;
   }

   /**
    * Converts the substring in the range of <code>begin</code> to
    * <code>end</code> to an integer value.
    * @exception NumberFormatException The substring is invalid.
    */
   private static int valueOf(String string, int begin, int end) {
      // Throws NumberFormatException when the range is empty or not an integer, and that exception
      // is not converted to IllegalArgumentException.
      return Integer.valueOf(string.substring(begin, end)).intValue();
   }

   /**
    * This method does not do anything.
    */
   public static void validate(Object object) throws IllegalArgumentException {}
}
