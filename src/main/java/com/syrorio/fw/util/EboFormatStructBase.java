package com.syrorio.fw.util;

import java.text.Format;

/**
 * One cached format description (number, date, time or date-time) of EboFormat: builds its
 * java.text.Format once and compares equal to another description of the same format.
 */
abstract class EboFormatStructBase
{
    /** The format built by createFormatApplyPattern. */
    protected Format m_format;

    abstract Format createFormatApplyPattern();

    abstract boolean equals( EboFormatStructBase other );

    Format getFormat()
    {
        // createFormatApplyPattern must assign m_format itself, because its return value is
        // discarded here.
        if ( m_format == null )
            createFormatApplyPattern();
        return m_format;
    }
}
