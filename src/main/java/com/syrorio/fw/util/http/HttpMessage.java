package com.syrorio.fw.util.http;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * The headers of an HTTP message. The common headers have a slot in a fixed table (their
 * descriptors, with the value class that parses them); any other header is kept by name.
 */
public class HttpMessage
{
    /**
     * Describes one header: its name, its slot in the table (-1 for other headers) and the class
     * of its value.
     */
    public static class Descriptor
    {
        public final String name;
        public final int index;
        final Class valueClass;

        Descriptor( String name, int index, Class valueClass )
        {
            this.name = name;
            this.index = index;
            this.valueClass = valueClass;
        }

        public String toString()
        {
            return name;
        }
    }

    static final Descriptor[] descriptors = {
        new Descriptor( "Accept", 0, HttpAcceptList.class ),
        new Descriptor( "Accept-Charset", 1, HttpAcceptCharsetList.class ),
        new Descriptor( "Accept-Language", 2, HttpAcceptLanguageList.class ),
        new Descriptor( "Content-Type", 3, HttpMimeType.class ),
        new Descriptor( "Content-Length", 4, HttpInteger.class ),
    };

    /**
     * values is indexed by Descriptor.index, so each index must equal its position in descriptors.
     */
    static final int MAX_HEADERS = descriptors.length;

    /** Descriptors by lower-case header name, the table's and those of other headers seen. */
    static final Hashtable factory = new Hashtable();

    static
    {
        for ( int i = 0; i < descriptors.length; i++ )
            factory.put( descriptors[i].name.toLowerCase(), descriptors[i] );
    }

    /** Values of the table's headers, by slot. */
    HeaderValue[] values = new HeaderValue[MAX_HEADERS];

    /** Values of other headers, by lower-case name; null until there is one. */
    Hashtable headers = null;

    /**
     * Synchronized because factory is shared by all messages and gains an entry for each new
     * other-header name. Such entries stay for the life of the class.
     */
    private static synchronized Descriptor descriptor( String name )
    {
        String key = name.toLowerCase();
        Descriptor d = (Descriptor) factory.get( key );
        if ( d == null )
        {
            // Index -1 marks an other header; its value is kept as text, not parsed.
            d = new Descriptor( name, -1, null );
            factory.put( key, d );
        }
        return d;
    }

    /**
     * Sets a header from its raw bytes; the value is parsed when it is first read.
     */
    public void setHeader( String name, byte[] buf, int off, int len )
    {
        Descriptor d = descriptor( name );
        if ( d.index < 0 )
        {
            if ( headers == null )
                headers = new Hashtable();
            // ISO-8859-1 turns each header byte into one char, so no byte is lost or replaced.
            headers.put( name.toLowerCase(), new String( buf, off, len, java.nio.charset.StandardCharsets.ISO_8859_1 ) );
            return;
        }
        try
        {
            // Each value class needs a no-argument constructor; a failure to create one surfaces
            // as IllegalStateException.
            BasicValue v = (BasicValue) d.valueClass.getDeclaredConstructor().newInstance();
            v.setBytes( buf, off, len );
            // Replaces any earlier value of the same header.
            values[d.index] = v;
        }
        catch ( ReflectiveOperationException e )
        {
            throw new IllegalStateException( e );
        }
    }

    /**
     * The parsed value of a table header (an HttpAccept[], EboMimeType, Integer, ...), or the text
     * of any other header; null when not set.
     */
    public Object getHeader( String name )
    {
        Descriptor d = descriptor( name );
        if ( d.index >= 0 )
            return ( values[d.index] == null ) ? null : values[d.index].getValue();
        // Lookup ignores case, because names are lower-cased both when stored and when looked up.
        return ( headers == null ) ? null : headers.get( name.toLowerCase() );
    }

    /**
     * The descriptors of the headers set in this message.
     */
    public Enumeration getHeaderDescriptors()
    {
        return new HeaderEnumerator( this, false );
    }
}
