/*
 * Exercises the Base64 tool's main and its encrypt/decrypt pair. The first test swaps System.out
 * for a buffer, writes the admin file, reads it back, and parses the printed output after the
 * stream is restored.
 */
package com.syrorio.fw.util.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

/**
 * The EboBase64Crypto main: writes the adminuser/adminpwd file, and reads it back.
 */
public class EboBase64CryptoTest
{
    @Test
    public void mainWritesAndReadsTheAdminFile() throws Exception
    {
        File f = File.createTempFile( "admin", ".dat" );
        f.deleteOnExit();
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut( new PrintStream( out, true ) );
        try
        {
            EboBase64Crypto.main( new String[] { "admin", "s3cret", f.getPath() } );
            String stored = new String( Files.readAllBytes( f.toPath() ) );
            assertFalse( stored.contains( "s3cret" ) );
            EboBase64Crypto.main( new String[] { f.getPath() } );
        }
        finally
        {
            // Restoring the stream in finally keeps later output going to the console even if main
            // throws.
            System.setOut( old );
        }
        String printed = out.toString();
        // 16 is the length of "Decrypted data:\n", so the substring starts just after that label;
        // lastIndexOf picks the label printed by the reading call.
        assertEquals( "adminuser=admin\nadminpwd=s3cret",
            printed.substring( printed.lastIndexOf( "Decrypted data:\n" ) + 16 ).trim() );
    }

    @Test
    public void decryptGivesBackTheEncryptedBytes() throws Exception
    {
        byte[] data = { 0, 1, (byte) 0x80, (byte) 0xc3, (byte) 0xff, 'a' };
        EboBase64Crypto b64 = new EboBase64Crypto();
        assertArrayEquals( data, b64.decrypt( b64.encrypt( data ) ) );
    }
}
