package com.syrorio.fw.util.http;

/**
 * one media range of an Accept header, e.g. text/html;q=0.8: the value and its quality (q, 1 when not given).
 */
public class HttpAccept
{
    private final String m_value;
    private final float m_quality;
    private final String m_text;

    /** The list that parses the header hands itself in; the entry needs only its own bytes. */
    HttpAccept( Object list, byte[] raw, int start, int end )
    {
        // The trimmed text is kept as given, so appendValue and toString reproduce the entry with
        // its parameters.
        m_text = new String( raw, start, end - start, java.nio.charset.StandardCharsets.ISO_8859_1 ).trim();
        String value = m_text;
        float q = 1.0f;
        int semi = m_text.indexOf( ';' );
        if ( semi >= 0 )
        {
            value = m_text.substring( 0, semi ).trim();
            // For example, "text/html; level=1; q=0.8" gives value "text/html" and quality 0.8;
            // level is skipped.
            String[] params = m_text.substring( semi + 1 ).split( ";" );
            for ( int i = 0; i < params.length; i++ )
            {
                String p = params[i].trim();
                if ( p.startsWith( "q=" ) )
                {
                    try
                    {
                        // Each q= overwrites the one before, so the last q parameter wins.
                        q = Float.parseFloat( p.substring( 2 ).trim() );
                    }
                    catch ( NumberFormatException e )
                    {
                        // An unreadable q counts as 0 rather than failing the whole header.
                        q = 0.0f;
                    }
                }
            }
        }
        m_value = value;
        m_quality = q;
    }

    public String getValue()
    {
        return m_value;
    }

    public float getQuality()
    {
        return m_quality;
    }

    public void appendValue( HttpBuffer out )
    {
        out.append( m_text );
    }

    public String toString()
    {
        return m_text;
    }
}
