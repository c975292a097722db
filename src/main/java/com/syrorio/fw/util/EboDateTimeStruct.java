/*
 * Holds the settings for a combined date-and-time format, with separate date and time styles, and
 * builds the matching DateFormat into the inherited m_format. equals matches two such settings
 * field by field.
 */
package com.syrorio.fw.util;

import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Locale;

//===================================================================
class EboDateTimeStruct extends EboFormatStructBase 
{
	Format createFormatApplyPattern() 
	{
		// date style 100: short date style with a 4-digit year
		if (100 == m_style1) {
			// Style 100 affects only the date part: the date uses SHORT with a 4-digit year, while
			// m_style2 still sets the time style.
			m_format = DateFormat.getDateTimeInstance(DateFormat.SHORT, m_style2, m_locale);
			EboFormat.make4DigitYear((DateFormat) m_format);
		}
		else 
			m_format = DateFormat.getDateTimeInstance(m_style1, m_style2, m_locale);
			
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
	    EboDateTimeStruct struct;
	
		// class will verified
	    struct = (EboDateTimeStruct) base;
	    // Both styles, the locale and the zone must match; m_locale and m_zone must be non-null
	    // here, or this throws NullPointerException.
	    match = m_style1 == struct.m_style1 && m_style2 == struct.m_style2 &&
	    	m_locale.equals(struct.m_locale) && m_zone.equals(struct.m_zone);
	    return (match == false) ? false :
		    	(m_pattern == null) ? !(struct.m_pattern != null) :
		    		m_pattern.equals(struct.m_pattern);
	}
	
	// date+time with optional pattern
	// see DateFormat
	EboDateTimeStruct(Locale locale, String pattern, int style1, int style2, String zone)
	{
		m_locale = locale;
		m_pattern = pattern;
		m_style1 = style1;
		m_style2 = style2;
		m_zone = zone;
	}
	
	private int m_style1;
	private int m_style2;
	private String m_zone;
	private String m_pattern;
	private Locale m_locale;
}
