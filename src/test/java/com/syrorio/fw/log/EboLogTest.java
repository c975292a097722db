package com.syrorio.fw.log;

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
    @Test
    public void namedLogWritesThroughFileProviders() throws Exception
    {
        EboBaseFactory.setClientMode( true );
        EbiLog log = EboLogFactory.getLog( "EboLogTestLog" );
        log.setLoggingLevel( 3 );
        log.addLoggingProvider( EboLog.UNIQUE_FILE_PROVIDER );
        log.addLoggingProvider( "com.syrorio.fw.log.EboUniqueXMLFileLoggingProvider" );
        assertTrue( log.isError() );
        assertFalse( log.isTrace() );
        log.error( "an error line" );
        log.removeAllLoggingProviders();

        String text = new String( Files.readAllBytes( new File( "target/AppVendorEboLogTestLog.log" ).toPath() ) );
        assertTrue( text.contains( "an error line" ) );
        String xml = new String( Files.readAllBytes( new File( "target/AppVendorEboLogTestLog.xml" ).toPath() ) );
        assertTrue( xml.startsWith( "<?xml" ) && xml.contains( "<LogEvent>" ) && xml.contains( "an error line" ) );
    }
}
