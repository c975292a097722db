/*
 * Runs the AES tool's main twice on files in a temporary folder. The first call has an "encrypt"
 * argument and creates the key, the IV and the encrypted file. The second call has no mode
 * argument and decrypts using those same key files, so it depends on the first call having written
 * them.
 */
package com.syrorio.fw.util.crypto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The EboAesCrypto main: makes and wraps a key and an IV, encrypts a file with them, and
 * decrypts it again with the stored key files.
 */
public class EboAesCryptoTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void mainEncryptsAndDecryptsAFile() throws Exception
    {
        File key = new File( tmp.getRoot(), "fw.key" );
        File iv = new File( tmp.getRoot(), "fw.iv" );
        File plain = tmp.newFile( "plain.txt" );
        File enc = new File( tmp.getRoot(), "plain.enc" );
        File dec = new File( tmp.getRoot(), "plain.dec" );
        byte[] text = "the framework's secret text".getBytes( "UTF-8" );
        Files.write( plain.toPath(), text );

        EboAesCrypto.main( new String[] { key.getPath(), iv.getPath(), plain.getPath(), enc.getPath(), "encrypt" } );
        // Besides the two named paths, encrypting also writes a file named after the key path plus
        // ".iv".
        assertTrue( key.exists() && new File( key.getPath() + ".iv" ).exists() && iv.exists() );
        byte[] cipher = Files.readAllBytes( enc.toPath() );
        assertFalse( Arrays.equals( text, cipher ) );

        // Without the mode argument, main decrypts.
        EboAesCrypto.main( new String[] { key.getPath(), iv.getPath(), enc.getPath(), dec.getPath() } );
        assertArrayEquals( text, Files.readAllBytes( dec.toPath() ) );
    }
}
