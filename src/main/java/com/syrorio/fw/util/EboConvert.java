/*
 * Converts arbitrary values into a requested Java, math or SQL type. Most to... methods return a
 * value already of the target type unchanged, then try strings (parsed directly, or through
 * EboParse when a locale or format applies), then other numbers and booleans, and give null for
 * anything else. toString formats locale-sensitive types through EboFormat. toClassInstance and
 * toType pick one of those methods by target Class or by a one-letter code. equals uses
 * toClassInstance to bring two values of different classes to the class ranked higher in
 * CONVERT_PRECEDENCE before comparing them, and the Class objects used for this are loaded once
 * into static fields.
 */
package com.syrorio.fw.util;

import java.io.DataOutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.SQLException;
import java.util.Locale;

/**
* Convenience methods for converting values between the basic Java, math and
* SQL data types.
*/
public class EboConvert {     
  /**
   * Both shorter overloads pass null for the format, and this one also for the locale, so Double,
   * Float and BigDecimal values fall through to their own toString() and date and time values are
   * formatted only when a locale or format is given.
   */
  public static String toString(Object object) {
    return toString (object, null, null);    
  }
    
  public static String toString(Object object, java.util.Locale locale) {
    return toString (object, locale, null);
  }

  /**
   * Checks run in order: String and byte[] first, then database LOB types, then locale-dependent
   * number and date formatting, and finally Object.toString(); null input and any LOB read or
   * decoding failure give null.
   */
  public static String toString(Object object, java.util.Locale locale, String decimalFormat) {
    if (object == null) return null;
          
    if (object instanceof java.lang.String)
      return (java.lang.String)object;

    if (object instanceof byte[]) {
      try {
        return new String((byte[])object, "UTF8");
      } catch (UnsupportedEncodingException uee) {
        return null;
      }
    }
        
    if (object instanceof Clob) {
      try {
        Clob clob = (Clob)object;
    
        // TODO this needs to be looked at.
        // It works, but chunking it would be more appropriate.
        long length = clob.length();
        // getSubString takes an int length, so a Clob longer than Integer.MAX_VALUE characters
        // cannot be read in one call and yields null here.
        if (length > Integer.MAX_VALUE)
          return null;
      
        // JDBC LOB positions start at 1, so this reads the whole text from the first character
        // into memory.
        return clob.getSubString(1, (int)clob.length());
      } catch (SQLException sqle) {
        return null;
      }
    }
        
    if (object instanceof Blob) {
      try {
        Blob blob = (Blob)object;

        // TODO this needs to be looked at.
        // It works, but chunking it would be more appropriate.
        long length = blob.length();
        // An oversized Blob gives an empty string here, while the Clob branch above gives null for
        // the same case.
        if (length > Integer.MAX_VALUE)
          return "";

        // The whole Blob is read into memory in one call and decoded as UTF-8.
        return new String(blob.getBytes(1, (int)blob.length()), "UTF8");
      } catch (SQLException sqle) {
        return null;
      } catch (UnsupportedEncodingException use) {
        return null;
      }        
    }      

    // Double and Float are formatted only when a locale is given; without one they reach the
    // default toString() at the end.
    if (((object instanceof Double) ||
          (object instanceof Float)) &&
        (locale != null)) {
      // TODO consider how to handle negative sign!!!
      return EboFormat.format(object, null, -1, -1, locale, decimalFormat);
    }

    // Dates and times go through EboFormat when either a locale or a format is supplied, so a
    // format alone is enough here, unlike the numeric branches.
    if (((object instanceof java.sql.Date) ||
         (object instanceof java.sql.Time) ||
         (object instanceof java.sql.Timestamp)) &&
         ((locale != null) || (decimalFormat != null))) {
      return EboFormat.format(object, null, -1, -1, locale, decimalFormat);
    }

    if ((object instanceof java.math.BigDecimal) &&
        (locale != null)) {
      int scale = ((BigDecimal)object).scale();
      String pattern = null;

      // Builds a pattern with one optional fractional digit per unit of scale, so the shown
      // precision follows the value: scale 3 (e.g. 1.250) gives "#.###" and scale 0 gives "#"; a
      // negative scale passes this test but the loop adds nothing, leaving "#.".
      if (scale != 0) {
        pattern = "#.";
        while (scale-- > 0)
          pattern += "#";
      } else
        pattern = "#"; // basically get at least 1 digit.

      return EboFormat.format(object, pattern, -1, -1, locale, decimalFormat);
    }
          
    // default...
    return object.toString();    
  }
  
  // --------------------------------------------------------------------------      
  public static Integer toInteger(Object object) {
    return toInteger(object, null);
  }

  /**
   * Integers come back unchanged, non-empty strings are parsed with the Integer constructor, other
   * numbers are narrowed with intValue(), and booleans map to EboMisc.ONE or EboMisc.ZERO;
   * anything else, an empty string included, gives null.
   */
  public static Integer toInteger(Object object, java.util.Locale locale) {
    if (object == null) 
      return null;
    
    if (object instanceof Integer) 
      return (Integer)object;

    // @locale not used...
          
    if (isNonEmptyString(object)) {
      try {
        // The Integer constructor accepts no surrounding spaces or decimal point, so "12 " or
        // "1.5" reach the catch and give null.
        return new Integer((String)object);
      } catch (NumberFormatException nfe) {
        return null;
      }
    }

    // intValue() truncates and wraps: Double 3.9 gives 3, and Long 5000000000 gives 705032704.
    if (object instanceof Number)        
      return EboMisc.getInteger(((Number)object).intValue());
        
    if (object instanceof Boolean)
      return (Boolean)object ? EboMisc.ONE : EboMisc.ZERO;

    return null;             
  }
  
  // --------------------------------------------------------------------------      
  public static Short toShort(Object object) {
    return toShort(object, null);
  }
  
  /**
   * Goes through toInteger and keeps the low 16 bits, so out-of-range values wrap: 70000 & 0xffff
   * is 4464, and -1 becomes 65535, which casts back to -1.
   */
  public static Short toShort(Object object, java.util.Locale locale) {    
    Integer i = toInteger(object, locale);
    
    if (i == null)
      return null;
    else
      return new Short((short)(i.intValue() & 0xffff));
  }
  
  // --------------------------------------------------------------------------      
  public static Byte toByte(Object object) {
    return toByte(object, null);
  }
  
  /**
   * Unlike toShort, the integer is clamped to the byte range before the cast, so 300 gives 127 and
   * -200 gives -128.
   */
  public static Byte toByte(Object object, java.util.Locale locale) {
    Integer i = toInteger(object, locale);
    
    if (i == null)
      return null;
    else
      return new Byte((byte)Math.max(Byte.MIN_VALUE, Math.min(i.intValue(), Byte.MAX_VALUE)));
  }
 
  // --------------------------------------------------------------------------            
  public static Long toLong(Object object) {
    return toLong(object, null);
  }
  
  /**
   * Same order of checks as toInteger, but numbers go through longValue(), so Double 2.7 gives 2
   * and booleans give 1 or 0.
   */
  public static Long toLong(Object object, java.util.Locale locale) {
    if (object == null)
      return null;

    if (object instanceof Long)
      return (Long)object;

    // @locale not used...
                
    if (isNonEmptyString(object)) {
      try {
        return new Long((String)object);
      } catch (NumberFormatException nfe) {
        return null;
      }
    }

    if (object instanceof Number)        
      return new Long(((Number)object).longValue());
    
    if (object instanceof Boolean)        
      return new Long((Boolean)object ? 1 : 0);

    return null;
  }

  // --------------------------------------------------------------------------      
  public static Double toDouble(Object object) {
    return toDouble(object, null);
  }
     
  /**
   * Without a locale, strings use Double's own parser, which expects '.' and accepts forms such as
   * "1e3"; with a locale they go to EboParse with code 'd'. Only NumberFormatException is caught,
   * so any other exception from the parse or the cast reaches the caller.
   */
  public static Double toDouble(Object object, java.util.Locale locale) {
    if (object == null)
      return null;
    
    if (object instanceof Double)
      return (Double)object;

    if (isNonEmptyString(object)) {
      try {
        if (locale == null) {
          return new Double((String)object);
        } else {
          return (Double)EboParse.parse('d', (String)object, null, -1, -1, locale, null);
        }
      } catch (NumberFormatException nfe) {
        return null;
      }
    }

    if (object instanceof Number)        
      return new Double(((Number)object).doubleValue());
    
    if (object instanceof Boolean)        
      return new Double((Boolean)object ? 1 : 0);

    return null;    
  }

  // --------------------------------------------------------------------------            
  public static Float toFloat(Object object) {
    return toFloat(object, null);
  }

  public static Float toFloat(Object object, java.util.Locale locale) {    
    if (object == null)
      return null;
    
    if (object instanceof Float)
      return (Float)object;

    if (isNonEmptyString(object)) {
      try {          
        if (locale == null) {
          return new Float((String)object);
        } else {
          Double dbl = (Double)EboParse.parse('d', (String)object, null, -1, -1, locale, null);
          return new Float(dbl.floatValue());        
        }
      } catch (NumberFormatException nfe) {
        return null;
      }
    }

    if (object instanceof Number)        
      return new Float(((Number)object).floatValue());
    
    if (object instanceof Boolean)        
      return new Float((Boolean)object ? 1 : 0);

    return null;      
  }

  // --------------------------------------------------------------------------            
  public static BigDecimal toBigDecimal(Object object) {
    return toBigDecimal(object, null);
  }
  
  /**
   * Booleans become 1 or 0, Double and Float go through their decimal text, BigInteger keeps its
   * digits, strings are parsed with the caller's locale, and remaining Number types are taken
   * through longValue().
   */
  public static BigDecimal toBigDecimal(Object object, java.util.Locale locale) {
    if (object == null)
      return null;
    
    if (object instanceof BigDecimal)
      return (BigDecimal)object;

    if (object instanceof Boolean)
      return new BigDecimal((double)(((Boolean)object) ? 1 : 0));
    
    // Works from the value's decimal text, e.g. "0.1", parsed with Locale.US because
    // Double.toString always writes '.'; only when that parse throws does it fall back to new
    // BigDecimal(double), which carries the exact binary value (0.1000000000000000055...).
    if ((object instanceof Double) | (object instanceof Float)) {
      try {         
        return (BigDecimal)EboParse.parse('N', object.toString(), null, -1, -1, java.util.Locale.US, null);
      } catch (Exception p) {
        return new BigDecimal(((Number)object).doubleValue());
      }
    }
            
    if (object instanceof BigInteger)
      return new BigDecimal((BigInteger)object);
    
    if (isNonEmptyString(object)) {
      try {         
        // Unlike the Double and Float branch, strings are parsed with the caller's locale, which
        // may be null; any exception gives null.
        return (BigDecimal)EboParse.parse('N', (String)object, null, -1, -1, locale, null);
      } catch (Exception p) {
        return null;
      }
    }
    
    // Double, Float, BigInteger and BigDecimal were handled above, so Integer, Long, Short and
    // Byte arrive here and lose nothing through longValue().
    if (object instanceof Number)
      return BigDecimal.valueOf(((Number)object).longValue());        
        
    return null;      
  }
  
  // --------------------------------------------------------------------------            
  public static Boolean toBoolean(Object object) {
    return toBoolean(object, null);
  }

  public static Boolean toBoolean(Object object, java.util.Locale locale) {
    if (object == null) 
      return null;

    if (object instanceof Boolean)
      return (Boolean)object;

    // Strings are tested without the non-empty check used elsewhere, so every string other than
    // "false" in any case or exactly "0" gives TRUE, including "" and "no".
    if (object instanceof String) {
      if (((String)object).equalsIgnoreCase("false") || 
           ((String)object).equals("0"))
        return Boolean.FALSE;
      else
        return Boolean.TRUE;    
    }

    // @locale not used...

    if (object instanceof BigInteger)
      return EboMisc.getBoolean(((BigInteger)object).signum() != 0);

    if (object instanceof BigDecimal)
      return EboMisc.getBoolean(((BigDecimal)object).signum() != 0);
                    
    // NaN compares unequal to zero and so converts to TRUE, while -0.0 equals zero and gives
    // FALSE.
    if (object instanceof Double)
      return EboMisc.getBoolean(((Double)object).doubleValue() != 0);

    if (object instanceof Float)
      return EboMisc.getBoolean(((Float)object).floatValue() != 0.0f);

    if (object instanceof Number)
      return EboMisc.getBoolean(((Number)object).longValue() != 0L);

    return null;          
  }

  // --------------------------------------------------------------------------            
  public static java.sql.Date toSqlDate(Object object) {
    return toSqlDate(object, null, null);
  }
  
  public static java.sql.Date toSqlDate(Object object, java.util.Locale locale) {
    return toSqlDate(object, locale, null);
  }
      
  /**
   * A java.sql.Date is returned as it is; any other java.util.Date, Time and Timestamp included,
   * is rewrapped with the same millisecond value; strings go to EboParse with code 'D', and any
   * parse exception gives null.
   */
  public static java.sql.Date toSqlDate(Object object, java.util.Locale locale, String decimalFormat) {
    if (object == null)  
      return null;

    if (object instanceof java.sql.Date)
      return (java.sql.Date)object;
    
    if (object instanceof java.util.Date)
      return new java.sql.Date(((java.util.Date)object).getTime());
    
    if (isNonEmptyString(object)) {
      try {         
        return (java.sql.Date)EboParse.parse('D', (String)object, null, -1, -1, locale, decimalFormat);
      } catch (Exception p) {
        return null;
      }
    }
    
    return null;
  }

  // --------------------------------------------------------------------------            
  public static java.sql.Time toTime(Object object) {
    return toTime(object, null, null);
  }
  
  public static java.sql.Time toTime(Object object, java.util.Locale locale) {
    return toTime(object, locale, null); 
  }
  
  /**
   * Same flow as toSqlDate with code 't'; a failed parse is swallowed by the empty catch and falls
   * through to the final null.
   */
  public static java.sql.Time toTime(Object object, java.util.Locale locale, String decimalFormat) {
    if (object == null) 
      return null;
    
    if (object instanceof java.sql.Time)
      return (java.sql.Time)object;
    
    if (object instanceof java.util.Date)
      return new java.sql.Time(((java.util.Date)object).getTime());
        
    if (isNonEmptyString(object)) {
      try {         
        return (java.sql.Time)EboParse.parse('t', (String)object, null, -1, -1, locale, decimalFormat); 
      } catch (Exception p) {}
    }

    return null;
  }
 
  // --------------------------------------------------------------------------            
  public static java.sql.Timestamp toTimestamp(Object object) {
    return toTimestamp(object, null, null); 
  }
  
  public static java.sql.Timestamp toTimestamp(Object object, java.util.Locale locale) {
    return toTimestamp(object, locale, null); 
  }
  
  public static java.sql.Timestamp toTimestamp(Object object, java.util.Locale locale, String decimalFormat) {
    if (object == null) 
      return null;

    // Checked before java.util.Date because Timestamp is a java.util.Date subclass; rewrapping
    // through getTime() would keep only milliseconds and drop its nanoseconds.
    if (object instanceof java.sql.Timestamp)
      return (java.sql.Timestamp)object;

    if (object instanceof java.util.Date)
      return new java.sql.Timestamp(((java.util.Date)object).getTime());
        
    if (isNonEmptyString(object)) {
      try {         
        return (java.sql.Timestamp)EboParse.parse('T', (String)object, null, -1, -1, locale, decimalFormat);
      } catch (Exception p) {}
    }
        
    return null;          
  }
  
  // --------------------------------------------------------------------------            
  /**
  * Converts the object to a byte array.  Strings are encoded as UTF8, and the
  * basic data types (Integer, Long, Double, Float, Boolean) are written in their
  * binary form.  Any other object results in an empty array.
  */
  public static byte[] toByteArray(Object object) {
    return toByteArray(object, null);
  }

  /**
   * byte[] is returned as it is and strings are encoded as UTF-8; the remaining types are written
   * through a DataOutputStream below.
   */
  public static byte[] toByteArray(Object object, java.util.Locale locale) {
    if (object == null)
      return null;

    if (object instanceof byte[])
      return (byte[])object;

    if (object instanceof String) {
      try {
        return ((String)object).getBytes("UTF8");
      } catch (UnsupportedEncodingException uee) {
        return null;
      }
    }

    // @locale not used...

    EboByteBufferOutputStream ebbos = null;
    DataOutputStream dos = null;

    // DataOutputStream writes the high byte first, so Integer 1 becomes {0,0,0,1}; Long and Double
    // take 8 bytes, Float 4, and Boolean one byte of 1 or 0. Short, Byte and every other type
    // write nothing before the buffer is read.
    try {
      ebbos = new EboByteBufferOutputStream();
      dos = new DataOutputStream(ebbos);

      if (object instanceof Integer) {
        dos.writeInt(((Integer)object).intValue());
        return ebbos.toByteArray();
      }

      if (object instanceof Long) {
        dos.writeLong(((Long)object).longValue());
        return ebbos.toByteArray();
      }

      if (object instanceof Double) {
        dos.writeDouble(((Double)object).doubleValue());
        return ebbos.toByteArray();
      }

      if (object instanceof Float) {
        dos.writeFloat(((Float)object).floatValue());
        return ebbos.toByteArray();
      }

      if (object instanceof Boolean) {
        dos.writeBoolean(((Boolean)object).booleanValue());
        return ebbos.toByteArray();
      }

      return ebbos.toByteArray();
    } catch (Exception ioe) {
      return null;
    } finally {
      // dos is still null if creating either stream failed; the resulting exception is swallowed
      // here, and the earlier catch has already chosen the return value.
      try {
        dos.close();
      } catch (Exception e) {}
    }
  }
     
  // --------------------------------------------------------------------------  
  public static String[] toStringArray(java.util.Vector vector) {
    // Each element is converted with toString(); if the vector shrinks while the loop runs,
    // elementAt throws and null is returned rather than a partly filled array.
    int size = vector.size();    
    String[] result = new String[size];

    try {
      for (int i = 0; i < size; i++)
        result[i] = vector.elementAt(i).toString();
    } catch (ArrayIndexOutOfBoundsException aioobe) {
      return null;
    }
    
    return result;
  }

  // --------------------------------------------------------------------------  
  public static Integer[] toIntegerArray(int[] primitives) {
    // Each int is boxed through EboMisc.getInteger; an empty input gives an empty array.
    Integer[] result = new Integer[primitives.length];
    
    for (int i = 0; i < primitives.length; i++) 
      result[i] = EboMisc.getInteger(primitives[i]);
      
    return result;
  }
  
  // --------------------------------------------------------------------------  
  public static Object toClassInstance(Object value, Class desiredClass) {      
    return toClassInstance(value, desiredClass, null, null);
  }
  
  public static Object toClassInstance(Object value, Class desiredClass, Locale locale) {
    return toClassInstance(value, desiredClass, locale, null);
  }
  
  /**
   * Returns the value itself when it is already an instance of desiredClass or a subclass,
   * otherwise dispatches on the exact target class, passing pattern only to the date and time
   * converters. Targets not listed, such as BigInteger or primitive classes like int.class, give
   * null.
   */
  public static Object toClassInstance(Object value, Class desiredClass, Locale locale, String pattern) {
    if ((desiredClass == null) || (value == null)) {
      return null;
    }
    
    // If it is the correct class already or a sub-class thereof, return it...
    Class actualClass = value.getClass();
    if (desiredClass.isAssignableFrom(actualClass)) {
      return value;
    }
    
    // Each Class is cached in its static field after the first lookup, so later calls skip
    // Class.forName.
    Class c = (booleanClass != null ? booleanClass : (booleanClass = classForName("java.lang.Boolean")));
    if (desiredClass.equals(c)) {
      return EboConvert.toBoolean(value, locale);
    }
    
    c = (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
    if (desiredClass.equals(c)) {
      return EboConvert.toString(value, locale);
    }
    
    c = ((integerClass != null) ? integerClass : (integerClass = classForName("java.lang.Integer")));
    if (desiredClass.equals(c))
      return EboConvert.toInteger(value, locale);

    c = ((shortClass != null) ? shortClass : (shortClass = classForName("java.lang.Short")));
    if (desiredClass.equals(c))
      return EboConvert.toShort(value, locale);

    c = ((byteClass != null) ? byteClass : (byteClass = classForName("java.lang.Byte")));
    if (desiredClass.equals(c))
      return EboConvert.toByte(value, locale);

    c = ((longClass != null) ? longClass : (longClass = classForName("java.lang.Long")));
    if (desiredClass.equals(c))
      return EboConvert.toLong(value, locale);

    c = ((doubleClass != null) ? doubleClass : (doubleClass = classForName("java.lang.Double")));
    if (desiredClass.equals(c))
      return EboConvert.toDouble(value, locale);

    c = ((floatClass != null) ? floatClass : (floatClass = classForName("java.lang.Float")));
    if (desiredClass.equals(c))
      return EboConvert.toFloat(value, locale);

    c = ((bigDecimalClass != null) ? bigDecimalClass : (bigDecimalClass = classForName("java.math.BigDecimal")));
    if (desiredClass.equals(c))
      return EboConvert.toBigDecimal(value, locale);

    c = ((sqlDateClass != null) ? sqlDateClass : (sqlDateClass = classForName("java.sql.Date")));
    if (desiredClass.equals(c))
      return EboConvert.toSqlDate(value, locale, pattern);

    c = ((timeClass != null) ? timeClass : (timeClass = classForName("java.sql.Time")));
    if (desiredClass.equals(c))
      return EboConvert.toTime(value, locale, pattern);

    c = ((timestampClass != null) ? timestampClass : (timestampClass = classForName("java.sql.Timestamp")));
    if (desiredClass.equals(c))
      return EboConvert.toTimestamp(value, locale, pattern);

    // byte.class is the primitive, so only byte[] targets take this branch, not Byte[].
    if (desiredClass.isArray() && desiredClass.getComponentType().equals(byte.class)) {
      return EboConvert.toByteArray(value, locale);
    }
    
    return null;
  }
  
  /**
   * Used by the numeric and date converters so an empty string skips the parser and falls through
   * to their final null.
   */
  private static boolean isNonEmptyString(Object object) {
    return (object instanceof String) && (((String) object).length() > 0);
  }   

  /**
  * Convenience method that returns a primitive int, instead of an Integer.
  */
  public static int toInt(Object object) {
    return toPrimitiveInteger(object);
  }
  
  /**
  * Convenience method that returns a primitive int, instead of an Integer.
  */
  public static int toPrimitiveInteger(Object object) {
    // TODO Verify this is what should occur when Integer is null
    Integer asInteger = toInteger(object);
    // A null result, whether from null input or an unconvertible value such as "abc", becomes 0,
    // so callers cannot tell it apart from a real zero.
    if (asInteger == null) 
      return 0;
    return asInteger.intValue();
  }

  /**
  * Convenience method that returns a primitive boolean, instead of a Boolean.
  */
  public static boolean toPrimitiveBoolean(Object object) {
    // TODO Verify this is what should occur when Boolean is null
    Boolean asBoolean = toBoolean(object);
    // Null input or an unconvertible value becomes false, the same as a real false.
    if (asBoolean == null) 
      return false;
    return asBoolean.booleanValue();
  }
 
  /**
  * Convenience method that returns a primitive double, instead of a Double.
  */
  public static double toPrimitiveDouble(Object object) {
    // TODO Verify this is what should occur when Double is null
    Double asDouble = toDouble(object);
    // Null input or an unparseable string becomes 0.0, the same as a real zero.
    if (asDouble == null) 
      return 0D;
    return asDouble.doubleValue();
  }
  
  /**
  * Convenience method that returns a primitive long, instead of a Long.
  */
  public static long toPrimitiveLong(Object object) {
    // TODO Verify this is what should occur when Long is null
    Long asLong = toLong(object);
    // Null input or an unparseable string becomes 0, the same as a real zero.
    if (asLong == null) 
      return 0L;
    return asLong.longValue();
  }

  public static Object toType(Object object, char type) {
    return toType(object, type, null, null);
  }

  public static Object toType(Object object, char type, java.util.Locale locale) {
    return toType(object, type, locale, null);
  }
 
  /**
   * Null input returns null before the code is checked, so an unknown code throws only for
   * non-null input. The codes 'd', 'N', 'D', 't' and 'T' are the same ones this class passes to
   * EboParse, and decimalFormat reaches only the date and time converters.
   */
  public static Object toType(Object object, char type, java.util.Locale locale, String decimalFormat) {
    if (object == null)
      return null;
    
    switch(type) {
      case 'B' :
        return toByte(object, locale);

      case 'b' :
        return toBoolean(object, locale);

      case 'N' :
        return toBigDecimal(object, locale);

      case 's' :
        return toShort(object, locale);
      
      case 'i' : 
        return toInteger(object, locale);

      case 'f' :
        return toFloat(object, locale);
        
      case 'd' :
        return toDouble(object, locale);
      
      case 'l' :
        return toLong(object, locale);
      
      case 'y' :
        return toByteArray(object, locale);

      case 'S' :
        // if the contents of this object are large, it may be better
        // to keep it an instance of a java.sql.Clob, and let the 
        // developer figure out how to use it...
        return toString(object, locale);

      case 'w' :
        return toString(object, locale);
        
      case 'D' :
        return toSqlDate(object, locale, decimalFormat);
        
      case 't' :
        return toTime(object, locale, decimalFormat);
          
      case 'T' :
        return toTimestamp(object, locale, decimalFormat);
    }
    
    // Reached only for a code with no case above; every case returns, so there is no fall-through
    // between them.
    throw new IllegalArgumentException("Unhandled type " + type + " in EboConvert.toType().");
  }

  // Ordered from the most to the least preferred class when two values are compared.
  private static final Class[] CONVERT_PRECEDENCE = new Class[]  {
    (EboConvert.timestampClass != null ? EboConvert.timestampClass : (timestampClass = classForName("java.sql.Timestamp"))),
    (EboConvert.timeClass != null ? EboConvert.timeClass : (timeClass = classForName("java.sql.Time"))),
    (EboConvert.sqlDateClass != null ? EboConvert.sqlDateClass : (sqlDateClass = classForName("java.sql.Date"))),
    (EboConvert.bigDecimalClass != null ? EboConvert.bigDecimalClass : (bigDecimalClass = classForName("java.math.BigDecimal"))),
    (EboConvert.doubleClass != null ? EboConvert.doubleClass : (doubleClass = classForName("java.lang.Double"))),
    (EboConvert.floatClass != null ? EboConvert.floatClass : (floatClass = classForName("java.lang.Float"))),
    (EboConvert.bigIntegerClass != null ? EboConvert.bigIntegerClass : (bigIntegerClass = classForName("java.math.BigInteger"))),
    (EboConvert.longClass != null ? EboConvert.longClass : (longClass = classForName("java.lang.Long"))),
    (EboConvert.integerClass != null ? EboConvert.integerClass : (integerClass = classForName("java.lang.Integer"))),
    (EboConvert.shortClass != null ? EboConvert.shortClass : (shortClass = classForName("java.lang.Short"))),
    (EboConvert.byteClass != null ? EboConvert.byteClass : (byteClass = classForName("java.lang.Byte"))),
    (EboConvert.booleanClass != null ? EboConvert.booleanClass : (booleanClass = classForName("java.lang.Boolean"))),
    (EboConvert.stringClass != null ? EboConvert.stringClass : (stringClass = classForName("java.lang.String")))
  };
  
  /**
   * These caches have no initializers, so the values stored into them while CONVERT_PRECEDENCE is
   * built, earlier in class initialization, are kept; once initialization finishes every one of
   * them is set.
   */
  private static Class timestampClass;
  private static Class timeClass;
  private static Class sqlDateClass;
  private static Class bigDecimalClass;
  private static Class doubleClass;
  private static Class floatClass;
  private static Class bigIntegerClass;
  private static Class longClass;
  private static Class integerClass;
  private static Class shortClass;
  private static Class byteClass;
  private static Class booleanClass;
  private static Class stringClass;

  public static boolean equals(Object lhs, Object rhs) {
    return equals(lhs, rhs, null, null);
  }
  
  public static boolean equals(Object lhs, Object rhs, Locale locale) {
    return equals(lhs, rhs, locale, null);
  }
  
  public static boolean equals(Object lhs, Object rhs, Locale locale, String pattern) {
    if ((lhs == null) || (rhs == null)) {
      return (lhs == rhs);
    }
    Class lhsClass = lhs.getClass();
    Class rhsClass = rhs.getClass();
    if (!lhsClass.equals(rhsClass)) {
      int lhsCP = getClassPrecedence(lhsClass);
      int rhsCP = getClassPrecedence(rhsClass);
      if (lhsCP < rhsCP) {
        rhs = toClassInstance(rhs, lhsClass, locale, pattern);
      }
      else {
        lhs = toClassInstance(lhs, rhsClass, locale, pattern);
      }
    }
    // compareTo lets 1.0 and 1.00 match, which BigDecimal.equals rejects because their scales
    // differ; if converting rhs failed it is null here and the result is false.
    if (lhs instanceof BigDecimal) {
      return (rhs != null) && (((Comparable) lhs).compareTo(rhs) == 0);
    }
    else {
      return EboMisc.equals(lhs, rhs);
    }
    
  }
  
  /**
   * Returns the index of the first listed class that c is or extends; a class matching none ranks
   * 9999, after every listed one, so it is the side that gets converted.
   */
  private static int getClassPrecedence(Class c) {
    for (int i = 0; i < CONVERT_PRECEDENCE.length; i++) {
      if (CONVERT_PRECEDENCE[i].isAssignableFrom(c)) {
        return i;
      }
    }
    return 9999;
  }
  
  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked error, so the static array
   * initializer and the lazy lookups can call this without a try block.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
}
