/*
 * Accumulates bytes in memory; getByteCopy and toString each read the whole content so far, and
 * toString decodes it as ISO-8859-1.
 */
package com.syrorio.fw.util.http;

import java.io.ByteArrayOutputStream;

/**
 * Collects header bytes to write out.
 */
public class HttpBuffer
{
    private final ByteArrayOutputStream m_out = new ByteArrayOutputStream();

    public void append( char c )
    {
        m_out.write( (byte) c );
    }

    public void append( String s )
    {
        // Each char keeps only its low 8 bits: 'é' (0xE9) stays 0xE9, but '€' (U+20AC) becomes
        // 0xAC.
        for ( int i = 0; i < s.length(); i++ )
            m_out.write( (byte) s.charAt( i ) );
    }

    public void append( byte[] b, int off, int len )
    {
        m_out.write( b, off, len );
    }

    public void appendInt( int i )
    {
        append( Integer.toString( i ) );
    }

    public byte[] getByteCopy()
    {
        return m_out.toByteArray();
    }

    public String toString()
    {
        return new String( m_out.toByteArray(), java.nio.charset.StandardCharsets.ISO_8859_1 );
    }
}
