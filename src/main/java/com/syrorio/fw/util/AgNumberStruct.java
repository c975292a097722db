/*
 * Holds a locale, an optional pattern and a style code, and turns them into a number format in
 * createFormatApplyPattern, which stores the result in the inherited m_format field and returns
 * it; equals compares the same three values, so two structs with matching settings are equal.
 */
package com.syrorio.fw.util;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Number formatting structure
 */
class AgNumberStruct extends EboFormatStructBase
{
    // --------------------------------------------------------------------
    // Data
    // --------------------------------------------------------------------
    private Locale m_locale;
    private String m_pattern;
    private int    m_style;

    Format createFormatApplyPattern()
    {
        // Get the format: 1 = currency, 2 = percent, otherwise number
        switch(m_style) {
            case 1:
                m_format = NumberFormat.getCurrencyInstance(m_locale);
                break;
            case 2:
                m_format = NumberFormat.getPercentInstance(m_locale);
                break;

            default:
                m_format = NumberFormat.getNumberInstance(m_locale);
                break;
        }

        // The pattern replaces the locale's default layout only when the factory returned a
        // DecimalFormat; for any other Format the pattern is ignored.
        if (m_pattern != null) {
            // Apply the pattern to the format, if it's a decimal format
            if (m_format instanceof DecimalFormat) {
                ((DecimalFormat)m_format).applyPattern(m_pattern);
            }
        }

        return m_format;
    }

    boolean equals(EboFormatStructBase p)
    {
        // p must be an AgNumberStruct, or this cast throws ClassCastException.
        AgNumberStruct  theOther = (AgNumberStruct)p;
        boolean b = m_style == theOther.m_style &&
                    m_locale.equals(theOther.m_locale);
        if (!b)
            return b;

        // Two null patterns match, and a null pattern never matches a non-null one.
        if (m_pattern == null)
            return theOther.m_pattern == null;
        else
            return m_pattern.equals(theOther.m_pattern);
    }

    AgNumberStruct(Locale locale, String sFormat, int style)
    {
        m_locale = locale;
        m_pattern = sFormat;
        m_style = style;
    }

}
