/*
 * Checks a named log end to end. At level 3 it reports error but not trace. One error line goes
 * through a unique-file provider and an XML file provider. A dated XML provider, driven directly
 * through open, log and close, writes its entry. The simple parser decodes an entity inside
 * element text. Reads go through a polling helper, because the written files may lag behind the
 * calls that fill them.
 */
package com.syrorio.fw.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.syrorio.fw.api.EbiLog;
import com.syrorio.fw.factory.EboBaseFactory;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

/**
 * Named logs write through their providers (file, dated file, XML from xml_file.tpl) under the
 * configured LogFilePath; the level tells callers which messages to write.
 */
public class EboLogTest
{
    /** The providers run on threads of their own (EboLog), so the file is read once the event is in it. */
    private static String written( String path ) throws Exception
    {
        // Starting from empty text makes the loop read the file at least once.
        String text = "";
        // Polls at most 50 times with 100 ms pauses, so it gives up after about 5 seconds. It then
        // returns whatever was read last, possibly empty, so the caller's assert fails instead of
        // hanging.
        for ( int i = 0; i < 50 && !text.contains( "an error line" ); i++ )
        {
            File f = new File( path );
            // A file that does not exist yet counts as empty text and keeps the loop waiting.
            text = f.exists() ? new String( Files.readAllBytes( f.toPath() ) ) : "";
            if ( !text.contains( "an error line" ) ) Thread.sleep( 100 );
        }
        return text;
    }

    @Test
    public void namedLogWritesThroughFileProviders() throws Exception
    {
        EboBaseFactory.setClientMode( true );
        EbiLog log = EboLogFactory.getLog( "EboLogTestLog" );
        // Level 3 is the setting under which the asserts below expect isError true and isTrace
        // false.
        log.setLoggingLevel( 3 );
        log.addLoggingProvider( EboLog.UNIQUE_FILE_PROVIDER );
        log.addLoggingProvider( "com.syrorio.fw.log.EboUniqueXMLFileLoggingProvider" );
        assertTrue( log.isError() );
        assertFalse( log.isTrace() );
        log.error( "an error line" );
        // The providers are removed right after the write, so each file is then polled rather than
        // read at once.
        log.removeAllLoggingProviders();

        assertTrue( written( "target/AppVendorEboLogTestLog.log" ).contains( "an error line" ) );
        String xml = written( "target/AppVendorEboLogTestLog.xml" );
        assertTrue( xml.startsWith( "<?xml" ) && xml.contains( "<LogEvent>" ) && xml.contains( "an error line" ) );
    }

    @Test
    public void datedXmlProviderWritesItsFirstEntry() throws Exception
    {
        EboBaseFactory.setClientMode( true );
        EboLog log = (EboLog) EboLogFactory.getLog( "EboLogTestDatedLog" );
        EboAbstractXMLFileLoggingProvider provider = new EboUniqueXMLFileLoggingProvider()
        {
            // Overriding isDatedLog makes the file name depend on the provider, so the read below
            // takes it from getFileName instead of a fixed path.
            protected boolean isDatedLog() { return true; }
        };
        // Open, log and close are called in this order on one log, with level 3 for both open and
        // log.
        provider.openForLog( log, 3 );
        provider.logString( log, 3, "an error line" );
        provider.closeForLog( log );
        assertTrue( written( provider.getFileName() ).contains( "an error line" ) );
    }

    @Test
    public void simpleParserKeepsTheWholeTextAroundAnEntity() throws Exception
    {
        // The &amp; entity must come back as a plain ampersand, with the text on both sides kept
        // in one value.
        assertEquals( "fish & chips",
            new EboSimpleParser().parse( "<LogEvent><Message>fish &amp; chips</Message></LogEvent>" ).get( "Message" ) );
    }
}
