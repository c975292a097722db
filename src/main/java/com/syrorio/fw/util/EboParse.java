package com.syrorio.fw.util;

import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.Format;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * This utility class is used to parse a string and convert it to an object of the specified type.
 *
 * <p><b>Implementation Note:</b> The major difference between the parse methods in this class and
 * the Java Format parse methods is that the Format approach starts with a format and parses a string
 * value to get a value of the specified format.
 *
 * This utility approach starts with a specific string value and a specific <code>int</code> data type
 * and it determines what format is needed to parse that string value.
 *
 * This Utility approach is more flexible because often the developer is faced with parsing
 * value strings (e.g. 3/1/99, 10/13/00) and they don't know which format style should be used e.g. (short, medium, etc.)
 * when parsing the value.
 *
 * Another difference is that the Format classes always return Number objects for numbers and often this
 * not what the developer wants; the developer wants a specific data type like Double or Long or Integer
 * or BigDecimal.
 *
 * Again, this utility approach is more flexible because the developer can pick a data type that fits her
 * application needs <b>and</b> then the utility method will figure out the format needed to parse
 * the string and return the appropriate Double, Long, Integer, BigDecimal, date or time object.
 */
final public class EboParse
{
	// Data types understood by parse
    public static final int TYPE_INT         = 'i';
    public static final int TYPE_LONG        = 'l';
    public static final int TYPE_DOUBLE      = 'd';
    public static final int TYPE_DATE        = 'D';
    public static final int TYPE_TIME        = 't';
    public static final int TYPE_TIMESTAMP   = 'T';
    public static final int TYPE_BIGDECIMAL  = 'N';

	/**
	 * Entries are used in pairs with NUMBER_STYLES: a null pattern goes with style 0, and the two
	 * fixed patterns go with -1, which leaves the style unused.
	 */
	private static final String[] NUMBER_PATTERNS = { null, "###,###", "###" };
	private static final int[] NUMBER_STYLES = { 0, -1, -1 };

	// If the string is a double then the string should contain only the following chars.
	private static final String DOUBLE_CHARS = "0123456789.,+- ";

	/**
	 * Caches keyed by Locale. Reads are unsynchronized and only the fill is locked, with a second
	 * lookup inside the lock so that one value per locale is stored.
	 */
	private static HashMap m_pm = new HashMap();
	private static HashMap m_symbols = new HashMap();

	// Controls whether the four-digit year variant of a pattern is tried before the two-digit one.
	private static boolean m_allow2DigitYears = false;

	private static final String TIME_PATTERNS[] = { "HH:mm:ss", "HH:mm" };
	private static final String MM_DD_DATE_PATTERNS[] = { "MM.dd.yyyy", "MM/dd/yyyy", "MM-dd-yyyy" };
	private static final String DD_MM_DATE_PATTERNS[] = { "dd.MM.yyyy", "dd/MM/yyyy", "dd-MM-yyyy" };
	private static final String COMMON_DATE_PATTERNS[] =
	{
		"yyyy.MM.dd", "yyyy/MM/dd", "yyyy-MM-dd",	  // (no time)
		"MMM dd, yyyy", "MMM dd yyyy", "dd MMM yyyy", "dd-MMM-yyyy"
	};
	private static final String MM_DD_TIMESTAMP_PATTERNS[] =
	{
		"MM.dd.yyyy HH:mm:ss", "MM/dd/yyyy HH:mm:ss", "MM-dd-yyyy HH:mm:ss",
		"MM.dd.yyyy HH:mm", "MM/dd/yyyy HH:mm", "MM-dd-yyyy HH:mm"
	};
	private static final String DD_MM_TIMESTAMP_PATTERNS[] =
	{
		"dd.MM.yyyy HH:mm:ss", "dd/MM/yyyy HH:mm:ss", "dd-MM-yyyy HH:mm:ss",
		"dd.MM.yyyy HH:mm", "dd/MM/yyyy HH:mm", "dd-MM-yyyy HH:mm"
	};
	private static final String COMMON_TIMESTAMP_PATTERNS[] =
	{
		"yyyy.MM.dd HH:mm:ss", "yyyy.MM.dd HH:mm",
		"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm",
		"dd-MMM-yyyy HH:mm:ss", "dd-MMM-yyyy HH:mm"
	};

	/**
	 * These are always parsed with Locale.US, so day and month names must be in English.
	 */
	private static final String SPECIAL_TIMESTAMP_PATTERNS[] =
	{
		"EEE, dd MMM yyyy HH:mm:ss zzz", // Fri, 6 Feb 1998 17:12:23 -0800
        "EEE MMM dd HH:mm:ss zzz yyyy"   // Thu Sep 28 20:29:30 GMT 2000
    };

	// Default start of the two-digit year window.
	static Date m_windowValue = new GregorianCalendar(1950, Calendar.JANUARY, 1).getTime();

    /**
     * Returns an object of the specified type by parsing the specified value.
     *
     * <p>The data type must be one of the following:
     * TYPE_INT
     * TYPE_LONG
     * TYPE_DOUBLE
     * TYPE_DATE
     * TYPE_TIME
     * TYPE_TIMESTAMP
     * TYPE_BIGDECIMAL
     *
     * <p>Parameter <code>pattern</code> uses the standard java.text.Format pattern.
    */
    public static Object parse(int type, String value, String pattern)
    throws IllegalArgumentException
	{
		return parse(type, value, pattern, -1, -1, (String) null, null, null, null);
	}

    /**
     * Returns an object of the specified type by parsing the specified value.
     *
     * <p>The data type must be one of the following:
     * TYPE_INT
     * TYPE_LONG
     * TYPE_DOUBLE
     * TYPE_DATE
     * TYPE_TIME
     * TYPE_TIMESTAMP
     * TYPE_BIGDECIMAL
     * 
     * <p>Parameter <code>pattern</code> uses the standard java.text.Format pattern.
     *
     * <p>If parameter <code>pattern</code> is not empty, then it is used to parse
     * data, else <code>style</code> determines the format.</p>
    */
    public static Object parse(int type, String value, String pattern, int style)
    throws IllegalArgumentException
	{
		return parse(type, value, pattern, style, -1, (String) null, null, null, null);
	}


    /**
     * Returns an object of the specified type by parsing the specified value.
     *
     * <p>The data type must be one of the following:
     * TYPE_INT
     * TYPE_LONG
     * TYPE_DOUBLE
     * TYPE_DATE
     * TYPE_TIME
     * TYPE_TIMESTAMP
     * TYPE_BIGDECIMAL
     * 
     * <p>Parameter <code>pattern</code> uses the standard java.text.Format pattern.
     *
     * <p>If parameter <code>pattern</code> is not empty, then it is used to parse
     * data, else <code>dstyle</code> determines the format for date and
     * <code>tstyle</code> determines the format for time.</p>
     *
     * <p>Valid date and time styles are the followings:</p><ul>
     * <li>DateFormat.DEFAULT</li>
     * <li>DateFormat.FULL</li>
     * <li>DateFormat.LONG</li>
     * <li>DateFormat.MEDIUM</li>
     * <li>DateFormat.SHORT</li></ul>
    */
    public static Object parse(int type, String value, String pattern, int dstyle, int tstyle)
    throws IllegalArgumentException
	{
		return parse(type, value, pattern, dstyle, tstyle, (String) null, null, null, null);
	}

    /**
     * Returns an object of the specified type by parsing the specified value,
     * using the locale built from <code>language</code>, <code>country</code>
     * and <code>variant</code> and the time zone <code>tz</code>.
     *
     * <p>The data type must be one of the following:
     * TYPE_INT
     * TYPE_LONG
     * TYPE_DOUBLE
     * TYPE_DATE
     * TYPE_TIME
     * TYPE_TIMESTAMP
     * TYPE_BIGDECIMAL
     *
     * <p>Parameter <code>pattern</code> uses the standard java.text.Format pattern.
     *
     * <p>If parameter <code>pattern</code> is not empty, then it is used to parse
     * data, else <code>dstyle</code> and <code>tstyle</code> determine the format.</p>
    */
    public static Object parse(int type, String value, String pattern, int dstyle, int tstyle, String language, String country, String variant, String tz)
    throws IllegalArgumentException
	{
		Locale locale = EboFormat.getLocale(language, country, variant);

		return parse(type, value, pattern, dstyle, tstyle, locale, tz);
	}

    /**
     * Returns an object of the specified type by parsing the specified value.
     *
     * <p>The data type must be one of the following:
     * TYPE_INT
     * TYPE_LONG
     * TYPE_DOUBLE
     * TYPE_DATE
     * TYPE_TIME
     * TYPE_TIMESTAMP
     * TYPE_BIGDECIMAL
     *
     * <p>Parameter <code>pattern</code> uses the standard java.text.Format pattern.
     *
     * <p>If parameter <code>pattern</code> is not empty, then it is used to parse
     * data, else <code>dstyle</code> and <code>tstyle</code> determine the format.</p>
    */
    public static Object parse(int type, String value, String pattern, int dstyle, int tstyle, Locale locale, String tz)
    throws IllegalArgumentException
	{
		Object result = null;

		// An empty value returns null rather than throwing; every other failure ends in
		// IllegalArgumentException.
		if(EboStringMisc.isEmpty(value))
			return result;

		switch(type)
		{
			case TYPE_BIGDECIMAL:
			{
				return EboBigDecimalParse.parse(value.trim(), pattern, dstyle, locale);
			}

			// The number parsers may return any Number subtype, so the result is converted to the
			// requested type.
			case TYPE_DOUBLE:
			{
				result = parseNumber(type, value.trim(), pattern, dstyle, locale);
				if(result instanceof Double)
					return result;
				if(result instanceof Number)
					return new Double(((Number) result).doubleValue());
				result = null;
				break;
			}

			case TYPE_LONG:
			{
				result = parseNumber(type, value.trim(), pattern, dstyle, locale);
				if(result instanceof Long)
					return result;
				if(result instanceof Number)
					return new Long(((Number) result).longValue());
				result = null;
				break;
			}
			case TYPE_INT:
			{
				// parseNumber returns null when nothing parses, and a null result goes straight
				// to the error below.
				result = parseNumber(type, value.trim(), pattern, dstyle, locale);
				if(result == null)
					break;

				if(result instanceof Integer)
					return result;

				// If this is not an Integer, but it's a Number,
				// and its value fits in an int, then return the int value.
				Number num = (Number) result;
				int vint = num.intValue();
				// The value is accepted only if it survives narrowing to int. For example,
				// 3000000000L becomes -1294967296 as an int, the comparison fails, and the parse
				// is rejected.
				if(vint == num.longValue())
					return EboMisc.getInteger(vint);

				result = null;
				break;
			}

			case TYPE_DATE:
			{
                // The locale's short date pattern decides whether 03/04/2000 is read as March 4 or
                // April 3.
                Object outVal = parseTimeDate(type, value, pattern, dstyle, tstyle, locale, tz, monthBeforeDate(locale, tz) ?
                        MM_DD_DATE_PATTERNS :
                        DD_MM_DATE_PATTERNS, COMMON_DATE_PATTERNS, null);

                if (outVal instanceof java.sql.Date)
                {
                    result = outVal;
                }
                else
                {
                    Date d = (Date) outVal;
                    if (d != null)
                    {
                        result = new java.sql.Date(d.getTime());
                    }
                }
				break;
			}

			case TYPE_TIME:
			{
				Object outVal = parseTimeDate(type, value, pattern, dstyle, tstyle, locale, tz, TIME_PATTERNS, null, null);

                if (outVal instanceof Time)
                {
                    result = outVal;
                }
                else
                {
                    Date d = (Date) outVal;
                    if (d != null)
                    {
                        result = new Time(d.getTime());
                    }
                }
				break;
			}

	        case TYPE_TIMESTAMP:
			{
				// A 'u' in the pattern is removed, and the string is then
                // read as GMT unless a time zone was given.
                if (pattern != null)
                {
                    // Element 0 holds the count of 'u' letters and element 1 the index of the
                    // first one; only that single character is cut out.
                    int l[] = EboFormat.countLetter(pattern, 'u');
                    if (l[0] > 0)
                    {
                        StringBuffer sb = new StringBuffer();
                        sb.append(pattern.substring(0, l[1]));
                        sb.append(pattern.substring(l[1]+1));
                        pattern = sb.toString();

                        if (EboMisc.emptyString(tz))
                        {
                            tz = "GMT";
                        }
                    }
                }

                Object outVal = parseTimeDate(type, value, pattern, dstyle, tstyle, locale, tz,
                    monthBeforeDate(locale,tz) ? MM_DD_TIMESTAMP_PATTERNS :
                    							 DD_MM_TIMESTAMP_PATTERNS,
												 COMMON_TIMESTAMP_PATTERNS,
												 SPECIAL_TIMESTAMP_PATTERNS);

                if (outVal instanceof Timestamp)
                {
                    result = outVal;
                }
                else
                {
                    Date d = (Date) outVal;
                    if (d != null)
                    {
                        result = new Timestamp(d.getTime());
                    }
                }
			}
		}

		// An unknown type code also lands here, because result is still null.
		if(result == null)
		{
			String msg = new StringBuffer().append("Could not parse the string '").append(value).append("'.").toString();
			throw new IllegalArgumentException(msg);
		}

		return result;
	}


	/**
	* Returns a Number, Long, or Integer depending on the type specified and based on how the
	* number was formatted.
	*/
	private static Object parseNumber(	int type,
										String value,
										String pattern,
										int dstyle,
										Locale locale)
	throws IllegalArgumentException
	{
        // If there is an exponential (E or e) symbol, take it off.
        Object o = parseExponentialNotation(type, value, locale, null);

		// A single ParsePosition is shared by every attempt; internalParse resets it to 0 before
		// each parse, so getIndex shows how far the last attempt got.
		ParsePosition pos = new ParsePosition(0);
        if(o == null)
        {
            // Each candidate format is tried in turn; the ParsePosition index shows
            // how much of the string it consumed, and the one that got furthest wins.

			// First try the normal pattern or style.
			o = internalParse(type, value, pattern, dstyle, -1, locale, null, pos);

			// None of the patterns need to push into the next formatter option if the object is valid and the entire string has been parsed.
			Object obest = o;
			int imax = pos.getIndex();

			// Now, try to parse it with the other number patterns if the object is invalid or the entire string wasn't parsed.
			for(int x = 0; x < NUMBER_PATTERNS.length && (o == null || imax + 1 < value.length()); x++)
			{
				o = internalParse(	type,
								  	value,
								  	NUMBER_PATTERNS[x],
								  	NUMBER_STYLES[x],
								  	-1,
								  	locale,
								  	null,
								  	pos);
				// Ties keep the earlier candidate. A later attempt that returns null still
				// advances imax if it moved further, but obest then becomes null, and the fallback
				// to o below picks up whatever the last attempt returned.
				if(imax < pos.getIndex())
				{
					imax = pos.getIndex();
					obest = o;
				}
			}

			if(obest != null)
				o = obest;
        }

		return o;
	}


	/**
	 * Parses an exponential notation type number.
	 * If the string isn't in exponential notation, or there is a problem with
	 * the string as an exponential number, then return null.
	 *
	 */
	private static Object parseExponentialNotation(int type, String input, Locale locale, String pattern)
	{
		try
		{
			int x = input.indexOf('E');
			if(x < 0)
				x = input.indexOf('e');
			// An 'e' at the very end, as in "12e", is not treated as exponential and falls through
			// to the normal number formats.
			if(x < 0 || x == input.length() - 1)
				return null;

			// Because the search starts after x, a second marker is found at any index greater
			// than 0.
			if(input.indexOf('E', x + 1) > 0 || input.indexOf('e', x + 1) > 0) // Are there two e's/E's? If so, bail out.
				return null;

			// Every character except the exponent marker must be a digit, '.', ',', '+', '-' or a
			// space, so "1.5e3x" is rejected here.
			for(int i = 0; i < input.length(); i++)
				if(i != x && DOUBLE_CHARS.indexOf(input.charAt(i)) < 0) // If the string is a double then the string should contain only the following chars.
					return null;


			// This recurses through parse(); the base and the power contain no 'e', so the
			// recursion stops after one level. A base that fails to parse throws, and the
			// exception is caught below.
			Double base = (Double) parse(TYPE_DOUBLE, input.substring(0, x), null);
			if(base == null)
                return null;

 			Double power = (Double) parse(TYPE_DOUBLE, input.substring(x + 1), null);
			if(power == null)
                return null;


			// Compute base x 10^power: 1.0234e4 ==> 1.0234 x 10^4
			double d = base.doubleValue() * Math.pow(10.0, power.doubleValue());

            Object o;
			// The narrowing casts truncate toward zero, and out-of-range values saturate. For
			// example, 1.9e0 becomes 1 as TYPE_INT.
			if(type == TYPE_LONG)
				o = new Long((long) d);
			else if(type == TYPE_INT)
				o = new Integer((int) d);
			else
				o = new Double(d);

			return o;
		}
		catch(IllegalArgumentException e)
		{
            /*
            ** Don't throw an exception.
            ** Keep trying other formats, before giving up.
            */
		}

		return null;
	}

	private static Object parseTimeDate(int type,
										String value,
										String pattern,
										int dstyle,
										int tstyle,
										Locale locale,
									    String tz,
										String patterns[],
										String patterns2[],
										String[] patterns3)
    {
		// First try the normal pattern or style.
		Object parsed = null;

		// The caller's pattern or style is tried first, but only when one was actually given.
		// tstyle alone counts only for timestamps.
		if (!EboStringMisc.isEmpty(pattern) || (dstyle != -1) || (type == TYPE_TIMESTAMP && tstyle != -1))
		{
			parsed = internalParseTimeDate(type, value, pattern, dstyle, tstyle, locale, tz);
		}

		// Now, try the standard date patterns.
		int n = 0;

		// The order matters because the first non-null result wins: locale-ordered patterns come
		// first, then the common patterns, then the special patterns, then the locale styles from
		// MEDIUM to FULL.
		while ((parsed == null) && (n < patterns.length))
		{
		    parsed = internalParseTimeDate(type, value, patterns[n++], -1, -1, locale, tz);
		}

		// Try common date patterns (if specified).
		n = 0;
		while ((parsed == null) && (patterns2 != null) && (n < patterns2.length))
		{
			parsed = internalParseTimeDate(type, value, patterns2[n++], -1, -1, locale, tz);
		}

		// Try special timestamp formats. Note that these are always using US locale.
		n = 0;
		while((parsed == null) && (patterns3 != null) && (n < patterns3.length))
			parsed = internalParseTimeDate(type, value, patterns3[n++], -1, -1, Locale.US, tz);

		// Next, try the locale's medium format.
		if (parsed == null)
		{
		    parsed = internalParseTimeDate(type, value, null, DateFormat.MEDIUM, DateFormat.MEDIUM, locale, tz);
		}

		// Then the short format.
		if(parsed == null)
			parsed = internalParseTimeDate(type, value, null, DateFormat.SHORT, DateFormat.SHORT, locale, tz);

		// Then the long format.
		if(parsed == null)
			parsed = internalParseTimeDate(type, value, null, DateFormat.LONG, DateFormat.LONG, locale, tz);

		// Then the full format.
		if(parsed == null)
		    parsed = internalParseTimeDate(type, value, null, DateFormat.FULL, DateFormat.FULL, locale, tz);

		// There may be some strings that cannot be caught by the above parsing,
		// since they aren't the normal format. Try the default java parser for
		// dates and times. See java.sql.Date, java.sql.Time, java.sql.Timestamp.
		if(parsed == null)
		{
			try
			{
				switch(type)
				{
					case TYPE_DATE:		// yyyy-m-d
                        /**
                         * valueOf() only works for dates in the form yyyy-m-d;
                         * the value is checked first so that out-of-range
                         * parts are rejected.
                         */
                        validateSqlDate(value);
						// The value has already been checked as exactly three hyphen-separated
						// integers with a real calendar day, such as "2000-2-29".
						parsed = java.sql.Date.valueOf(value);
						break;
					case TYPE_TIME:		// hh:mm:ss
						parsed = java.sql.Time.valueOf(value);
						break;
					case TYPE_TIMESTAMP:	// yyyy-m-d hh:mm:ss[.f....]
						parsed = java.sql.Timestamp.valueOf(value);
						break;
				}
			}
			catch(IllegalArgumentException iae)
			{
			}
		}

		return parsed;
	}

    private static void validateSqlDate(String value) throws IllegalArgumentException
    {
        int i = 0;
        int[] parts = new int[3];
        StringTokenizer st = new StringTokenizer(value, "-");
        int n = 2;
        while(st.hasMoreTokens())
        {
            // A fourth token throws before parsing, so only year-month-day is allowed. A
            // non-numeric token throws NumberFormatException, which is an
            // IllegalArgumentException.
            if(i > n)
            {
                throw new IllegalArgumentException();
            }
            parts[i] = Integer.parseInt(st.nextToken());
            validateSqlDatePart(i, parts);
            ++i;
        }
        if(i < n+1)
        {
            throw new IllegalArgumentException();
        }
    }

    private static void validateSqlDatePart(int n, int[] parts)
    throws IllegalArgumentException
    {
        switch(n)
        {
        case 0:     // year
            if(parts[n] < 0 || parts[n] > 9999)
            {
                throw new IllegalArgumentException();
            }
            break;
        case 1:     // month
            if(parts[n] < 1 || parts[n] > 12)
            {
                throw new IllegalArgumentException();
            }
            break;
        case 2:     // day of month
            validateDayOfMonth(parts);
            break;
        default:
            throw new IllegalArgumentException();
        }
    }

    private static void validateDayOfMonth(int[] parts)
    {
        int month = parts[1];
        int dayOfMonth = parts[2];
        if(dayOfMonth < 1 || dayOfMonth > 31)
        {
            throw new IllegalArgumentException();
        }
        // Months 9, 4, 6 and 11 have 30 days; February is checked against the leap rule; every
        // other month allows up to 31.
        if(month == 9 || month == 4 || month == 6 || month == 11)
        {
            // September, April, June, November
            if(dayOfMonth > 30)
            {
                throw new IllegalArgumentException();
            }
        }
        else if(month == 2)
        {
            // February
            int year = parts[0];
            int nlast = 28;
            if(isLeap(year))
            {
                nlast = 29;
            }
            if(dayOfMonth > nlast)
            {
                throw new IllegalArgumentException();
            }
        }
    }

    /**
     * This is the Gregorian rule. For example, 1900 is not a leap year, 2000 is, and 1996 is.
     */
    private static boolean isLeap(int year)
	{
		if(year % 4 != 0)
			return false;

		if(year % 100 == 0)
			return ((year % 400) == 0);

		return true;
	}

    /**
     * Calls the java.text.Format class to parse the string and return an object.
    */
    private static Object internalParse(int type, String value, String pattern, int dstyle, int tstyle, Locale locale, String tz, ParsePosition pos)
	{
		try
		{
			Format format = EboFormat.getFormat(type, pattern, dstyle, tstyle, locale, tz);
			// Non-lenient parsing rejects out-of-range fields such as 02/30 instead of rolling
			// them into the next month.
			if(format instanceof DateFormat)
				((DateFormat) format).setLenient(false);
            // Be strict when parsing

			if(pos == null)
				pos = new ParsePosition(0);
			else
				pos.setIndex(0);

			// Any exception, including a null value or an unusable pattern, turns into a null
			// result. A partial parse still returns an object, with pos marking where it stopped.
			Object o = format.parseObject(value, pos);

            fixupAmPm(value, o, type, locale, pos);

			return o;
		}
		catch(Exception e)
		{
			return null;
		}
	}

    private static void fixupAmPm(String value,
                                  Object o,
                                  int type,
                                  Locale locale,
                                  ParsePosition pos)
	{
		// The text left after the parse position is trimmed. If all that remains is the locale's
		// PM string, ignoring case, the parsed time is moved to PM. This lets "5:30 pm" parse with
		// an "HH:mm" pattern.
		if(type ==  TYPE_TIME || type ==  TYPE_TIMESTAMP)
		{
			int length = value.length();
			int x = pos.getIndex();

			int start = x;
			int end = length - 1;

			// ignore whitespace
			while(start < length)
			{
				if(!Character.isWhitespace(value.charAt(start)))
					break;
				++start;
			}
			while(end > start)
			{
				if(!Character.isWhitespace(value.charAt(end)))
					break;
				--end;
			}
			if(end < start)
				return;

			// Only act when the unparsed rest is the locale's PM marker.
			String pm = getPmString(locale);
			if(end - start + 1 == pm.length())
			{
				String s = value.substring(start, end + 1);
				if(!s.equalsIgnoreCase(pm))
					return;

			// Move the parsed time into the afternoon.
			Date d = (Date) o;
			// The Date returned by the formatter is changed in place. Calendar.getInstance uses
			// the default time zone, not tz.
			Calendar cal = Calendar.getInstance();
			cal.setTime(d);

			if(cal.get(Calendar.AM_PM) != Calendar.PM)
			{
				cal.set(Calendar.AM_PM, Calendar.PM);
			}
			d.setTime(cal.getTime().getTime());
			}
		}
	}

	private static String getPmString(Locale l)
	{
		if(l == null)
			l = Locale.getDefault();

		String pm = (String) m_pm.get(l);

		if(pm == null)
		{
			synchronized(m_pm)
			{
				pm = (String) m_pm.get(l);
				if(pm == null)
				{
					DateFormatSymbols symbols = getSymbols(l);
					String s[] = symbols.getAmPmStrings();

					// Index 1 of getAmPmStrings is the PM marker.
					pm = s[1];
					m_pm.put(l, pm);
				}
			}
		}

		return pm;
	}

	private static DateFormatSymbols getSymbols(Locale l)
	{
		if(l == null)
			l = Locale.getDefault();

		DateFormatSymbols s = (DateFormatSymbols) m_symbols.get(l);

		if(s == null)
		{
			synchronized(m_symbols)
			{
				s = (DateFormatSymbols) m_symbols.get(l);
				if(s == null)
				{
					s = new DateFormatSymbols(l);
    	            m_symbols.put(l, s);
				}
			}
		}

		return s;
	}

    /**
     * Used to parse a time, date or timestamp. (Not a number.)
     */
    private static Object internalParseTimeDate(int type,
                                                String value,
                                                String pattern,
												int dstyle,
										        int tstyle,
                                                Locale locale,
											    String tz)
	{
		if(type == TYPE_DATE || type == TYPE_TIMESTAMP)
		{
			// Style 100 is handled as the short date style here.
			if(dstyle == 100)
				dstyle = DateFormat.SHORT;

			Format format = EboFormat.getFormat(type, pattern, dstyle, tstyle, locale, tz);
			if(format instanceof SimpleDateFormat)
			{
				String p = ((SimpleDateFormat) format).toPattern();

				// Element 0 of countYs is the number of 'y' letters and element 1 the index of the
				// first one; the code runs only when the index is 0 or more. Both a yy and a yyyy
				// version of the pattern are built. For example, "MM/dd/yy" gives "MM/dd/yy" and
				// "MM/dd/yyyy".
				int result[] = EboFormat.countYs(p);
				int ycount = result[0];
				int index = result[1];

				if(index >= 0)
				{
					String yyyyPattern;
					String yyPattern;

					if(ycount < 4)
					{
						yyPattern = p;
						yyyyPattern = (new StringBuffer()).append(p.substring(0, index)).append("yyyy").append(p.substring(index + ycount)).toString();
					}
					else
					{
						yyPattern = (new StringBuffer()).append(p.substring(0, index)).append("yy").append(p.substring(index + ycount)).toString();
						yyyyPattern = p;
					}

					if(!m_allow2DigitYears)
					{
						// First try YY, then YYYY
						Object o = internalParse(type, value, yyPattern, -1, -1, locale, tz, null);
						if(o != null)
							return o;

						return internalParse(type, value, yyyyPattern, -1, -1, locale, tz, null);
					}
					else
					{
						// First try YYYY, then YY
						Object o = internalParse(type, value, yyyyPattern, -1, -1, locale, tz, null);
						if(o != null)
							return o;

						return internalParse(type, value, yyPattern, -1, -1, locale, tz, null);
					}
				}
			}
		}

		return internalParse(type, value, pattern, dstyle, tstyle, locale, tz, null);
	}

	/**
	 * Sets the order in which the two- and four-digit year variants of a date
	 * pattern are tried when parsing: when true, the four-digit form is tried first.
	 */
	public static void allow2DigitYears(boolean b)
	{
		m_allow2DigitYears = b;
	}


    /**
     * Determines whether the passed-in locale and timezone has a mm/dd/yy or a dd/mm/yy pattern.
     *
     * @param locale the locale to use in determining the format
     * @param tz the timezone to use in determining the format
     *
     * @return true if a MM/DD pattern is used for the passed in locale or false if not.
    */
	private static boolean monthBeforeDate(Locale locale, String tz)
	{
		Format f = EboFormat.getFormat(TYPE_DATE, null, DateFormat.SHORT, -1, locale, tz);
		if(f instanceof SimpleDateFormat)
		{
			String p = ((SimpleDateFormat) f).toPattern();
			boolean inquotes = false;

			// The first unquoted 'M' or 'd' decides the order; text inside single quotes is
			// skipped.
			for(int x = 0; x < p.length(); x++)
			{
				char c = p.charAt(x);

				if(c == '\'')
				{
					if(inquotes)
						inquotes = false;
					else
						inquotes = true;
				}
                else if (c == 'M' && !inquotes)
                {
                    return true;
                }
                else if (c == 'd' && !inquotes)
                {
                    return false;
                }

			}
		}

		// If no format is used, default to MM/DD
		return true;
	}


    /**
    * <p>Sets the start of the window used for two-digit years, given as the
    * number of years after 1900.</p>
    *
    * @param year the number of years after 1900 at which the window starts.
    */
	public static void set2DigitYearWindow(int year)
	{
		// The value is years after 1900, so 50 means January 1, 1950.
		m_windowValue = new GregorianCalendar(1900 + year, Calendar.JANUARY, 1).getTime();
	}

    /**
    * <p>Returns the start of the window used for two-digit years, as the
    * number of years after 1900.</p>
    */
	public static int get2DigitYearWindow()
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(m_windowValue);
		return cal.get(Calendar.YEAR) - 1900;
	}

    /**
	 * Default constructor is private to prevent instantiation.
	 */
	private EboParse()
	{
	}

}
