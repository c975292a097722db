/*
 * Turns DataLoad XML into INSERT statements on one JDBC connection. A caller builds it with either
 * a data load URL or a class loader and base path; that choice only decides where file values are
 * read from. The caller then passes each ACTION node to processAction, which hands every direct
 * Insert child to insert, and insert prepares and runs one statement per ROW. The connection is
 * never committed or closed here.
 */
package com.syrorio.fw.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Runs the ACTION elements of a subsystem's database/DataLoad.xml against a connection:
 * <pre>
 * &lt;DataLoad&gt;
 *   &lt;ACTION&gt;
 *     &lt;Insert table="FW_TABLE"&gt;
 *       &lt;ROW&gt;
 *         &lt;VALUE column="ID"&gt;1&lt;/VALUE&gt;
 *         &lt;VALUE column="NOTE" null="true"/&gt;
 *         &lt;VALUE column="DATA" file="blob.bin"/&gt;
 *       &lt;/ROW&gt;
 *     &lt;/Insert&gt;
 *   &lt;/ACTION&gt;
 * &lt;/DataLoad&gt;
 * </pre>
 * Each ROW becomes one INSERT with its values as parameters. A VALUE with a <code>file</code>
 * attribute takes the bytes of that file, found next to DataLoad.xml (through the class loader
 * under the base path, or relative to the data load URL).
 */
public class EboDataLoadInvoker
{
    private final String m_dbms;
    private final Connection m_conn;
    /**
     * Each constructor sets one file source, either m_classLoader with m_basePath or m_baseUrl,
     * and readFile tests m_classLoader to choose between them.
     */
    private final ClassLoader m_classLoader;
    private final String m_basePath;
    private final URL m_baseUrl;

    public EboDataLoadInvoker( String dbms, Connection conn, URL dataLoadUrl )
    {
        m_dbms = dbms;
        m_conn = conn;
        m_classLoader = null;
        m_basePath = null;
        m_baseUrl = dataLoadUrl;
    }

    public EboDataLoadInvoker( String dbms, Connection conn, ClassLoader cl, String basePath )
    {
        m_dbms = dbms;
        m_conn = conn;
        m_classLoader = cl;
        // A null base path becomes empty so readFile's concatenation never yields "null"; for
        // example, base "db/" with file "blob.bin" loads "db/blob.bin".
        m_basePath = ( basePath == null ) ? "" : basePath;
        m_baseUrl = null;
    }

    public String getDbms()
    {
        return m_dbms;
    }

    /**
     * Runs one ACTION element; a failing statement throws.
     */
    public void processAction( Node action ) throws SQLException, IOException
    {
        NodeList children = action.getChildNodes();
        for ( int i = 0; i < children.getLength(); i++ )
        {
            Node n = children.item( i );
            // Only direct Insert element children run, in document order; text nodes, comments and
            // other element names are skipped.
            if ( n instanceof Element && "Insert".equals( n.getNodeName() ) )
                insert( (Element) n );
        }
    }

    private void insert( Element insert ) throws SQLException, IOException
    {
        String table = insert.getAttribute( "table" );
        // getElementsByTagName finds ROW elements at any depth below the Insert, in document
        // order, and the same holds for VALUE within a ROW.
        NodeList rows = insert.getElementsByTagName( "ROW" );
        for ( int r = 0; r < rows.getLength(); r++ )
        {
            List columns = new ArrayList();
            List values = new ArrayList();
            NodeList vals = ( (Element) rows.item( r ) ).getElementsByTagName( "VALUE" );
            for ( int v = 0; v < vals.getLength(); v++ )
            {
                Element val = (Element) vals.item( v );
                columns.add( val.getAttribute( "column" ) );
                // The null attribute takes precedence over file and text, and only the exact
                // string "true" counts. getAttribute returns an empty string when file is absent,
                // so the length test selects file values. Any other value is bound as trimmed
                // text.
                if ( "true".equals( val.getAttribute( "null" ) ) )
                    values.add( null );
                else if ( val.getAttribute( "file" ).length() > 0 )
                    values.add( readFile( val.getAttribute( "file" ) ) );
                else
                    values.add( val.getTextContent().trim() );
            }
            // Table and column names go into the SQL text, while values are bound as parameters.
            // The sample yields INSERT INTO FW_TABLE (ID, NOTE, DATA) VALUES (?, ?, ?).
            StringBuffer sql = new StringBuffer( "INSERT INTO " ).append( table ).append( " (" );
            StringBuffer marks = new StringBuffer();
            for ( int c = 0; c < columns.size(); c++ )
            {
                if ( c > 0 )
                {
                    sql.append( ", " );
                    marks.append( ", " );
                }
                sql.append( columns.get( c ) );
                marks.append( "?" );
            }
            sql.append( ") VALUES (" ).append( marks ).append( ")" );
            PreparedStatement ps = m_conn.prepareStatement( sql.toString() );
            try
            {
                for ( int c = 0; c < values.size(); c++ )
                    ps.setObject( c + 1, values.get( c ) );
                ps.executeUpdate();
            }
            finally
            {
                // Closing in finally releases the statement even when executeUpdate throws, and
                // that exception ends the remaining rows.
                ps.close();
            }
        }
    }

    private byte[] readFile( String name ) throws IOException
    {
        // With a class loader the file is the base path plus the name; otherwise it resolves
        // against the data load URL, so a file beside DataLoad.xml is found by its bare name.
        InputStream in = ( m_classLoader != null ) ? m_classLoader.getResourceAsStream( m_basePath + name )
            : new URL( m_baseUrl, name ).openStream();
        if ( in == null )
            throw new IOException( "Data load file not found: " + m_basePath + name );
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for ( int n; ( n = in.read( buf ) ) > 0; )
                out.write( buf, 0, n );
            return out.toByteArray();
        }
        finally
        {
            in.close();
        }
    }
}
