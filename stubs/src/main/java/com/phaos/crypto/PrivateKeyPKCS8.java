/*
 * Stand-in for the Phaos PKCS#8 key container (com.phaos.crypto): reads a PKCS#8 private key,
 * password-encrypted (EncryptedPrivateKeyInfo) or plain, with the JCA, and writes one (plain).
 */
package com.phaos.crypto;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.EncryptedPrivateKeyInfo;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class PrivateKeyPKCS8
{
    private final PrivateKey m_key;

    public PrivateKeyPKCS8( InputStream in ) throws IOException
    {
        this( null, in );
    }

    public PrivateKeyPKCS8( String password, InputStream in ) throws IOException
    {
        byte[] der = readAll( in );
        if ( password != null )
        {
            try
            {
                EncryptedPrivateKeyInfo info = new EncryptedPrivateKeyInfo( der );
                Cipher c = Cipher.getInstance( info.getAlgName() );
                c.init( Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance( info.getAlgName() )
                        .generateSecret( new PBEKeySpec( password.toCharArray() ) ), info.getAlgParameters() );
                der = info.getKeySpec( c ).getEncoded();
            }
            catch ( Exception notEncrypted )
            {
                // a plain PKCS#8 key, read below
            }
        }
        java.security.PrivateKey jca;
        try
        {
            jca = PrivateKey.parse( der, "RSA" );
        }
        catch ( IOException e )
        {
            jca = PrivateKey.parse( der, "DSA" );
        }
        m_key = new PrivateKey( jca );
    }

    /** A container for the key; output writes it as plain PKCS#8. */
    public PrivateKeyPKCS8( String password, PrivateKey key )
    {
        m_key = key;
    }

    public PrivateKey getKey()
    {
        return m_key;
    }

    public void output( OutputStream out ) throws IOException
    {
        out.write( m_key.getJCAKey().getEncoded() );
    }

    private static byte[] readAll( InputStream in ) throws IOException
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[ 4096 ];
        int n;
        while ( ( n = in.read( buf ) ) != -1 )
            out.write( buf, 0, n );
        return out.toByteArray();
    }
}
