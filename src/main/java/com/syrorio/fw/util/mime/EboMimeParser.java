package com.syrorio.fw.util.mime;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;

/**
 * Reads MIME header blocks (name: value lines up to an empty line, folded lines joined) from a
 * stream. The stream it reads is getInputStream's, which a multipart stream reads the part bodies
 * from in turn. With echo on, everything read is also written to System.out.
 */
public class EboMimeParser
{
    private final PushbackInputStream m_in;
    private final EboMimeHeadersFactory m_factory;

    public EboMimeParser( InputStream in, EboMimeHeadersFactory factory, boolean echo )
    {
        // The 1024-byte pushback lets readers of getInputStream unread up to that many bytes.
        m_in = new PushbackInputStream( echo ? new EchoInputStream( in ) : in, 1024 );
        m_factory = factory;
    }

    public InputStream getInputStream()
    {
        return m_in;
    }

    /**
     * Reads the next header block; returns an EboMimeHeaders.
     */
    public Object parse() throws EboMimeParserException, IOException
    {
        EboMimeHeaders headers = m_factory.createHeaders();
        String pending = null;
        // Stops at the first empty line or at end of stream. The empty line is consumed, so the
        // stream is left at the body.
        for ( String line; ( line = readLine() ) != null && line.length() > 0; )
        {
            // A folded line with no header before it is taken as a header line of its own.
            if ( ( line.charAt( 0 ) == ' ' || line.charAt( 0 ) == '\t' ) && pending != null )
            {
                // The line break and leading whitespace of a folded line collapse to one space.
                pending = pending + " " + line.trim();
                continue;
            }
            if ( pending != null )
                add( headers, pending );
            pending = line;
        }
        if ( pending != null )
            add( headers, pending );
        return headers;
    }

    private static void add( EboMimeHeaders headers, String line ) throws EboMimeParserException
    {
        int colon = line.indexOf( ':' );
        // Rejects a line with no colon or with an empty name (colon first).
        if ( colon <= 0 )
            throw new EboMimeParserException( "Bad header line: " + line );
        headers.addValue( line.substring( 0, colon ).trim(), line.substring( colon + 1 ).trim() );
    }

    private String readLine() throws IOException
    {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        // LF ends a line and CR is dropped anywhere, so CRLF and bare LF both work.
        while ( ( c = m_in.read() ) != -1 && c != '\n' )
            if ( c != '\r' )
                line.write( c );
        // A last line with no newline is still returned; null only when nothing was read.
        if ( c == -1 && line.size() == 0 )
            return null;
        // ISO-8859-1 maps each byte to one char, so any byte sequence decodes.
        return line.toString( "ISO-8859-1" );
    }
}
