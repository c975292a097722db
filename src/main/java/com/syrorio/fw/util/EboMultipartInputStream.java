package com.syrorio.fw.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * Reads the bodies of a multipart (RFC 2046) stream one part at a time: nextInputStream moves to
 * the next part (past its boundary line) and returns false after the closing boundary; read then
 * returns the part's bytes up to the next boundary, and -1 there. The headers of a part, right
 * after its boundary line, are left in the stream for the MIME parser.
 */
public class EboMultipartInputStream extends InputStream
{
    private final PushbackInputStream m_in;
    private final byte[] m_delimiter;
    private boolean m_started = false;
    private boolean m_inPart = false;
    private boolean m_finished = false;

    public EboMultipartInputStream( InputStream in, byte[] boundary )
    {
        // The delimiter is CR LF "--" plus the boundary; for boundary "abc" it is the 7 bytes
        // "\r\n--abc".
        m_delimiter = new byte[boundary.length + 4];
        m_delimiter[0] = '\r';
        m_delimiter[1] = '\n';
        m_delimiter[2] = '-';
        m_delimiter[3] = '-';
        System.arraycopy( boundary, 0, m_delimiter, 4, boundary.length );
        // read unreads at most delimiter.length - 1 bytes and the start of nextInputStream unreads
        // 2, so a pushback buffer of delimiter length is enough. A given PushbackInputStream is
        // reused only when the delimiter is at most 1024 bytes.
        m_in = ( in instanceof PushbackInputStream && boundary.length + 4 <= 1024 ) ? (PushbackInputStream) in
            : new PushbackInputStream( in, m_delimiter.length );
    }

    public boolean nextInputStream() throws IOException
    {
        if ( m_finished )
            return false;
        if ( !m_started )
        {
            // the first boundary may start the stream, without a line break before it; what comes
            // before it (the preamble) is read as a part and dropped
            m_started = true;
            // This relies on the pushback buffer having room for 2 bytes.
            m_in.unread( new byte[] { '\r', '\n' } );
            m_inPart = true;
        }
        // Drains whatever is left of the current part, or of the preamble on the first call.
        while ( read() != -1 )
            ;
        // The stream ended without reaching a boundary, so there are no more parts.
        if ( !m_atDelimiter )
        {
            m_finished = true;
            return false;
        }
        m_atDelimiter = false;
        int c1 = m_in.read();
        int c2 = m_in.read();
        // "--" right after the boundary marks the closing boundary.
        if ( c1 == '-' && c2 == '-' )
        {
            m_finished = true;
            return false;
        }
        // skip the rest of the boundary line
        for ( int c = c2; c1 != '\r' && c != -1 && c != '\n'; )
            c = m_in.read();
        m_inPart = true;
        return true;
    }

    private boolean m_atDelimiter = false;

    public int read() throws IOException
    {
        if ( !m_inPart )
            return -1;
        int b = m_in.read();
        if ( b == -1 )
        {
            m_inPart = false;
            return -1;
        }
        // Only a CR can start the delimiter.
        if ( b != m_delimiter[0] )
            return b;
        byte[] seen = new byte[m_delimiter.length];
        seen[0] = (byte) b;
        int n = 1;
        while ( n < m_delimiter.length )
        {
            int c = m_in.read();
            if ( c == -1 )
                break;
            seen[n++] = (byte) c;
            if ( c != ( m_delimiter[n - 1] & 0xff ) )
                break;
        }
        // The loop stops at the first mismatch, so a full length with a matching last byte means
        // every byte matched.
        if ( n == m_delimiter.length && seen[n - 1] == m_delimiter[n - 1] )
        {
            m_inPart = false;
            // This tells nextInputStream that the part ended at a boundary and not at end of
            // stream.
            m_atDelimiter = true;
            return -1;
        }
        // Everything after the CR is pushed back, so a delimiter starting inside it, as in
        // "\r\r\n--abc", is still found.
        m_in.unread( seen, 1, n - 1 );
        return b;
    }

    public int read( byte[] b, int off, int len ) throws IOException
    {
        int i = 0;
        for ( ; i < len; i++ )
        {
            int c = read();
            if ( c == -1 )
                break;
            b[off + i] = (byte) c;
        }
        // A len of 0 returns 0. Once a part has ended, only a call that reads no byte returns -1.
        return ( i == 0 && len > 0 ) ? -1 : i;
    }
}
