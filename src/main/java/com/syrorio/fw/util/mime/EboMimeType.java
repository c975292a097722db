/*
 * Parses a MIME type string into a lower-cased primary type and subtype, plus parameters kept in
 * the order they appeared. The string constructor does the parsing and rejects text without a
 * type/subtype pair. match ranks two types against each other, and toString writes the type back
 * out in a canonical form.
 */
package com.syrorio.fw.util.mime;

import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A MIME type: primary type, subtype and parameters, e.g.
 * <code>multipart/form-data; boundary=xyz</code>. Type names compare without case.
 */
public class EboMimeType
{
    /**
     * Built with the private constructor, so it has no parameters and needs no parsing.
     */
    public static final EboMimeType MULTIPART_FORM_DATA = new EboMimeType( "multipart", "form-data" );

    private final String m_type;
    private final String m_subtype;
    /**
     * LinkedHashMap keeps parameters in insertion order for toString; a repeated name replaces the
     * value but keeps its first position.
     */
    private final Map m_params = new LinkedHashMap();

    public EboMimeType( String s ) throws EboMimeTypeFormatException
    {
        if ( s == null )
            throw new EboMimeTypeFormatException( "null" );
        // Example: Multipart/Form-Data; Boundary="xyz" gives type multipart, subtype form-data and
        // parameter boundary with value xyz.
        String[] parts = s.split( ";" );
        int slash = parts[0].indexOf( '/' );
        if ( slash <= 0 || slash == parts[0].trim().length() - 1 )
            throw new EboMimeTypeFormatException( s );
        m_type = parts[0].substring( 0, slash ).trim().toLowerCase();
        m_subtype = parts[0].substring( slash + 1 ).trim().toLowerCase();
        for ( int i = 1; i < parts.length; i++ )
        {
            int eq = parts[i].indexOf( '=' );
            // Pieces with no '=' or with an empty name are skipped rather than rejected.
            if ( eq <= 0 )
                continue;
            String v = parts[i].substring( eq + 1 ).trim();
            // Surrounding quotes are stripped; names are lower-cased, but values keep their case.
            if ( v.length() > 1 && v.startsWith( "\"" ) && v.endsWith( "\"" ) )
                v = v.substring( 1, v.length() - 1 );
            m_params.put( parts[i].substring( 0, eq ).trim().toLowerCase(), v );
        }
    }

    private EboMimeType( String type, String subtype )
    {
        m_type = type;
        m_subtype = subtype;
    }

    public String getPrimaryType()
    {
        return m_type;
    }

    public String getSubType()
    {
        return m_subtype;
    }

    public String getParameterValue( String name )
    {
        return (String) m_params.get( name.toLowerCase() );
    }

    /**
     * How well this type matches the other: 2 for the same type and subtype, 1 when a subtype
     * (or both) is the wildcard "*", -1 for no match.
     */
    public int match( EboMimeType other )
    {
        boolean typeWild = "*".equals( m_type ) || "*".equals( other.m_type );
        if ( !typeWild && !m_type.equals( other.m_type ) )
            return -1;
        if ( m_subtype.equals( other.m_subtype ) && !typeWild )
            return 2;
        if ( "*".equals( m_subtype ) || "*".equals( other.m_subtype ) )
            return 1;
        return -1;
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer( m_type ).append( '/' ).append( m_subtype );
        for ( Iterator it = m_params.entrySet().iterator(); it.hasNext(); )
        {
            Map.Entry e = (Map.Entry) it.next();
            sb.append( "; " ).append( e.getKey() ).append( '=' ).append( e.getValue() );
        }
        return sb.toString();
    }
}
