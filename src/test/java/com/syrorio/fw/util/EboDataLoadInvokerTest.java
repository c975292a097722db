/*
 * Prepares a local MariaDB database and runs the data-load invoker over the shipped bootstrap
 * files. The table is dropped, and the schema script is run statement by statement. Every ACTION
 * element of the parsed data-load document is then passed to the invoker in document order, on the
 * same connection. One known property row is read back and checked. A hand-built action naming an
 * unknown column must end in an SQLException, and then the table is dropped again.
 */
package com.syrorio.fw.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * The framework's database bootstrap data: the shipped MySQL schema and DataLoad.xml, run in
 * MariaDB (127.0.0.1:3306, database test); an ACTION naming an unknown column fails.
 */
public class EboDataLoadInvokerTest
{
    private static final String BASE = "FrameworkService-conf/database/";

    @Test
    public void loadsTheFrameworkDataLoad() throws Exception
    {
        ClassLoader cl = getClass().getClassLoader();
        try ( Connection conn = DriverManager.getConnection(
                "jdbc:mariadb://127.0.0.1:3306/test?user=root&useMysqlMetadata=true" );
              Statement st = conn.createStatement() )
        {
            // Dropping the table first means one left by an earlier run that stopped before the
            // final drop doesn't clash with the schema script.
            st.execute( "DROP TABLE IF EXISTS FW_PROPERTY" );
            String schema;
            try ( InputStream in = cl.getResourceAsStream( BASE + "MySQL_schema.sql" ) )
            {
                schema = new String( in.readAllBytes(), StandardCharsets.UTF_8 );
            }
            // Each semicolon ends a statement, so semicolons must stay out of statement text.
            // Empty or whitespace-only pieces, such as the one after the final semicolon, are
            // skipped.
            for ( String sql : schema.split( ";" ) )
                if ( sql.trim().length() > 0 )
                    st.execute( sql );

            EboDataLoadInvoker invoker = new EboDataLoadInvoker( "MySQL", conn, cl, BASE );
            Document doc;
            try ( InputStream in = cl.getResourceAsStream( BASE + "DataLoad.xml" ) )
            {
                doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse( in );
            }
            NodeList actions = doc.getElementsByTagName( "ACTION" );
            assertTrue( actions.getLength() > 0 );
            for ( int i = 0; i < actions.getLength(); i++ )
                invoker.processAction( actions.item( i ) );

            ResultSet rs = st.executeQuery(
                "SELECT PROP_VALUE, LASTMODIFIED FROM FW_PROPERTY WHERE PROP_KEY = 'FrameworkService.schema.version'" );
            assertTrue( rs.next() );
            assertEquals( "5.0", rs.getString( 1 ) );
            // The loaded row leaves LASTMODIFIED unset, so getTimestamp gives null.
            assertEquals( null, rs.getTimestamp( 2 ) );

            Document bad = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
                new java.io.ByteArrayInputStream( ( "<DataLoad><ACTION><Insert table=\"FW_PROPERTY\"><ROW>"
                    + "<VALUE column=\"NO_SUCH\">x</VALUE></ROW></Insert></ACTION></DataLoad>" ).getBytes() ) );
            try
            {
                invoker.processAction( bad.getElementsByTagName( "ACTION" ).item( 0 ) );
                fail();
            }
            catch ( SQLException expected )
            {
            }
            st.execute( "DROP TABLE FW_PROPERTY" );
        }
    }
}
