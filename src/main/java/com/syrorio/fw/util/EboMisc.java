package com.syrorio.fw.util;

import com.syrorio.fw.exception.EbiParentedException;
import com.syrorio.fw.exception.EboException;

import java.awt.FontMetrics;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Node;

public class EboMisc {
    public static final Boolean getBoolean(boolean p_value) {
        return p_value ? Boolean.TRUE : Boolean.FALSE;
    }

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

    /**
     * Returns the shared constants for -1 to 10 and a new Integer otherwise, so identity
     * comparison only holds inside that range.
     */
    public static final Integer getInteger(int p_val) {
        switch (p_val) {
            case(-1):
                return MINUS_ONE;
            case(0):
                return ZERO;
            case(1):
                return ONE;
            case(2):
                return TWO;
            case(3):
                return THREE;
            case(4):
                return FOUR;
            case(5):
                return FIVE;
            case(6):
                return SIX;
            case(7):
                return SEVEN;
            case(8):
                return EIGHT;
            case(9):
                return NINE;
            case(10):
                return TEN;
            default:
                return new Integer(p_val);
        }
    }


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

    /**
     * Returns a shared instance for whole values -1 to 10. Since -0.0 == 0 holds, -0.0 also maps
     * to ZERO_D and loses its sign.
     */
    public static final Double getDouble(double p_val) {
        if (p_val == -1)
            return MINUS_ONE_D;
        if (p_val == 0)
            return ZERO_D;
        if (p_val == 1)
            return ONE_D;
        if (p_val == 2)
            return TWO_D;
        if (p_val == 3)
            return THREE_D;
        if (p_val == 4)
            return FOUR_D;
        if (p_val == 5)
            return FIVE_D;
        if (p_val == 6)
            return SIX_D;
        if (p_val == 7)
            return SEVEN_D;
        if (p_val == 8)
            return EIGHT_D;
        if (p_val == 9)
            return NINE_D;
        if (p_val == 10)
            return TEN_D;
        return new Double(p_val);
    }


    /**
     * These are built from doubles, but each of these values is exact, so the scale is 0.
     */
    public static final BigDecimal MINUS_ONE_BD = new BigDecimal(-1.0);
    public static final BigDecimal ZERO_BD = new BigDecimal(0.0);
    public static final BigDecimal ONE_BD = new BigDecimal(1.0);
    public static final BigDecimal TWO_BD = new BigDecimal(2.0);
    public static final BigDecimal THREE_BD = new BigDecimal(3.0);
    public static final BigDecimal FOUR_BD = new BigDecimal(4.0);
    public static final BigDecimal FIVE_BD = new BigDecimal(5.0);
    public static final BigDecimal SIX_BD = new BigDecimal(6.0);
    public static final BigDecimal SEVEN_BD = new BigDecimal(7.0);
    public static final BigDecimal EIGHT_BD = new BigDecimal(8.0);
    public static final BigDecimal NINE_BD = new BigDecimal(9.0);
    public static final BigDecimal TEN_BD = new BigDecimal(10.0);

    public static final BigDecimal getBigDecimal(int p_val) {
        if (p_val == -1)
            return MINUS_ONE_BD;
        if (p_val == 0)
            return ZERO_BD;
        if (p_val == 1)
            return ONE_BD;
        if (p_val == 2)
            return TWO_BD;
        if (p_val == 3)
            return THREE_BD;
        if (p_val == 4)
            return FOUR_BD;
        if (p_val == 5)
            return FIVE_BD;
        if (p_val == 6)
            return SIX_BD;
        if (p_val == 7)
            return SEVEN_BD;
        if (p_val == 8)
            return EIGHT_BD;
        if (p_val == 9)
            return NINE_BD;
        if (p_val == 10)
            return TEN_BD;
        return new BigDecimal((double) p_val);
    }


    public static final int getIntValue(Integer p_val, int p_default) {
        return p_val == null ? p_default : p_val.intValue();
    }

    public static final int getIntValue(BigDecimal p_val, int p_default) {
        return p_val == null ? p_default : p_val.intValue();
    }

    /**
     * Returns a String with display limits applied to the passed in object.
     * Precedence is Paragraph
     * String over single String over toString() value. Does not allow multiple
     * lines or a single line wrap under any circumstances.
     *
     * @param p_value Object to be truncated. Can either be a String, a String[] or
     *                any Object with a functional toString.
    */
    public static String getLimitedString(Object p_value, int p_maxLength) {
        return getLimitedString(p_value, p_maxLength, false);
    }

    /**
     * Returns a String with display limits applied to the passed in object.
     * Precedence is Paragraph
     * String over single String over toString() value. Does not allow multiple
     * lines or a single line wrap under any circumstances.
     *
     * @param p_value Object to be truncated. Can either be a String, a String[] or
     *                any Object with a functional toString.
     * @param p_maxLength Maximum allowed length of output string.
     * @param p_noEllipsis If a trunc is performed, do not append three dots to signify same
     */
    public static String getLimitedString(Object p_value, int p_maxLength, boolean p_noEllipsis) {
        return getLimitedString(p_value, null, p_maxLength, p_noEllipsis);
    }

    /**
     * Returns a String with display limits applied to the passed in object.
     * Precedence is Paragraph
     * String over single String over toString() value. Does not allow multiple
     * lines or a single line wrap under any circumstances.
     *
     * @param p_value Object to be truncated. Can either be a String, a String[] or
     *                any Object with a functional toString.
     * @param p_metrics Font metrics of font being used. If null is used, pixel limit logic
     *                  will be ignored and only p_maxLength will be applied.
     * @param p_maxLength Maximum number of characters allowed.
     * @param p_noEllipsis If a trunc is performed, do not append three dots to signify same
     */
    public static String getLimitedString(Object p_value, FontMetrics p_metrics, int p_maxLength, boolean p_noEllipsis) {
        String outStr = "";
        boolean limited = false;

        // A null value or an empty array gives "" (plus nothing), since limited stays false.
        if (p_value instanceof String[]) {
            String[] propBodyLines = (String[])p_value;
            if (propBodyLines.length > 0) {
                outStr = propBodyLines[0].trim();
            }
            // Only the first line of a String[] is kept; any further lines mark the result as
            // limited so the ellipsis shows that text was dropped.
            if (propBodyLines.length > 1) {
                limited = true;
            }
        }
        else if (p_value != null) {
            outStr = p_value.toString().trim();
        }

        // The pixel limit takes the place of p_maxLength, so with metrics present the character
        // count passed in is ignored.
        if (p_metrics != null) {
            p_maxLength = findLimit(outStr, p_metrics, p_maxLength, p_noEllipsis);
        }

        if (outStr.length() > p_maxLength) {
            outStr = outStr.substring(0, p_maxLength);
            limited = true;
        }

        // The '\r' cut is applied first; the '\n' position is taken again after it, so the
        // '\n' cut always uses an index inside the shorter string.
        int rtnIndex = outStr.indexOf('\r');
        if (rtnIndex >= 0) {
            // A break that is the last character counts as a cut only when something follows it,
            // so "abc\r" gives "abc" with no ellipsis while "abc\rdef" gives "abc...".
            if (rtnIndex < outStr.length() - 1) {
                limited = true;
            }
            outStr = outStr.substring(0, rtnIndex);
        }

        int newlineIdx = outStr.indexOf('\n');
        if (newlineIdx >= 0) {
            if (newlineIdx < outStr.length() - 1) {
                limited = true;
            }
            outStr = outStr.substring(0, newlineIdx);
        }

        if (limited && !p_noEllipsis) {
            outStr += "...";
        }

        return outStr;
    }

    /**
     * Uses binary search to determine the number of characters in the string that
     * will fit within a max pixel width limit.
     */
    private static int findLimit(String p_str, FontMetrics p_metrics, int p_goalLimit, boolean p_noEllipsis) {
        int ellipsisWidth = p_noEllipsis ? 0 : p_metrics.stringWidth("...");
        char[] chars = p_str.toCharArray();
        int low = 0;
        int high = chars.length;

        while (low < high) {
            int mid = (low + high) / 2;
            // The ellipsis width is added to every measured prefix so that the returned length
            // leaves room for the "..." appended later by getLimitedString.
            if (p_metrics.charsWidth(chars, 0, mid) + ellipsisWidth >= p_goalLimit) {
                high = mid;
            }
            else {
                if (low == mid) {
                    break;
                }
                low = mid;
            }
        }
        return high;
    }

    /**
     * Parses an optional leading '-' followed by decimal digits only. Spaces, '+' and any other
     * character give p_errorValue, as do null, "" and "-". Overflow is not checked: the value
     * wraps past int range, so "2147483648" yields Integer.MIN_VALUE.
     */
    public static int stringToInt(String p_val, int p_errorValue) {
        int idx=0, intVal;

        if (p_val != null) {
            int length = p_val.length();
            if (length == 0)
                return p_errorValue;

            int multiplier = 1;

            if (p_val.charAt(0) == '-') {
              multiplier = -1;
              idx = 1;
              if (length==1)
                return p_errorValue;
            }

            for (intVal=0; idx<length; idx++) {
              char c = p_val.charAt(idx);
              if ((c>'9') || (c<'0'))
                return p_errorValue;

              // Each step shifts the running value one decimal place, e.g. "-42": 0*10+4 = 4,
              // 4*10+2 = 42, then times -1 gives -42.
              intVal = (intVal*10) + (c-'0');
            }
            return intVal*multiplier;
        }
        return p_errorValue;
    }


    /**
     * Uses the equals method of Object to determine if two (possibly arrays of)
     * Objects are equal
     */
    public static boolean equals(Object p_val1, Object p_val2) {
        if (p_val1 == p_val2)
            return true;
        if (p_val1 == null || p_val2 == null)
            return false;
        // Only the type of the first argument is checked. If the second is of another array type,
        // the cast throws ClassCastException and the values count as unequal.
        if (p_val1 instanceof int[]) {
            try {
                return equals((int[])p_val1, (int[])p_val2);
            } catch (ClassCastException e) {
                return false;
            }
        }
        else if (p_val1 instanceof byte[]) {
            try {
                return equals((byte[])p_val1, (byte[])p_val2);
            } catch (ClassCastException e) {
                return false;
            }
        }
        else if (p_val1 instanceof Object[]) {
            try {
                return equals((Object[])p_val1, (Object[])p_val2);
            } catch (ClassCastException e) {
                return false;
            }
        }
        else {
            return p_val1.equals(p_val2);
        }
    }

    public static boolean equals(int[] p_val1, int[] p_val2) {
        if (p_val1 == p_val2) return true;
        if (p_val1 == null || p_val2 == null) return false;
        final int len = p_val1.length;
        if (len != p_val2.length) return false;
        for (int i=0; i<len; i++) {
            if (p_val1[i] != p_val2[i])
                return false;
        }
        return true;
    }

    public static boolean equals(byte[] p_val1, byte[] p_val2) {
        if (p_val1 == p_val2) return true;
        if (p_val1 == null || p_val2 == null) return false;
        final int len = p_val1.length;
        if (len != p_val2.length) return false;
        for (int i=0; i<len; i++) {
            if (p_val1[i] != p_val2[i])
                return false;
        }
        return true;
    }

    public static boolean equals(Object[] p_val1, Object[] p_val2) {
        if (p_val1 == p_val2) return true;
        if (p_val1 == null || p_val2 == null) return false;
        final int len = p_val1.length;
        if (len != p_val2.length) return false;
        for (int i=0; i<len; i++) {
            if (!equals(p_val1[i], p_val2[i]))
                return false;
        }
        return true;
    }

    /**
     * The result has the component type of the first array, so concatenating an array whose
     * elements do not fit that type throws ArrayStoreException.
     */
    public static Object[] arrayConcat(Object[] p_val1, Object[] p_val2) {
        return arrayConcat(p_val1, p_val2, p_val1.getClass().getComponentType());
    }

    public static Object[] arrayConcat(Object[] p_val1, Object[] p_val2, Class p_compnentType) {
        Object[] val3 = (Object[])Array.newInstance(p_compnentType, p_val1.length+p_val2.length);
        System.arraycopy(p_val1, 0, val3, 0, p_val1.length);
        System.arraycopy(p_val2, 0, val3, p_val1.length, p_val2.length);
        return val3;
    }

    /**
     * An index outside the array returns the same array instance, not a copy; a valid index
     * returns a new array one shorter.
     */
    public static Object[] removeArrayElement(Object[] p_val, int p_idx) {
        if (p_idx < 0 || p_idx >= p_val.length)
            return p_val;
        Object[] val2 = (Object[])Array.newInstance(p_val.getClass().getComponentType(), p_val.length-1);
        System.arraycopy(p_val, 0, val2, 0, p_idx);
        System.arraycopy(p_val, p_idx+1, val2, p_idx, p_val.length-p_idx-1);
        return val2;
    }

    /**
     * converts an array of Objects to a Vector
     */
    public static Vector arrayToVector(Object[] p_val) {
        Vector vTemp = new Vector(p_val.length);
        addArrayElementsToVector(vTemp, p_val);
        return vTemp;
    }
    public static void addArrayElementsToVector(Vector p_vec, Object[] p_val) {
        for (int i=0; i<p_val.length; i++) {
            p_vec.addElement(p_val[i]);
        }
    }

    /**
     * converts a Vector to an array of Objects
     */
    public static Object[] vectorToArray(Vector p_val, Class p_compnentType) {
        Object[] newObj = (Object[])Array.newInstance(p_compnentType, p_val.size());
        p_val.copyInto(newObj);
        return newObj;
    }

    /**
     * converts an Enumeration to an array of Objects
     */
    public static Object[] enumToArray(Enumeration p_values, Class p_compnentType) {
        Vector vTemp = new Vector();
        EboMisc.enumToVector(p_values, vTemp);
        return EboMisc.vectorToArray(vTemp, p_compnentType);
    }

    /**
     * The array is filled from index 0 with no bound check; an enumeration longer than the array
     * throws ArrayIndexOutOfBoundsException. Returns the number of elements stored.
     */
    public static int enumToArray(Enumeration p_values, Object[] p_compnentType) {
		int index = 0;
		while (p_values.hasMoreElements()) {
            p_compnentType[index++] = p_values.nextElement();
        }
		return index;
    }

    public static int enumToVector(Enumeration p_values, Vector p_compnentType) {
		int count = 0;
		while (p_values.hasMoreElements()) {
            p_compnentType.addElement(p_values.nextElement());
            count++;
        }
		return count;
    }
    /**
    * Used for getting an ArrayList from enumeration object.
    */
    public static ArrayList enumToArrayList(Enumeration p_vals) {
        int count = 0;
        ArrayList tempVec = new ArrayList();
        while (p_vals.hasMoreElements()) {
            tempVec.add(p_vals.nextElement());
        }
        return tempVec;
    }
    /**
     * Find a pattern of bytes in an array of bytes,
     * similar to indexOf in string although returns a long.
     * @param p_data the byte[] to look for the pattern in
     * @param p_valuePattern the byte[] to look for within data of p_data array
     * @return -1 if no occurrence is found, the 1-based byte position if found.
     */
    public static long position(byte[] p_data, byte[] p_valuePattern) {
        long pos = -1;
        int dataLen = p_data.length;
        int valLen = p_valuePattern.length;
        if (p_data.length == 0 && p_valuePattern.length == 0) {
            return 1;
        }
        if (p_data.length == 0 || p_valuePattern.length == 0) {
            return -1;
        }
        // The loop bound stops the scan where the pattern would run past the end of the data, and
        // it also ends once pos is set by a full match.
        for (int idx = 0; (idx + (valLen-1) < dataLen) && pos == -1; idx++) {
            // pos is set before the inner check and reset to -1 on the first mismatching byte, so
            // a full pass of the inner loop leaves the match position in place.
            pos = idx + 1;
            for (int jdx = 0; jdx < valLen; jdx++) {
                if (p_data[idx + jdx] != p_valuePattern[jdx]) {
                    pos = -1;
                    break;
                }
            }
        }
        return pos;
    }


	static public boolean contains(Object otarr[], Object otmember) { return indexOf(otarr, otmember) >= 0; }

	static public int indexOf(Object otarr[], Object otmember) {
		int len = otarr.length;
		for (int i=0; i<len; i++)
			if (equals(otarr[i], otmember)) return i;
		return -1;
	}

    public static boolean contains(int[] p_ids, int p_intVal) {
        for (int i : p_ids) {
            if (i == p_intVal) {
                return true;
            }
        }
        return false;
    }

	// determines if all the elements inside the first array is inside the second array.
	static public boolean isEachInList(Object[] p_obj, Object[] p_objList) {
		int objLen = p_obj.length;
		int objListLen =  p_objList.length;
		for (int idx=0; idx<objLen; idx++) {
			boolean found = false;
			Object element = p_obj[idx];
			for (int jdx=0; jdx<objListLen; jdx++) {
				if (element.equals(p_objList[jdx])) {
					found = true;
					break;
				}
			}
			if (!found) return false;
		}
		return true;
	}

    public static boolean isEmpty(Object[] p_objs) {
        return p_objs == null || p_objs.length == 0;
    }

    public static boolean emptyString(String p_val) {
        return p_val ==  null  || p_val.trim().length() == 0;
    }

	public static final String[] m_emptyStringArray = new String[0];	// shared, immutable, null set
	private static final String m_tabs = "                                                                              ";
	private static final int m_indentSpace = 2;
	static final int LOMASK = 15;	// low nibble mask

	/**
	 * Each level is two spaces cut from a fixed run of spaces, so an indent count past that run's
	 * length, or a negative one, throws StringIndexOutOfBoundsException.
	 */
	public static final String getIndent(int p_indentCount) {
		return m_tabs.substring(0,p_indentCount*m_indentSpace);
	}


	/** Builds a Hashtable whose keys are the comma separated entries of the passed string,
	* each mapped to Boolean.TRUE.
	* @param String p_methods must be in the format - package.classname.method. Mutltiple entries
	* do not have to be of the same instance of class.
	* @return Hashtable the hashtable with the new values, or null if p_methods is null
	*/
	static public Hashtable stringToHashtable(String p_methods) {
	    // Entries are not trimmed, so "a, b" stores " b" with its leading space. Empty entries
	    // between commas are skipped by StringTokenizer.
	    Hashtable retVal = null;
			if (p_methods != null) {
				retVal = new Hashtable();
				StringTokenizer toClass = new StringTokenizer(p_methods,",",false);
				while (toClass.hasMoreElements()) {
	    			String methods = (String) toClass.nextElement();
					retVal.put(methods,Boolean.TRUE);
				}
			}
	    return retVal;
	}


    /** gets the log for the passed value and base
    * @param double p_base base to use for the log calculation
    */
    public static double log(double p_base, double p_val) {
            return Math.log(p_val) / Math.log(p_base);
    }


    /**
     * Converts byte array into a hexademicl String representation.
     * Each nibble (4 bits) is converted to a byte whose value is the lower case hexadecimal
     * character for that nibble; the low nibble of each source byte comes first.
     * @param p_data the source array
     * @return a String for the passed in byte array
     */
    public static String getHexString(byte[] p_data) {
        return getHexString(p_data, p_data.length);
    }

    /**
     * Converts byte array into a hexademicl character byte array.
     * Each nibble (4 bits) is converted to a byte whose value is the lower case hexadecimal
     * character for that nibble; the low nibble of each source byte comes first.
     * @param p_b the source array
     * @param p_len number of bytes of p_b to be processed
     * @return a byte array twice as long as p_len
     */
    public static byte[] stretchBytes(byte[] p_b, int p_len){

        // The result has two characters per source byte, low nibble first, so 0x1F becomes "f1",
        // not the usual "1f".
        byte[] s = new byte[2*p_len];  // create "2x" array, each byte has only 16 values to represent
        int x = 0;
        byte s1;
        byte s2;

        for(int i=0; i<p_len; i++) {
            // unpack each byte into 2 bytes, one for each nibble
            s1 = (byte)(p_b[i] & 0xf);
            // Masking after the shift drops the sign bits that the arithmetic shift copies in for
            // negative bytes.
            s2 = (byte)((p_b[i] >> 4) & 0xf);

            // convert to a character value (for a String conversion)
            s[x++] = (byte)((s1 < 10)? s1 + '0' : s1 + 'a' -10 );
            s[x++] = (byte)((s2 < 10)? s2 + '0' : s2 + 'a' -10 );
        }
        return s;
    }

    /**
     * Returns a lower case hexadecimal String for the first p_length bytes of p_val.
     * @param p_val - byte array
     * @param p_length - number of bytes to be processed
     * @return - String
     */
    public static String getHexString(byte[] p_val, int p_length) {
      return new String(stretchBytes(p_val, p_length));
    }

    /**
     * Packs each pair of hex characters into one byte, using the value of each character of the
     * pair; the first character of a pair supplies the low nibble.
     * @param idata - byte array
     * @return - byte[] or null if "odd" array is passed (doesn't have 2 bytes to represent each nibble)
     */
    public static byte[] condenseBytes(byte[] idata) {

        byte[] s;

        int len = idata.length;

        // An odd length returns null rather than throwing.
        if (1 == (len % 2) ) return null;  // if odd length -- this isn't what we want
        s =  new byte[len/2];  // create array half the size of input array

        byte b1,b2;

        int x = 0;
        int y = 0;

        while ( y < len) {
            b1 = (byte)Character.digit(idata[y++], 16);    // take the hex value of each character
            b2 = (byte)Character.digit(idata[y++], 16);

            // repack into one byte
            s[x++] = (byte) ((b2 << 4) | b1);

        }
        return s;
    }

	public static void dumpBytes(byte[] p_val) {
		dumpBytes(p_val, Integer.MAX_VALUE);
	}

	public static void dumpBytes(byte[] p_val, int p_max) {
        int len = Math.min(p_max, p_val.length);
        for (int i=0; i<len; i++) {
            // A byte is signed, so values 0x80 and up are negative and also print as '.'.
            if ((int)p_val[i] < 32) {
				System.out.print('.');
			} else {
				System.out.print((char)p_val[i]);
			}
			// A line break follows every 72 characters printed.
			if ((i+1)%72==0) {
				System.out.println();
			}
        }
        System.out.println();
    }

	public static String printValue(Object p_val) {
		String retVal = "<" + p_val;
		if (p_val != null) {
			retVal += " "+ EboStringMisc.lastPart(p_val.getClass().getName(),'.');
		}
		return retVal+">";
    }

	public static void dumpStack(int p_count) {
		// The start level of 4 hides the frames that belong to this helper. The two ignored start
		// level arguments are always replaced by the value 3 in getStackTrace(int).
		String stack= getStackTrace(4);
		StringTokenizer t=new StringTokenizer(stack,"\n");

		System.out.println("Stack Trace:");
		while (t.hasMoreTokens() && p_count-- >0) {
			// substring(3) cuts the leading tab and "at " of each printed frame line. A line
			// shorter than three characters would throw.
			System.out.println(t.nextToken().substring(3));
		}

	}

	public static boolean stackContains(String p_val) {
		return stackContains(p_val, 999999);
	}

	public static boolean stackContains(String p_val, int p_max) {
		String stack= getStackTrace(4);
		StringTokenizer t=new StringTokenizer(stack,"\n");

		while (t.hasMoreTokens() && p_max-- >0) {
			if (t.nextToken().indexOf(p_val) >= 0) {
				return true;
			}
		}

		return false;
	}

	public static String getStackTrace() {
		return getStackTrace(4);
	}
	public static String getStackTrace(Throwable p_exMsg) {
		return getStackTrace(p_exMsg, 0);
	}
	/**
	 * p_startLevel is not used; three lines are always skipped, dropping the message line and the
	 * frames of the stack-capturing helpers.
	 */
	public static String getStackTrace(int p_startLevel) {
		try {
			throw new Exception("Stack trace");					// thrown only to capture the current stack
		} catch (Exception e) {
			return getStackTrace(e, 3);
		}
	}
	public static String getStackTrace(Throwable p_exMsg, int p_startLevel) {
		StringWriter str = new StringWriter();
		p_exMsg.printStackTrace(new PrintWriter(str));

		String sr = str.toString();
		int idx=0;
		int curLevel = p_startLevel;

		// Each pass moves to the next newline. The first search starts at idx+1, so a newline at
		// index 0 would not be counted. If fewer lines exist, indexOf gives -1 and the whole trace
		// is returned.
		while (curLevel-- > 0) {
			idx = sr.indexOf('\n', idx+1);
		}

		sr = sr.substring(idx+1);
		return  sr;
	}


    public static int lookupIntConstant(String p_name) throws Exception {
        return lookupConstant(p_name).getInt(null);
    }

    public static String lookupStringConstant(String p_name) throws Exception {
        return (String)lookupConstant(p_name).get(null);
    }

    /**
     * The name must hold a fully qualified class then the field name after the last dot, e.g.
     * "a.b.C.FIELD". A name with no dot throws from substring. The field has to be public; static
     * access with a null target only works for static fields.
     */
    public static Field lookupConstant(String p_name) throws Exception {
        int idx = p_name.lastIndexOf('.');
        String className = p_name.substring(0, idx);
        String fieldName = p_name.substring(idx+1);
        return Class.forName(className).getField(fieldName);
    }

    /**
     * Walks the parent chain, comparing exact classes only, so a subclass of p_houseClass does not
     * match. The walk ends at a null parent or at the first parent that is not an
     * EbiParentedException. p_excp itself is never compared.
     */
    public static boolean hasAncestor(EboException p_excp, Class p_houseClass) {

        boolean hit = false;
        boolean checked = false;
        EbiParentedException excp = null;
        if (p_excp == null || p_houseClass == null || !(p_excp instanceof EbiParentedException)) {
            return hit;
        }
        excp = (EbiParentedException)p_excp;
        while (!checked) {
            Throwable pThrowable = excp.getExceptionParent();
            if (pThrowable == null) {
                checked = true;
            }
            else {
                if (pThrowable.getClass().equals(p_houseClass)) {
                    checked = true;
                    hit = true;
                }
                else {
                    if (pThrowable instanceof EbiParentedException) {
                        excp = (EbiParentedException)pThrowable;
                    }
                    else {
                        checked = true;
                    }
                }
            }
        }
        return hit;
    }

	public static File findFile(String p_pathVars, String p_relFile) {
		String[] paths = EboStringMisc.split(p_pathVars, File.pathSeparator);
		for (int i=0; i<paths.length; ++i) {
			File f = new File(paths[i], p_relFile);
			if (f.exists()) {
				return f;
			}
		}
		return null;
	}

    public static String stringToUTF8(String p_str) {
		String incomingStr = null;
		String finalStringValue = null;
        try {
            if (p_str == null) return null;
    		incomingStr = p_str;
    		// Encoding to UTF-8 and decoding back gives the same text except for unpaired
    		// surrogates, which are replaced. On an encoding error the stack is printed and null
    		// is returned.
    		byte[] byte_out1 = incomingStr.getBytes("UTF8");
    		finalStringValue = new String(byte_out1, "UTF8");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
		return finalStringValue;
    }

    public static String[] stringToUTF8(String[] p_str) {
        try {
            if (p_str == null) return null;
            String[] finalValue = new String[p_str.length];
            for (int i=0; i<finalValue.length; i++) {
                // A null entry throws NullPointerException, which is caught, so the whole call
                // returns null.
                byte[] byte_out1 = p_str[i].getBytes("UTF8");
                finalValue[i] = new String(byte_out1, "UTF8");
            }
            return finalValue;
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toUnicodeEscapeString(String p_str) {
        StringBuffer buff = new StringBuffer();
        int len = p_str.length();
        for (int i=0; i<len; i++) {
            char ch = p_str.charAt(i);
            switch (ch) {
	            case '\\':	buff.append("\\\\");					break;
	            case '\n':	buff.append("\\n");						break;
	            case '\r':	buff.append("\\r");						break;
	            case '\t':	buff.append("\\t");						break;
	            default:
		            if (ch < ' ' || ch > 0x7f) {	// escaped unicode representation
			            buff.append('\\');
			            buff.append('u');

			            // toHex masks each shift to one nibble, e.g. 'é' (0x00e9) gives 0, 0, e,
			            // 9.
			            buff.append(toHex(ch >> 12));
			            buff.append(toHex(ch >> 8));
			            buff.append(toHex(ch >> 4));
			            buff.append(toHex(ch));
		            } else {							// direct character representation
			            buff.append(ch);
		            }
		            break;
            }
        }
        return buff.toString();
    }

    private static char toHex(int nibble) {
        nibble &= 0xF;
        return hexDigit[nibble];
    }
    private static char hexDigit[] = {
        '0', '1', '2', '3', '4', '5', '6', '7',
        '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
    };

    public static final int IDX_DURATION_HOURS=3;
    public static final int IDX_DURATION_MINUTES=2;
    public static final int IDX_DURATION_SECONDS=1;
    public static final int IDX_DURATION_MILLIS=0;

    /**
     * Delete a directory. If the supplied {@link File} object does not represent a directory,
     * it will be deleted "as is" and the method will return.
     * @param p_dir the {@link File} object representing the directory to be deleted.
     */
    public static void deleteDirectory(File p_dir) {
        // Deletes only the direct entries. A subdirectory that is not empty cannot be deleted, and
        // then the final delete of p_dir fails as well. Results of delete are ignored.
        String[] files = p_dir.list();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                new File(p_dir.getPath() + System.getProperty("file.separator") + files[i]).delete();
            }
        }
        p_dir.delete();
    }//deleteDirectory()

    /**
     * Utility method that returns the portion of the file path after the last occurance
     * of the provided separator.
     * @param p_fileName String containing the file path.
     * @param p_sep String containing the separator used in the file path.
     * @return String containing the portion of the file path after the last occurance
     * of the provided separator.
     */
    public static String parseFileName( String p_fileName, String p_sep) {

        String returnName = null;
        String name = null;
        int indx = p_fileName.lastIndexOf( p_sep);

        // lastIndexOf never returns the string's length, so this branch does not run. A path
        // ending in the separator takes the last branch and gives "".
        if (indx == p_fileName.length()) {
            returnName = "";
        }
        else if (indx == -1) {
            returnName = p_fileName;
        }
        else {
            // Skips one character after the match, so a separator longer than one character leaves
            // its tail in the result.
            returnName = p_fileName.substring( indx + 1);
        }
        return returnName;

    }//parseFileName(String,String)

    /**
     * If a passed in element's value is the first element of an inner text node value to a passed in
     * element, then return that value back. Otherwise return an empty string.
     * @param p_element Element object.
     * @return String as the value of p_element, or an empty string.
     */
    public static String getElementValue(Node p_element){
    	return EboXmlHelper.getElementValue(p_element);
    }//getElementValue(Element)

    /**
     * Return true if the two timestamps are equal. This method has specific logic for checking
     * when one or both timestamps are null.
     * @param p_ts1 Timestamp.
     * @param p_ts2 Timestamp.
     * @return True if ts1 and ts2 are equal.
     */
    public static boolean safeEquals(Timestamp p_ts1, Timestamp p_ts2) {
        boolean rv = false;
        if (p_ts1 == null && p_ts2 == null) {
            rv = true;
        }
        else if (p_ts1 != null && p_ts2 != null) {
            rv = p_ts1.equals(p_ts2);
        }
        return rv;
    }

    /**
     * Returns a formatted String representation of the passed in Map.
     * @param p_props Map containing property data.
     * @param p_sorted True if returned string must be in sorted (alphanumeric) order.
     * @return Formatted string containing tab and new line characters for readability.
     */
    public static String getPropSummary(Map p_props, boolean p_sorted) {

        String output = EboStringMisc.m_emptyStr;
        if (p_props == null) {
            output = "property information not available";
        }
        else if (p_sorted) {
            // All keys are cast to String, so a map with non-String keys throws ClassCastException
            // here.
            Vector sortedKeys = arrayToVector(p_props.keySet().toArray());
            EboQSort.SORT(sortedKeys);
            for (int i=0; i<sortedKeys.size(); i++) {
                String key = (String)sortedKeys.elementAt(i);
                output += "\t" + key + ":\t\t" +  p_props.get(key) + "\n";
            }
        }
        else {
            output = p_props.toString();
        }

        return output;

    }//getPropSummary(Map,boolean)

    /**
     * Return a user-friendly text description of the duration specified in the
     * parameter. The returned string will be internationalized.
     * @param p_miliseconds Long specifying a duration in miliseconds.
     * @param p_boolean boolean flag - true, builds compact value, false, does not
     *                  do this.
     * @return String containing the user-friendly text description of p_miliseconds
     */
    public static String getDurationDesc(long p_miliseconds, boolean p_boolean) {

           EboRsrcBundleMgr rbm = EboRsrcBundleMgr.getResourceBundleManager();
           String retString;
           int[] dur = getDuration(p_miliseconds);

           String hoursString = (dur[IDX_DURATION_HOURS] == 1) ?
               rbm.buildMessage(EboMsgRsrc.BUNDLE_ID, "1") :
                   rbm.buildMessage(EboMsgRsrc.BUNDLE_ID, "2",
                                    Integer.toString(dur[IDX_DURATION_HOURS]));
           String minutesString = (dur[IDX_DURATION_MINUTES] == 1)?
               rbm.buildMessage(EboMsgRsrc.BUNDLE_ID, "3") :
                   rbm.buildMessage(EboMsgRsrc.BUNDLE_ID, "4",
                                    Integer.toString(dur[IDX_DURATION_MINUTES]));
           String secondsString = (dur[IDX_DURATION_SECONDS] == 1) ?
               rbm.buildMessage(EboMsgRsrc.BUNDLE_ID, "5") :
                   rbm.buildMessage(EboMsgRsrc.BUNDLE_ID, "6",
                                    Integer.toString(dur[IDX_DURATION_SECONDS]));
           String milliString = (dur[IDX_DURATION_MILLIS] == 1) ?
               rbm.buildMessage(EboMsgRsrc.BUNDLE_ID, "7") :
                   rbm.buildMessage(EboMsgRsrc.BUNDLE_ID, "8",
                                    Integer.toString(dur[IDX_DURATION_MILLIS]));

           String[] vals = null;
           // add test to build compact duration string
           if(p_boolean) {
               ArrayList values = new ArrayList();
               if(dur[IDX_DURATION_HOURS] != 0)
                   values.add(hoursString);
               if(dur[IDX_DURATION_MINUTES] != 0)
                   values.add(minutesString);
               if(dur[IDX_DURATION_SECONDS]!=0)
                   values.add(secondsString);
               if(dur[IDX_DURATION_MILLIS]!=0)
                   values.add(milliString);
               if(values.isEmpty()) {
                   // With compact output and a zero duration, the plural milliseconds message is
                   // used with the value 0.
                   retString = rbm.buildMessage(EboMsgRsrc.BUNDLE_ID, "8", Integer.toString(0));
               }
               else {
                   String key;
                   // The message key depends on how many parts are non-zero; one to three parts
                   // use their own key and four parts share key "12" with the full form.
                   if(values.size() == 1) {
                       key = "9";
                   }
                   else if(values.size() == 2) {
                       key = "10";
                   }
                   else if(values.size() == 3) {
                       key = "11";
                   }
                   else
                       key = "12";
                   vals = new String[values.size()];
                   values.toArray(vals);

                   retString = rbm.buildMessage(EboMsgRsrc.BUNDLE_ID, key, vals);
               }
           }
           else {
               // test to see which value to use - hour/hours
               //    this test is bundleID "1" or "2"

               // test to see which value to use - min/mins
               //    this test is bundleID "3" or "4"

               // test to see which value to use - sec/secs
               //    this test is bundleID "5" or "6"

               // test to see which value to use - mil/mils
               //    this test is bundleID "7" or "8"

               vals = new String[] {hoursString, minutesString,
                   secondsString, milliString};
               retString = rbm.buildMessage(EboMsgRsrc.BUNDLE_ID, "12", vals);
           }


           return retString;

       }//getDurationDesc(long)

    /**
     * Returns an int array of length 4, which contains values for the hours,
     * minutes, seconds, and milliseconds for the millisecond range passed in,
     * respectively.
     * @param p_miliseconds long, the milisecond range to be converted to a duration.
     * @return int array of length 4, which contains values for the hours, minutes,
     * seconds, and milliseconds for the millisecond range passed in, respectively. */
    public static int[] getDuration(long p_miliseconds) {

        //whole hours
        long hours = p_miliseconds/3600000;
        //milliseconds remaining after hours deductions
        long modH = p_miliseconds%3600000;
        //whole minutes
        long minutes = modH/60000;
        //milliseconds remaining after minute deductions
        long modM = modH%60000;
        //whole seconds
        long seconds = modM/1000;
        //milliseconds remaining after second deductions
        long milliseconds = modM%1000;

        // The array is indexed by the IDX_DURATION constants, so milliseconds are at 0 and hours
        // at 3, the reverse of reading order.
        int[] duration = new int[4];
        //populate/return int array
        duration[IDX_DURATION_HOURS] = (int)hours;
        duration[IDX_DURATION_MINUTES] = (int)minutes;
        duration[IDX_DURATION_SECONDS] = (int)seconds;
        duration[IDX_DURATION_MILLIS] = (int)milliseconds;
        return duration;

    }//getDuration(long)
}
