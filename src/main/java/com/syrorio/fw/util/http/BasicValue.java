package com.syrorio.fw.util.http;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A header value kept both as raw bytes (raw, roff, rlen) and as its parsed object: the object is
 * parsed from the bytes on first use (validate), and the bytes rebuilt from the object after it
 * changed (invalidateByteValue marks them stale).
 */
public abstract class BasicValue implements HeaderValue
{
    protected byte[] raw = null;
    protected int roff = 0;
    protected int rlen = 0;
    /** Whether the parsed object is current. */
    protected boolean isValid = false;
    /** Whether the raw bytes are current. */
    protected boolean bytesValid = true;

    protected abstract void parse() throws HttpParserException;

    protected abstract void updateByteValue();

    /**
     * Parses the raw bytes if the object is not current; a value that cannot be parsed throws
     * HttpInvalidValueException.
     */
    protected void validate()
    {
        if ( isValid )
            return;
        // With no bytes there is nothing to parse; a value that was only ever set as an object
        // must already be valid.
        if ( raw == null )
            throw new HttpInvalidValueException( "No value." );
        try
        {
            parse();
            isValid = true;
        }
        catch ( HttpParserException e )
        {
            // Only the message is kept; the parser exception is not attached as the cause.
            throw new HttpInvalidValueException( e.getMessage() );
        }
    }

    protected void invalidateByteValue()
    {
        bytesValid = false;
    }

    protected void error( String msg ) throws HttpParserException
    {
        throw new HttpParserException( msg );
    }

    private void checkBytes()
    {
        // Rebuilds the bytes when the object changed or none were ever set, so emit and append
        // always see current bytes.
        if ( !bytesValid || raw == null )
        {
            updateByteValue();
            bytesValid = true;
        }
    }

    public void emit( OutputStream out ) throws IOException
    {
        checkBytes();
        out.write( raw, roff, rlen );
    }

    public void addBytes( byte[] buffer, int offset, int len )
    {
        checkBytes();
        // Joins the current bytes and the new slice into a fresh array; setBytes then marks the
        // object for reparsing.
        byte[] b = new byte[rlen + len];
        System.arraycopy( raw, roff, b, 0, rlen );
        System.arraycopy( buffer, offset, b, rlen, len );
        setBytes( b, 0, b.length );
    }

    public void setBytes( byte[] buffer, int offset, int len )
    {
        // Keeps the caller's array, not a copy, so the slice must stay unchanged while it is held
        // here.
        raw = buffer;
        roff = offset;
        rlen = len;
        isValid = false;
        bytesValid = true;
    }

    public String toExternalForm()
    {
        checkBytes();
        // ISO-8859-1 maps each byte to one char, so the string length stays rlen.
        return new String( raw, roff, rlen, java.nio.charset.StandardCharsets.ISO_8859_1 );
    }

    public void appendValue( HttpBuffer dest )
    {
        checkBytes();
        dest.append( raw, roff, rlen );
    }
}
