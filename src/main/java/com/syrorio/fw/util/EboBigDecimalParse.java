package com.syrorio.fw.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

/**
 * Parses strings with DecimalFormat patterns into java.math.BigDecimal objects.
 * Relies heavily on the JDK DecimalFormat.
 *
 * @see java.text.DecimalFormat
 * @see java.math.BigDecimal
 */
public class EboBigDecimalParse
{

	/**
	 * Parses a String according the pattern and returns the result in
	 * a java.math.BigDecimal.
	 * 
	 * @see java.math.BigDecimal
	 */
	public static BigDecimal parse(String string, String patternIn, int variant, Locale locale)
	{
		// An empty string or a lone minus sign has no digits and is rejected before any pattern
		// work.
		if (EboStringMisc.isEmpty(string) || string.equals("-"))
		{
			throw new IllegalArgumentException("Error parsing string '" + string + "'.");
		}

		if (EboStringMisc.isEmpty(patternIn))
		{
			// Convert null pattern to default based on variant.
			// Use the JDK to manage the locale-specific default pattern.
			DecimalFormat df = (DecimalFormat) EboFormat.getFormat(EboParse.TYPE_DOUBLE, null, variant, -1, locale, null);
			patternIn = df.toPattern();
		}

		try
		{
			// A pattern of the form positive;negative is tried positive first; if that fails, the
			// negative part is parsed and its result negated.
			int sep = patternIn.indexOf(';');
			if (sep >= 0)
			{
				try
				{
					return internalParse(string, patternIn.substring(0,
						sep),
											   locale);
				}
				catch (IllegalArgumentException x)
				{
					// The positive pattern failed so we try the negative
					// pattern and negate the result.
					return internalParse(string, patternIn.substring(sep +
						1),
											   locale).
							negate();
				}
			}
			return internalParse(string, patternIn, locale);

		}
		catch (IllegalArgumentException x)
		{
			// Every parse failure surfaces as one message naming only the input string.
			throw new IllegalArgumentException("Error parsing string '" + string + "'.");
		}
	}

	private static BigDecimal internalParse(String string, String pattern, Locale locale)
	{
		int percentPerMill = 0;

		// Remove % and per mille consistently from both the string and pattern
		// Also get the number of decimal places for the multiplier
		int percentSub = pattern.indexOf('%');
		if (percentSub < 0)
		{
			percentSub = pattern.indexOf('\u2030');
		}
		if (percentSub >= 0)
		{
			boolean useRegPercent = pattern.charAt(percentSub) == '%';
			// The symbol is stripped only when it appears in both the pattern and the string, so
			// "50" with a "0%" pattern keeps its value.
			int percentPos = string.indexOf(useRegPercent ? getPercentSymbol(
							   locale) : getPerMillSymbol(locale));
			if (percentPos >= 0)
			{
				// Number of places the result is shifted left at the end: "50%" gives 0.50 and
				// "5‰" gives 0.005.
				percentPerMill = useRegPercent ? 2 : 3;
				pattern =
					pattern.substring(0, percentSub) + pattern.substring
					(percentSub + 1);
				string = string.substring(0, percentPos) +
					string.substring(percentPos + 1);
			}
		}

		// Split string on decimal separator
		char decimalSeparator = pattern.indexOf('\u00A4') >= 0 ? getMonetaryDecimalSeparator(locale) : getDecimalSeparator(locale);
		String[] temp = split(string, decimalSeparator);
		String intStrNorm = temp[0];
		String fracStrNorm = temp[1];

		// Make sure the integer part ends with a digit so it can be parsed.
		if (intStrNorm.length() == 0 || !Character.isDigit(lastChar(intStrNorm)))
		{
			// An empty or sign-only integer part such as "-" or "" gets a trailing zero, so ".5"
			// parses with integer part 0.
			intStrNorm += "0";
		}

		// Count the leading zeros of the fraction part; parsing drops them,
		// so they are put back when the value is built.
		int numLeadingZeros = 0;
		// Parsing the fraction as a whole number loses its leading zeros, so for "1.05" the
		// fraction parses as 5 and one zero is counted to rebuild "1.05".
		while (fracStrNorm.length() > numLeadingZeros && fracStrNorm.charAt(numLeadingZeros) ==
			   '0')
		{
			numLeadingZeros++;
		}
		if (fracStrNorm.length() == 0 || !Character.isDigit(fracStrNorm.charAt(
				0)))
		{
			// Make sure the fraction part starts with a digit.
			fracStrNorm = "0" + fracStrNorm;
		}

		// Split the pattern on the decimal mark
		temp = split(pattern, '.');
		String intPattern = temp[0];
		String fracPattern = temp[1];

		// Get the format to get the suffixes
		if (fracPattern.equals(""))
		{
			// No decimal point in the pattern, so take the suffix from
			// the integer pattern and remove it there.
			DecimalFormat df = (DecimalFormat) EboFormat.getFormat(EboParse.TYPE_LONG, intPattern, -1, -1, locale, null);
			fracPattern = df.getPositiveSuffix();
			// The positive suffix is cut off the end of the integer pattern so that pattern holds
			// only digit characters.
			intPattern = intPattern.substring(0, intPattern.length() -
											  fracPattern.length());
		}

		if (intPattern.indexOf(',') < 0)
		{
			if (intPattern.equals(""))
			{
				// No integer pattern: use a default one with grouping.
				intPattern = "#,##0";
			}
			else
			{
				// Turn grouping on for the integer pattern so that
				// grouping characters in the string are accepted.
				DecimalFormat df = (DecimalFormat) ((DecimalFormat) EboFormat.getFormat(EboParse.TYPE_LONG, intPattern, -1, -1, locale, null)).clone();
				df.setGroupingUsed(true);
				df.setGroupingSize(3);
				intPattern = df.toPattern();
			}
		}

		// Now we use each of these separate pieces for the parsing
		// This allows us to properly determine the number of
		// integer and fraction places that must be part of the
		// BigDecimal.
		Long intPart = (Long) EboParse.parse(EboParse.TYPE_LONG, intStrNorm, intPattern);
		Long fracPart = (Long) EboParse.parse(EboParse.TYPE_LONG, fracStrNorm, fracPattern);

		BigDecimal bd;
		// A zero fraction is dropped, keeping only its zeros as scale: "3.00" parses to 3.00.
		if (fracPart.longValue() == 0)
		{
			// The fraction is zero, so only its leading zeros are kept.
			bd = new BigDecimal(intPart + "." + zeros(numLeadingZeros));
		}
		else
		{
			bd = new BigDecimal(intPart + "." + zeros(numLeadingZeros) + fracPart);
		}

		// Fix sign
		if (intPart.longValue() == 0 && intStrNorm.indexOf('-') >= 0)
		{
			bd = bd.negate();
		}

		// Adjust percentage / permill
		if (percentPerMill != 0)
		{
			bd = bd.movePointLeft(percentPerMill);
		}
		return bd;
	}

	/**
	 * Split the string on the specified character.
	 */
	static String[] split(String s, char find)
	{
		String left, right;
		String[] result = new String[2];

		int dp = s.indexOf(find);
		if (dp >= 0)
		{
			left = s.substring(0, dp);
			right = "";
			if (s.length() > dp + 1)
			{
				right = s.substring(dp + 1);
			}
		}
		else
		{
			left = s;
			right = "";
		}

		result[0] = left;
		result[1] = right;

		return result;
	}

	/**
	 * Gets the decimal separator character for the given locale.
	 */
	public static char getDecimalSeparator(Locale locale)
	{
		return getSymbols(locale).getDecimalSeparator();
	}

	/**
	 * Gets the monetary decimal separator character for the given locale.
	 */
	public static char getMonetaryDecimalSeparator(Locale locale)
	{
		return getSymbols(locale).getMonetaryDecimalSeparator();
	}

	/**
	 * Gets the grouping character for the given locale.
	 */
	public static char getGroupingSeparator(Locale locale)
	{
		return getSymbols(locale).getGroupingSeparator();
	}

	/**
	 * Gets the Percent symbol.
	 */
	public static char getPercentSymbol(Locale locale)
	{
		return getSymbols(locale).getPercent();
	}

	/**
	 * Gets the per mill symbol.
	 */
	public static char getPerMillSymbol(Locale locale)
	{
		return getSymbols(locale).getPerMill();
	}

	private static HashMap m_symbols = new HashMap();

	private static DecimalFormatSymbols getSymbols(Locale locale)
	{

		if (locale == null)
		{
			locale = Locale.getDefault();
		}

		// Read under the lock on a plain HashMap; a missing entry is created and stored under the
		// same lock.
		DecimalFormatSymbols dfs;
		synchronized (m_symbols)
		{
			dfs = (DecimalFormatSymbols) m_symbols.get(locale);
			if (dfs == null)
			{
				dfs = new DecimalFormatSymbols(locale);
				m_symbols.put(locale, dfs);
			}
		}
		return dfs;
	}

	private static char lastChar(String sb)
	{
		return sb.charAt(sb.length() - 1);
	}

	static boolean isPatternChar(char c)
	{
		// Exclusions: Any other JDK's Local Pattern Chars, any literal chars
		return c == '#' || c == '0';
	}

	static String zeros(int length)
	{
		// Lengths above 30 throw StringIndexOutOfBoundsException.
		return "000000000000000000000000000000".substring(0, length);
	}
}
