/*
 * Serves a URL's content from an in-memory resource set. connect picks the loaded set named by the
 * URL host, or the current set when the host is empty, and caches the element bytes for the URL
 * path. getInputStream and getContentLength connect lazily and read from that cache, while the
 * content type is guessed from the path alone.
 */
package com.syrorio.fw.resource.net;

import com.syrorio.fw.resource.EboResource;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * The connection of an <code>s3resource://&lt;resource set&gt;/&lt;directory&gt;/&lt;element&gt;</code>
 * URL: reads the element's bytes from the loaded resource set the host names (the current set
 * when the URL names none).
 */
public class EboResourceURLConnection extends URLConnection
{
    private byte[] m_bytes;

    public EboResourceURLConnection( URL url )
    {
        super( url );
    }

    public void connect() throws IOException
    {
        // The connected flag stops repeated calls from fetching the bytes again, so getInputStream
        // and getContentLength share one read.
        if ( connected )
            return;
        String setName = url.getHost();
        EboResource rset = ( setName == null || setName.length() == 0 ) ? EboResource.getCurrent()
            : EboResource.getLoaded( setName );
        if ( rset == null )
            throw new FileNotFoundException( "No resource set loaded for " + url );
        m_bytes = rset.getElementBytes( url.getPath() );
        if ( m_bytes == null )
            throw new FileNotFoundException( url.toString() );
        connected = true;
    }

    public InputStream getInputStream() throws IOException
    {
        connect();
        return new ByteArrayInputStream( m_bytes );
    }

    public int getContentLength()
    {
        try
        {
            connect();
            return m_bytes.length;
        }
        catch ( IOException e )
        {
            // A missing set or element gives -1, the URLConnection value for an unknown length,
            // instead of an exception.
            return -1;
        }
    }

    public String getContentType()
    {
        return guessContentTypeFromName( url.getPath() );
    }
}
