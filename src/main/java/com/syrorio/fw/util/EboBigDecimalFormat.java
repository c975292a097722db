package com.syrorio.fw.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Locale;

/**
 * Formats java.math.BigDecimal objects using DecimalFormat patterns.
 * Relies heavily on EboBigDecimalParse and the JDK DecimalFormat.
 *
 * @see EboBigDecimalParse
 * @see java.math.BigDecimal
 */

public class EboBigDecimalFormat
{
	/**
	 * Formats a BigDecimal number according to the specified locale and pattern.
	 *
	 * @param value
	 *		   the BigDecimal value to be formatted
	 * @param pattern
	 *		   the pattern to use
	 * @param variant
	 *		   the FormatType variant value.
	 * @param locale
	 *		   the locale used for the conversion
	 * @return
	 *		   a formatted String
	 * @see java.text.DecimalFormat
	 * @see java.math.BigDecimal
	 * @see EboFormat#getFormat(int, String, int, int, java.util.Locale, boolean[])
	 */
	public static String format(BigDecimal value, String pattern, int variant, Locale locale)
	{
		DecimalFormat df = (DecimalFormat) EboFormat.getFormat(EboParse.TYPE_DOUBLE, pattern, variant, -1, locale, null);

		if (df.getMultiplier() != 1)
		{
			// Applies the pattern multiplier (for example 100 for a percent pattern) first, so
			// rounding below works on the scaled value.
			value = value.multiply(new BigDecimal((double) df.getMultiplier()));
		}

		// The sign is kept apart because the digits are built from the absolute value and the
		// prefix and suffix are chosen from it.
		int sign = value.signum(); // Save the original sign of 'value'

		// Only need the number's absolute value in order to format it correctly
		value = value.abs();

		// Round-off the number
		value = value.setScale(df.getMaximumFractionDigits(),
															   BigDecimal.ROUND_HALF_EVEN);

		// Now we have a number whose sign is 0 or 1.

		// Convert to string without exponent

		String[] temp = EboBigDecimalParse.split(value.toPlainString(), '.');
		StringBuffer intSB = new StringBuffer(temp[0]);
		// split always returns two strings, so temp[1] is empty when the rounded value has no
		// fraction digits.
		StringBuffer fracSB = new StringBuffer(temp[1]);

		// Integer pattern
		intSB.insert(0,
					 EboBigDecimalParse.zeros(Math.max(0,
			df.getMinimumIntegerDigits() - intSB.length())));

		// Weird special case.  If minIntegerDigits is 0, the integer
		// part is only "0" and fraction digits are required, then we
		// must have no integer digits at all or we'll get "0x" where
		// there should be ".x".
		if (df.getMinimumIntegerDigits() == 0 && intSB.toString().equals("0") && df.getMinimumFractionDigits() > 0)
		{
			intSB.setLength(0);
		}

		// Fraction Pattern
		// Min:0 Max:2 input:0.123 expected:.12
		// Min:0 Max:2 input:0.001 expected:""
		for (; fracSB.length() > 0 && lastChar(fracSB) == '0' && fracSB.length() > df.getMinimumFractionDigits();
			fracSB.setLength(fracSB.length() - 1))
		  /*NOP*/ ;

		// Group
		if (df.isGroupingUsed())
		{
			char groupChar = EboBigDecimalParse.getGroupingSeparator(locale);
			int grouping = df.getGroupingSize();
			// Inserts from the right so earlier positions stay valid; with size 3, "1234567"
			// becomes "1,234,567". The loop stops at index 1, so no separator is placed in front.
			for (int ii = intSB.length() - grouping; ii >= 1; ii -= grouping)
			{
				intSB.insert(ii, groupChar);
			}
		}

		// A currency sign in the pattern selects the monetary decimal separator rather than the
		// plain one.
		char decimalChar = pattern != null && pattern.indexOf('\u00A4') >= 0 ? EboBigDecimalParse.getMonetaryDecimalSeparator(locale) : EboBigDecimalParse.getDecimalSeparator(locale);
		StringBuffer sb = new StringBuffer();
		if (sign < 0)
		{
			sb.append(df.getNegativePrefix());
		}
		else
		{
			sb.append(df.getPositivePrefix());
		}
		sb.append(intSB.toString()); // Integer
		// Fraction
		if (fracSB.length() > 0 || df.isDecimalSeparatorAlwaysShown())
		{
			sb.append(decimalChar);
		}
		if (fracSB.length() > 0)
		{
			sb.append(fracSB.toString());
		}
		if (sign < 0)
		{
			sb.append(df.getNegativeSuffix());
		}
		else
		{
			sb.append(df.getPositiveSuffix());
		}
		return sb.toString();
	}

	private static char lastChar(StringBuffer sb)
	{
		return sb.charAt(sb.length() - 1);
	}
}
