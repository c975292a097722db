/*
 * Holds the settings for a date-only format (locale, optional pattern, style and time zone) and
 * builds the matching DateFormat into the inherited m_format. equals decides whether two settings
 * describe the same format.
 */
package com.syrorio.fw.util;

import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Locale;

//===================================================================
class EboDateStruct extends EboFormatStructBase
{
	Format createFormatApplyPattern() 
	{
		// style 100: short date style with a 4-digit year
		if (100 == m_style) {
			m_format = DateFormat.getDateInstance(DateFormat.SHORT, m_locale);
			EboFormat.make4DigitYear((DateFormat) m_format);
		}
		else 
			m_format = DateFormat.getDateInstance(m_style, m_locale);

		// The pattern is applied only when the locale's format is a SimpleDateFormat; otherwise it
		// is ignored.
		if (m_pattern != null) {
			if (m_format instanceof SimpleDateFormat)
				((SimpleDateFormat) m_format).applyPattern(m_pattern);
		}
		EboFormat.setTimeZone((DateFormat) m_format, m_zone);

        return m_format;
	}
	
	boolean equals(EboFormatStructBase base)
	{
    	boolean match;
	    EboDateStruct struct;
		
		// class will verified 
	    struct = (EboDateStruct) base;
	    // Locale and zone are dereferenced on this side, so both must be non-null; patterns
	    // compare null-safely, and two nulls match.
	    match = m_style == struct.m_style && m_locale.equals(struct.m_locale) &&
	    	m_zone.equals(struct.m_zone);
	    return (match == false) ? false :
		    	(m_pattern == null) ? !(struct.m_pattern != null) :
		    		m_pattern.equals(struct.m_pattern);
	}

	// date with optional pattern
	// see DateFormat
	EboDateStruct(Locale locale, String pattern, int style, String zone)
	{
		m_locale = locale;
		m_pattern = pattern;
		m_style = style;
		m_zone = zone;
	}

	private int m_style;
	private String m_zone;
	private String m_pattern;
	private Locale m_locale;
}
