package com.syrorio.fw.util.mime;

import java.util.ArrayList;
import java.util.List;

/**
 * The header fields of one MIME part, looked up by name without case.
 */
public class EboMimeHeaders
{
    private final List m_names = new ArrayList();
    private final List m_values = new ArrayList();

    /**
     * Duplicate names are kept in insertion order. getValue sees only the first.
     */
    public void addValue( String name, String value )
    {
        m_names.add( name );
        m_values.add( value );
    }

    /**
     * The first value of the named header, or null.
     */
    public String getValue( String name )
    {
        // Linear scan; a null name matches nothing.
        for ( int i = 0; i < m_names.size(); i++ )
            if ( ( (String) m_names.get( i ) ).equalsIgnoreCase( name ) )
                return (String) m_values.get( i );
        return null;
    }

    public int size()
    {
        return m_names.size();
    }
}
