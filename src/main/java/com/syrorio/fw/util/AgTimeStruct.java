/*
 * Holds a locale, an optional pattern, a DateFormat style and a zone name, and builds a
 * time-of-day format from them in createFormatApplyPattern, storing it in the inherited m_format
 * field; equals compares all four values.
 */
package com.syrorio.fw.util;

import java.text.DateFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 *    Time Format structure
 */
class AgTimeStruct extends EboFormatStructBase
{
    private Locale m_locale;
    private String m_pattern;
    private int  m_style;
    private String  m_zone;

    Format createFormatApplyPattern()
    {
        // Get the format
        m_format = DateFormat.getTimeInstance(m_style, m_locale);

        // A pattern overrides the style-based layout only when the factory returned a
        // SimpleDateFormat.
        if (m_pattern != null) {
            // Apply the pattern to the format, if it's a simple date format
            if (m_format instanceof SimpleDateFormat) {
                ((SimpleDateFormat)m_format).applyPattern(m_pattern);
            }
        }

        // Set the time zone
        EboFormat.setTimeZone((DateFormat)m_format, m_zone);

        // The zone has already been set after the pattern, so the returned format carries it.
        return m_format;
    }

    boolean equals(EboFormatStructBase p)
    {
        AgTimeStruct  theOther = (AgTimeStruct)p;
        // p must be an AgTimeStruct, or this cast throws ClassCastException; this struct's zone is
        // compared with equals, so it must be non-null.
        boolean b = m_style == theOther.m_style &&
                    m_locale.equals(theOther.m_locale) &&
                    m_zone.equals(theOther.m_zone);
        if (!b)
            return b;

        if (m_pattern == null)
            return theOther.m_pattern == null;
        else
            return m_pattern.equals(theOther.m_pattern);
    }

    AgTimeStruct(Locale locale, String sFormat, int style, String sZone)
    {
        m_locale = locale;
        m_pattern = sFormat;
        m_style = style;
        m_zone = sZone;
    }

}
