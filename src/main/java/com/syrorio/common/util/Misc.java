package com.syrorio.common.util;

import java.awt.FontMetrics;
import java.io.DataInputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Miscellaneous objects and methods that are used by multiple
 * clients.
 */
public class Misc {

  /* constants to save space by using common instances.
   */
  public static final Integer MINUS_ONE = new Integer(-1);
  public static final Integer ZERO = new Integer(0);
  public static final Integer ONE = new Integer(1);
  public static final Integer TWO = new Integer(2);
  public static final Integer THREE = new Integer(3);
  public static final Integer FOUR = new Integer(4);
  public static final Integer FIVE = new Integer(5);
  public static final Integer SIX = new Integer(6);
  public static final Integer SEVEN = new Integer(7);
  public static final Integer EIGHT = new Integer(8);
  public static final Integer NINE = new Integer(9);
  public static final Integer TEN = new Integer(10);
  
  public static final Double MINUS_ONE_D = new Double(-1);
  public static final Double ZERO_D = new Double(0);
  public static final Double ONE_D = new Double(1);
  public static final Double TWO_D = new Double(2);
  public static final Double THREE_D = new Double(3);
  public static final Double FOUR_D = new Double(4);
  public static final Double FIVE_D = new Double(5);
  public static final Double SIX_D = new Double(6);
  public static final Double SEVEN_D = new Double(7);
  public static final Double EIGHT_D = new Double(8);
  public static final Double NINE_D = new Double(9);
  public static final Double TEN_D = new Double(10);


  /** returns a boolean as an object */
  public static final Boolean getBoolean(boolean b) {
    return b ? Boolean.TRUE : Boolean.FALSE;
  }
  
  
  /** returns an int as an object */
  public static final Integer getInteger(int i) {
    Integer obj = null;
    
    switch (i) {
      case -1:
        obj = MINUS_ONE;
        break;
      case 0:
        obj = ZERO;
        break;
      case 1:
        obj = ONE;
        break;
      case 2:
        obj = TWO;
        break;
      case 3:
        obj = THREE;
        break;
      case 4:
        obj = FOUR;
        break;
      case 5:
        obj = FIVE;
        break;
      case 6:
        obj = SIX;
        break;
      case 7:
        obj = SEVEN;
        break;
      case 8:
        obj = EIGHT;
        break;
      case 9:
        obj = NINE;
        break;
      case 10:
        obj = TEN;
        break;
      default:
        obj = new Integer(i);
    }
    return obj;
  }

  
  /** returns an double as an object */
  public static final Double getDouble(double d) {
    Double obj = null;
    
    if (d == -1) {
      obj = MINUS_ONE_D;
    }
    else if (d == 0) {
      obj = ZERO_D;
    }
    else if (d == 1) {
      obj = ONE_D;
    }
    else if (d == 2) {
      obj = TWO_D;
    }
    else if (d == 3) {
      obj = THREE_D;
    }
    else if (d == 4) {
      obj = FOUR_D;
    }
    else if (d == 5) {
      obj = FIVE_D;
    }
    else if (d == 6) {
      obj = SIX_D;
    }
    else if (d == 7) {
      obj = SEVEN_D;
    }
    else if (d == 8) {
      obj = EIGHT_D;
    }
    else if (d == 9) {
      obj = NINE_D;
    }
    else if (d == 10) {
      obj = TEN_D;
    }
    else obj = new Double(d);
    
    return obj;
  }

  
  /**
   * Returns defaultValue for a null wrapper, so callers need no null check.
   */
  public static final int getIntValue(Integer i, int defaultValue) {
    return (i == null) ? defaultValue : i.intValue();
  }


  
  public static String getLimitedString(Object value, int limit) {
    return getLimitedString(value,limit,false);
  }

  public static String getLimitedString(Object value, int limit, boolean noEllipsis) {
    return getLimitedString(value,null,limit,noEllipsis);
  }
  
  /**
   * Builds a one-line preview of value that fits within limit. Without fm, limit is a character
   * count. With fm, limit is a pixel width and is turned into a character count by findLimit. A
   * null value gives "". A String[] uses only its trimmed first element and always counts as
   * chopped when there is more than one element, so an ellipsis follows. An empty String[] gives
   * "".
   */
  public static String getLimitedString(Object value, FontMetrics fm, int limit, boolean noEllipsis) {
    
    String s = ""; // empty string
    boolean chopped = false;
    
    if (value instanceof String[]) {
      String[] stringarray = (String[])value;
      if (stringarray.length > 0) s = stringarray[0].trim();
      if (stringarray.length > 1) chopped=true;
    }
    else if (value != null) {
      // use tostring to allow any type of object to be passed in
      s = value.toString().trim();
    }

    // check if using the fontmetrics
    if (fm!=null)
      limit=findLimit(s,fm,limit,noEllipsis);

    // make sure asking limit with fontmetrics or length
    if (s.length()>limit) {
      s=s.substring(0,limit);
      chopped=true;
    }

    // if string contained carriage or line feeds then show 3 dots
    // NOTE: the chopped check makes sure will not add extra three dots
    int i = s.indexOf('\n');
    int j = s.indexOf('\r');
    if (j>=0) {
      if (j<s.length()-1)
        chopped=true;
      s = s.substring(0,j);
      i = s.indexOf('\n');
    }
    if (i>=0) {
      if (i<s.length()-1)
        chopped=true;
      s = s.substring(0,i);
    }
    // if chopped then add three dots
    if (chopped && !noEllipsis)
      s=s+"...";

    return s;
  }

  //****************************************************
  //****************************************************
  private static int findLimit(String s,FontMetrics fm,int limitWidth,boolean noEllipsis) {
     // binary search through string to find max length that will fit in space
    
    // if no ellipsis then the width will be zero
    int extraWidth=(noEllipsis) ? 0 : fm.stringWidth("...");
    
    char[] chars=s.toCharArray();
    int min,max;
    min=0;
    max=chars.length;
    // binary search until comes to single character
    while(min<max) {
      int mid=(min+max)/2;
      int w=fm.charsWidth(chars,0,mid)+extraWidth;
      if (w>=limitWidth)
        max=mid;
      else {
        if (min==mid)
          break;
        min=mid;
      }
    }
    // the max will equal string length at max
    return max;
  }

  
  /**
   * Parses an optional leading '-' followed by decimal digits only. A '+', spaces, or any other
   * character returns defaultvalue, as do null, "" and a lone "-". For example, "-42" gives -42
   * and "4 2" gives defaultvalue.
   */
  public static int stringToInt(String s, int defaultvalue) {
    if (s == null) return defaultvalue;
    int sign = 1;
    int i = 0,len = s.length();
    if (len == 0) return defaultvalue;
    char c = s.charAt(0);
    if (c == '-') {
      sign = -1;
      i = 1;
      if (len == 1) return defaultvalue;
    }
    int value = 0;
    do {
      c = s.charAt(i);
      if (c > '9' || c < '0') return defaultvalue;
      value = value * 10 + (c - '0');
    }
    while (++i < len);
    return value * sign;
  }


  /**
   * Compares element by element when obj1 is an int[], byte[] or Object[]. Nested Object[]
   * elements recurse through this method. When obj2 is a different array type, the cast fails and
   * the result is false. Any other type falls back to obj1.equals(obj2).
   */
  public static boolean equals(Object obj1, Object obj2) {
    if (obj1 == obj2) return true;
    if (obj1 == null || obj2 == null) return false;

    // if it is a primitive array
    if (obj1 instanceof int[]) {
      try {
        return equals((int[]) obj1, (int[]) obj2);
      }
      catch (ClassCastException ex) {
        return false; // it isnt the same array type
      }
    }
    else if (obj1 instanceof byte[]) {
      try {
        return equals((byte[]) obj1, (byte[]) obj2);
      }
      catch (ClassCastException ex) {
        return false; // it isnt the same array type
      }
    }
    else if (obj1 instanceof Object[]) {
      try {
        return equals((Object[]) obj1, (Object[]) obj2);
      }
      catch (ClassCastException ex) {
        return false; // it isnt the same array type
      }
    }
    return obj1.equals(obj2);
  }

  /**
   * Two nulls are equal, one null is not, and equal lengths with equal elements in order are
   * equal.
   */
  public static boolean equals(int[] array1, int[] array2) {
    if (array1 == array2) return true;
    // if either null then not equal
    if (array1 == null || array2 == null) return false;

    int count = array1.length;
    // if lengths differ then not equal
    if (count != array2.length) return false;

    // check every element of the arrays for equality
    for (int i = 0; i < count; i++) {
      if (array1[i] != array2[i]) return false;
    }
    return true;
  }

  public static boolean equals(byte[] array1, byte[] array2) {
    if (array1 == array2) return true;
    // if either null then not equal
    if (array1 == null || array2 == null) return false;

    int count = array1.length;
    // if lengths differ then not equal
    if (count != array2.length) return false;

    // check every element of the arrays for equality
    for (int i = 0; i < count; i++) {
      if (array1[i] != array2[i]) return false;
    }
    return true;
  }

  /**
   * Elements are compared with equals(Object,Object), so null elements and nested arrays are
   * handled.
   */
  public static boolean equals(Object[] array1, Object[] array2) {
    if (array1 == array2) return true;
    // if either null then not equal
    if (array1 == null || array2 == null) return false;

    int count = array1.length;
    // if lengths differ then not equal
    if (count != array2.length) return false;

    // check every element of the arrays for equality
    for (int i = 0; i < count; i++) {
      if (!equals(array1[i], array2[i])) return false;
    }
    return true;
  }


  /** concat two arrays. none of the types are being converted */
  public static Object[] arrayConcat(Object[] ary1, Object[] ary2) {
    if (ary1==null) {
      if (ary2==null)
        return null;
      return ary2;
    }
    if (ary2==null)
      return ary1;
    return arrayConcat(ary1,ary2,ary1.getClass().getComponentType());
  }


  /** concat two arrays. none of the types are being converted */
  public static Object[] arrayConcat(Object[] ary1, Object[] ary2, Class componentType) {
    if (ary1==null) {
      if (ary2==null)
        return null;
      return ary2;
    }
    if (ary2==null)
      return ary1;

    Object[] result = (Object[]) Array.newInstance(componentType, ary1.length + ary2.length);
    System.arraycopy(ary1, 0, result, 0, ary1.length);
    System.arraycopy(ary2, 0, result, ary1.length, ary2.length);
    return result;
  }

  
  /** remove an array element by checking if each element 'equals' the match value */
  public static Object[] removeArrayElement(Object[] array, Object obj) {
    int ndx = indexOf(array,obj);
    if (ndx<0)
      return array;
    return removeArrayElement(array,ndx);
  }

  /** remove  array element at a specific index */
  public static Object[] removeArrayElement(Object[] array, int ndx) {
    if (ndx<0 || ndx>=array.length)
      return array; // error return original array instance
    
    Class componentType = array.getClass().getComponentType();
    Object[] result = (Object[]) Array.newInstance(componentType, array.length - 1);
    System.arraycopy(array, 0, result, 0, ndx);
    System.arraycopy(array, ndx + 1, result, ndx, array.length - ndx - 1);
    return result;
  }

  
  
  public static Vector arrayToVector(Object[] array) {
    Vector v=new Vector(array.length);
    addArrayElementsToVector(v,array);
    return v;
  }

  public static void addArrayElementsToVector(Vector v,Object[] array) {
    for (int ndx=0; ndx<array.length; ndx++)
      v.addElement(array[ndx]);
  }


  public static Object[] vectorToArray(Vector v, Class componentType) {
    int size=v.size();
    Object[] array=(Object[]) Array.newInstance(componentType,size);
    v.copyInto(array);
    return array;
  }


  /**
   * componentType must be a supertype of every element, otherwise the copy into the typed array
   * fails.
   */
  public static Object[] enumToArray(Enumeration enumeration, Class componentType) {
    List l = enumToArrayList(enumeration);
    return listToArray(l,componentType);
  }


  // The array must be big enough to hold all the objects, ndx is 0 based
  public static int enumToArray(Enumeration enumeration, Object[] array) {
    int ndx=0;
    while(enumeration.hasMoreElements()) {
      array[ndx++]=enumeration.nextElement();
    }
    return ndx;
  }


  // returns the number of elements added to the vector
  public static int enumToVector(Enumeration enumeration, Vector v) {
    int ndx=0;
    while(enumeration.hasMoreElements()) {
      v.addElement(enumeration.nextElement());
      ndx++;
    }
    return ndx;
  }


  public static ArrayList enumToArrayList(Enumeration enumeration) {
    ArrayList list = new ArrayList();
    while(enumeration.hasMoreElements()) {
      list.add(enumeration.nextElement());
    }
    return list;
  }
  

  public static ArrayList iterToArrayList(Iterator iter) {
    ArrayList list = new ArrayList();
    while(iter.hasNext()) {
      list.add(iter.next());
    }
    return list;
  }
  

  /**
   * The array is pre-sized, so toArray fills and returns that same array.
   */
  public static Object[] listToArray(List list, Class componentType) {
    int size=list.size();
    Object[] array=(Object[]) Array.newInstance(componentType,size);
    return list.toArray(array);
  }


  public static void addArrayElementsToList(List l, Object[] array) {
    addArrayElementsToList(l, array, false);
  }

  /**
   * With unique set, elements already in l, tested by equals, are skipped. Null elements are
   * always skipped.
   */
  public static void addArrayElementsToList(List l, Object[] array, boolean unique) {
    if (array != null) {
      for (int ndx = 0; ndx < array.length; ndx++)
        addElementToList(l, array[ndx], unique);
    }
  }


  /**
   * A null or empty source list adds nothing.
   */
  public static void addListElementsToList(List result, List list, boolean unique) {
    if (!isEmpty(list)) {
      int count = list.size();
      for (int ndx = 0; ndx < count; ndx++)
        addElementToList(result, list.get(ndx), unique);
    }
  }



  public static void addElementToList(List l, Object elem, boolean unique) {
    if (elem != null && (!unique || !l.contains(elem)))
      l.add(elem);
  }


  /**
   * Writes a separator before every element, then drops the first one, so [a,b] with ',' gives
   * "a,b". The array must be non-empty and must not contain nulls.
   */
  public static String arrayToString(Object[] ary, char sep) {
    StringBuffer buf=new StringBuffer();
    for(int ndx=0;ndx<ary.length;ndx++) {
      buf.append(sep);
      buf.append(ary[ndx].toString());
    }
    // strip first separator character
    return buf.substring(1);
  }


  /**
   * Same layout as arrayToString. The list must be non-empty and must not contain nulls.
   */
  public static String listToString(List list,char sep) {
    StringBuffer buf=new StringBuffer();
    int size=list.size();
    for (int ndx=0; ndx<size; ndx++) {
      buf.append(sep);
      buf.append(list.get(ndx).toString());
    }
    return buf.substring(1);
  }



  /**
   * True only when every bit in bits is set in flags. For example, flags 0b1011 with bits 0b0011
   * gives true. Empty bits always gives true.
   */
  public static boolean bitsSet(int flags, int bits) {
    return (flags&bits) == bits;
  }


  public static int clrBits(int flags, int bits) {
    return flags&(~bits);
  }


  /**
   * Only tests for "://". urlStr must not be null.
   */
  public static boolean isAbsoluteUrlStr(String urlStr) {
    return urlStr.indexOf("://") >= 0;
  }

   /** Simple substring matching doesn't cut it. Write your own;
   *  * does not work with wildcards (*, ?, %, _, etc).  By convention, the SQL
   *   * standard states that simple pattern matching gives a position >= 1
   *   * @param pattern Should have no wildcards (or else it works like a wildcard)
   *   * @return position of pattern found in array, using -1 to mean not found.
   *    */
  public static long position(byte[] array,byte[] pattern) {
    // The result is 1-based, as in SQL, with -1 for no match. Two empty arrays give 1 and one
    // empty array gives -1. For example, array {5,6,7} with pattern {6,7} gives 2. The loop stops
    // at the first match because rc is no longer -1.
    long rc = -1;
    int array_count = array.length;
    int pattern_count = pattern.length;

    // Special case of both patterns being zero length
    if (array.length == 0 && pattern.length == 0) rc = 1;

    // If one is zero length, then the other is not, so we return no-match.
    else if (array.length == 0 || pattern.length == 0) rc = -1;
    else

      // Do it the old fashioned way
      for (int i = 0; i + (pattern_count - 1) < array_count && rc == -1; i++) {
        rc = i + 1;
        for (int pattern_iter = 0; pattern_iter < pattern_count; pattern_iter++)
          if (array[i + pattern_iter] != pattern[pattern_iter]) {
            // mismatch found
            rc = -1;
            break;
          }
      }

      return rc;
    }


  public static boolean contains(Object[] array, Object obj) {
    return indexOf(array,obj)>=0;
  }


  /**
   * Uses equals(Object,Object), so a null obj finds the first null element and array elements are
   * compared by content.
   */
  public static int indexOf(Object[] array, Object obj) {
    int count=array.length;
    for(int i=0;i<count;i++) {
      if (equals(array[i],obj))
        return i;
    }
    return -1;
  }


  public static boolean contains(int[] array, int x) {
    int count=array.length;
    for(int i=0;i<count;i++) {
      if (array[i]==x)
        return true;
    }
    return false;
  }


  /**
   * True when every element of list1 occurs in list2. Duplicates are not counted, and an empty
   * list1 gives true. Elements of list1 must not be null.
   */
  public static boolean isEachInList(Object[] list1, Object[] list2) {
    int count=list1.length;
    int count2=list2.length;
    for(int ndx=0;ndx<count;ndx++) {
      Object obj=list1[ndx];
      int ndx2=0;
      while (ndx2<count2) {
        if (obj.equals(list2[ndx2]))
          break;
        ndx2++;
      }
      if (ndx2==count2)
        return false;
    }
    return true;
  }



    public static boolean isEmpty(List list) {
    return list == null || list.size() == 0;
  }


  public static boolean isEmpty(Object[] ary) {
    return ary == null || ary.length == 0;
  }



  /* Helper function returns true if a string is null, empty, or all blanks. */
  public static boolean emptyString(String s) {
    return ((s == null) || (s.trim().length() == 0));
  }

  /**
   * A shared zero-length array. It is safe to share because it has no slots to change.
   */
  public static final String[] m_emptyStringArray = new String[0];


  /**
   * String of spaces for indenting.
   */
  private static final String m_tabs =
              "                                                                              ";
  private static final int m_indentSpace = 2;
  static final int LOMASK = 15;


  /**
   * Utility returns a string of spaces for indenting tree data
   * using the m_indentSpace value for the number of spaces per indent
   * level.
   *
   * @param indentLevel - number of indents needed
   *
   * @return the string with number of indents * m_indentSpace
   *          spaces.
   */
  public static final String getIndent(int indentLevel) {
    // Two spaces per level. indentLevel must be non-negative, and indentLevel * 2 must not exceed
    // the length of m_tabs, or substring throws.
    return m_tabs.substring(0, (indentLevel * m_indentSpace));
  }


  public static void printArray(String msg, Object[] array, int indent) {
    printArray(System.out, msg, array, indent);
  }

  public static void printArray(PrintStream out, String msg, Object[] array, int indent) {
    out.println(getIndent(indent) + msg);
    if (array != null) {
      for (int ndx = 0; ndx < array.length; ndx++) {
        out.println(getIndent(indent+1) + array[ndx]);
      }
    }
    else
      out.println(getIndent(indent+1) + "Array arg was null!");
  }

  public static void printList(String msg, List list, int indent) {
    printList(System.out, msg, list, indent);
  }

  public static void printList(PrintStream out, String msg, List list, int indent) {
    out.println(getIndent(indent) + msg);
    if (list != null) {
      int count = list.size();
      for (int ndx = 0; ndx < count; ndx++) {
        out.println(getIndent(indent+1) + list.get(ndx));
      }
    }
    else
      out.println(getIndent(indent+1) + "List arg was null!");
  }


  public static void printMap(String msg, Map map, int indent) {
    printMap(System.out, msg, map, indent);
  }

  public static void printMap(PrintStream out, String msg, Map map, int indent) {
    out.println(getIndent(indent) + msg);
    if (map != null) {
      Iterator iter = map.keySet().iterator();
      while(iter.hasNext()) {
        Object key = iter.next();
        Object value = map.get(key);
        out.println(getIndent(indent+1) + key + "=" + value);
      }
    }
    else
      out.println(getIndent(indent+1) + "Map arg was null!");
  }

  public static void printEnumeration(String msg, Enumeration e, int indent) {
    printEnumeration(System.out, msg, e, indent);
  }

 public static void printEnumeration(PrintStream out, String msg, Enumeration e, int indent) {
   out.println(getIndent(indent) + msg);
   if (e != null) {
     while(e.hasMoreElements()) {
       out.println(getIndent(indent+1) + e.nextElement());
     }
   }
   else
     out.println(getIndent(indent+1) + "Enumeration arg was null!");
 }

 public static void printIterator(String msg, Iterator iter, int indent) {
   printIterator(System.out, msg, iter, indent);
 }

 public static void printIterator(PrintStream out, String msg, Iterator iter, int indent) {
   out.println(getIndent(indent) + msg);
   if (iter != null) {
     while(iter.hasNext()) {
       out.println(getIndent(indent+1) + iter.next());
     }
   }
   else
     out.println(getIndent(indent+1) + "Iterator arg was null!");
 }



  /**
   * Each comma-separated token becomes a key mapped to TRUE. Empty tokens are skipped by
   * StringTokenizer and spaces are kept. A null input returns null rather than an empty table.
   */
  public static Hashtable stringToHashtable(String s) {
    Hashtable hash = null;
    if (s != null) {
      hash = new Hashtable();
      StringTokenizer st = new StringTokenizer(s, ",", false);
      String group = null;
      while(st.hasMoreElements()) {
        group = (String)st.nextElement();
        hash.put(group, Boolean.TRUE);
      }
    }
    return hash;
  }



  public static void addNamesToMap(Map map, String[] names) {
    for (int ndx = 0; ndx < names.length; ndx++)
      map.put(names[ndx],names[ndx]);
  }

  /**
   * Every element must be a String or the cast throws.
   */
  public static void addNamesToMap(Map map, List names) {
    int size = names.size();
    for (int ndx = 0; ndx < size; ndx++) {
      String name = (String)names.get(ndx);
      map.put(name,name);
    }
  }

  /**
   * Change of base. For example, log(2, 8) gives 3. A base of 1 divides by zero.
   */
  public static double log(double base, double power) {
     return (Math.log(power) / Math.log(base));
  }

  /**
   * Returns a string in hex format
   * @param bytes in a byte array
   * @return bytes in a string format - each byte is represented by two characters.
   */
  static public String getHexString(byte[] bytes) {
      return getHexString(bytes,bytes.length);
  }

  /**
   * Returns a string in hex format
   * @param bytes in a byte array
   * @return bytes in a string format - each byte is represented by two characters.
   */
  static public String getHexString(byte[] bytes, int len) {
      // Uses the deprecated String(byte[], hibyte) constructor with hibyte 0, which turns each
      // byte directly into the char of the same value.
      byte [] hexed = stretchBytes(bytes, len);
      return new String(hexed, 0);
  }

  /**
   * Splits a byte into two bytes, which represent hex 0-f, low nibble first. (0->0x30 to 9->0x39, a->0x61 to f->0x66)
   * @param bytes in a byte array
   * @return bytes each byte has been expanded into two hex bytes (0->0x30 to 9->0x39, a->0x61 f->0x66)
   */
  static public byte[] stretchBytes(byte[] bytes, int len) {
      byte [] newBytes = new byte[2*len];
      int idx = 0;
      for(int i = 0; i < len; i ++) {
         byte b1 = (byte)(bytes[i] & 0x0F);
         byte b2 = (byte)((bytes[i]>>4) & 0x0F);
         newBytes[idx++] = (byte)((b1 < 10)?(b1 + 0x30):(b1 + 0x57));
         newBytes[idx++] = (byte)((b2 < 10)?(b2 + 0x30):(b2 + 0x57));
      }

      return newBytes;
  }

  /**
   * Reverses stretchBytes. It reads pairs of hex characters as low nibble then high nibble. An
   * odd length returns null.
   */
  static public byte[] condenseBytes(byte[] bytes) {
      int i, len, idx;
      byte bl, bh;
      byte [] newBytes;

      len = bytes.length;
      if(1 == len%2) {
        // Unequal number of hexadecimal bytes.  Reject.
        return null;
      }

      newBytes = new byte[len/2];

      for(i = idx = 0; i < len; idx++) {
        bl = (byte)Character.digit(bytes[i++], 16);
        bh = (byte)Character.digit(bytes[i++], 16);

        newBytes[idx] = (byte)(bh<<4 | bl);
      }

      return newBytes;
  }

  public static void dumpBytes(byte [] bytes) { dumpBytes(bytes,Integer.MAX_VALUE); }

  /**
   * Prints bytes below 0x20 as '.', including negative values, and breaks the line every 72 bytes.
   */
  public static void dumpBytes(byte [] bytes, int maxLen) {
      maxLen = Math.min(maxLen, bytes.length);
      for(int i = 0; i < maxLen; i ++) {
          byte b = bytes[i];

          if(b < 0x20) System.out.print('.');
          else System.out.print((char)b);

          if(0 == (i+1)%72) System.out.println();
      }
      System.out.println();
  }

  /***
   *
   * @param v - any value
   * @return a string representing the object or "null" - example '<3 Integer>'
   */
  public static String printValue(Object v) {
    String s = "<" + v;
    if(v != null) {
      s += " " + StringMisc.lastPart(v.getClass().getName(),'.');
    }
    s += ">";
    return s;
  }


  static public void dumpStack(int lines) {
      // Skips the first lines of the trace, which belong to this utility's own frames, before
      // printing. substring(3) removes the leading tab and "at".
      String trace = getStackTrace(4);
      StringTokenizer tok = new StringTokenizer(trace, "\n");
      System.out.println("Stack Trace:");
      while(tok.hasMoreTokens() && lines-- > 0) System.out.println(tok.nextToken().substring(3));
  }

  static public boolean stackContains(String s) { return stackContains(s, 999999); }

  static public boolean stackContains(String s, int lines) {
      // Searches for s in each trace line, looking at no more than lines lines.
      String trace = getStackTrace(4);
      StringTokenizer tok = new StringTokenizer(trace, "\n");
      while(tok.hasMoreTokens() && lines-- > 0) if(-1 != tok.nextToken().indexOf(s)) return true;
      return false;
  }

  public static String getStackTrace() { return getStackTrace(4); }

  public static String getStackTrace(Throwable ex) { return getStackTrace(ex, 0); }

  /**
   * skipLines is ignored. The 3 passed on drops the exception message line and this method's own
   * frames.
   */
  public static String getStackTrace(int skipLines) {
      try {
          throw new Exception("Stack trace");
      } catch (Exception ex) {
          return getStackTrace(ex, 3);
      }
  }

  /**
   * Moves to the newline before each skipped line, so the result starts with that '\n'. If there
   * are more skips than lines, indexOf returns -1 and the whole trace is returned.
   */
  public static String getStackTrace(Throwable ex, int skipLines) {
      if(null == ex) return null;
      StringWriter sw = new StringWriter();
      PrintWriter pw = new PrintWriter(sw);
      ex.printStackTrace(pw);
      String trace = sw.toString();
      int i=0;
      while(skipLines-- > 0) i = trace.indexOf('\n', i + 1);
      return trace.substring(i);
  }

  // Class.forName() that also handles primitive type names
  // (boolean, char, double, etc) and array types ending in "[]"
  public static Class classForName(String name,ClassLoader loader) throws ClassNotFoundException {

      // Handles each "[]" suffix by recursing, so "int[][]" gives int[][]. The zero-length array
      // exists only to get its Class.
      if (name.endsWith("[]")) {
          String baseString = name.substring(0,name.length()-2);
          Class base = classForName(baseString,loader);
          //TODO: clean this up for performance
          Object obj = Array.newInstance(base,0);
          return obj.getClass();
      }
      if ("int".equals(name))
          return Integer.TYPE;
      if ("double".equals(name))
          return Double.TYPE;
      if ("float".equals(name))
          return Float.TYPE;
      if ("long".equals(name))
          return Long.TYPE;
      if ("short".equals(name))
          return Short.TYPE;
      if ("byte".equals(name))
          return Byte.TYPE;
      if ("boolean".equals(name))
          return Boolean.TYPE;
      if ("char".equals(name))
          return Character.TYPE;

      // Tries the given loader first and falls back to Class.forName when the loader is null.
      if (loader != null) {
          Class cl = loader.loadClass(name);
          if (cl != null) {
              return cl;
          }
      }
      return Class.forName(name);
  }


    // Lookup int constant
  public static int lookupIntConstant(String name) throws Exception {
    return lookupConstant(name).getInt(null);
  }


  // Lookup string constant
  public static String lookupStringConstant(String name) throws Exception {
    return (String) lookupConstant(name).get(null);
  }


  // Lookup the specified constant.
  public static Field lookupConstant(String name) throws Exception {
      int i = name.lastIndexOf('.');
      String classname = name.substring(0, i);
      String fieldname = name.substring(i+1);
      Class cl = Class.forName(classname);
      return cl.getField(fieldname);
  }



  // searches the directories of the given path for the given file
  public static File findFile(String path,String fileName) {

    // split path into array of directories
    String[] paths = StringMisc.split(path,File.pathSeparator);
    for (int ndx=0; ndx<paths.length; ndx++) {
      File file = new File(paths[ndx],fileName);
      if (file.exists())
        return file;
    }
    return null; // not found
  }

  // attempts to return the relative form of the file name given the
  // the other file name. both file names are made absolute first.
  public static String relativizePath(String file, String relativeTo) {
    return relativizePath(new File(file), new File(relativeTo));
  }

  /**
   * Compares the absolute paths case-insensitively. Any common prefix, even just a drive or root,
   * counts. For example, /a/b/c.txt relative to /a/d/e gives ..\..\b\c.txt, with the platform
   * separator. lastSlash marks the end of the last shared directory.
   */
  public static String relativizePath(File file, File relativeTo) {
      String fileName = file.getAbsolutePath();
      String relativeToName = relativeTo.getAbsolutePath();

      int i=0;
      int fileLen = fileName.length();
      int relativeToLen = relativeToName.length();
      int len = (fileLen < relativeToLen) ? fileLen : relativeToLen;
      int lastSlash = -1;
      for (; i<len; i++) {
          char relativeCh = Character.toUpperCase(relativeToName.charAt(i));
          char fileCh = Character.toUpperCase(fileName.charAt(i));
          if (relativeCh != fileCh) {
              break;
          }
          if (relativeCh == File.separatorChar) {
              lastSlash = i;
          }
      }
      // special case for similar file names but one more character
      // then check if last was separator eg.
      //  src/com/foo.txt/
      //  src/com/foo.txt/bar.txt
      if (i==len && len<fileLen && fileName.charAt(len)==File.separatorChar)
        lastSlash=i;

      // Adds one ".." for the shared stop and one for each separator left in relativeToName.
      if (i > 0 && i < relativeToLen) {
          // generate the relative part of file name for each
          //  remaining directory between end of common
          //  directories and end of relativeToName
          StringBuffer buf = new StringBuffer();
          buf.append("..");
          buf.append(File.separator);
          for (; i <relativeToLen; i++) {
              if (relativeToName.charAt(i) == File.separatorChar) {
                  buf.append("..");
                  buf.append(File.separator);
              }
          }
          buf.append(fileName.substring(lastSlash + 1));
          return buf.toString();
      }
      // When relativeToName is fully a prefix, only the part after the last shared separator is
      // returned.
      return fileName.substring(lastSlash + 1);
  }


  /**
   * An interactive test for relativizePath. Typing "done" at either prompt, or the end of input,
   * ends it.
   */
  public static void main(String[] args) {
    // Setup to read from System console
    DataInputStream input = new DataInputStream(System.in);
    String file;
    String relativeTo;
    for(;;) {
      try {
        System.out.print("File to make relative: ");
        file = input.readLine();
        if (file == null || file.equals("done"))  break ;
        System.out.print("File to make relative to: ");
        relativeTo = input.readLine();
        if (relativeTo == null || relativeTo.equals("done")) break ;
        System.out.println("relativizePath(" + file + ", " + relativeTo + ") = " + relativizePath(file,relativeTo));
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }



}
