/*
 * Stands in for the Phaos crypto toolkit (com.phaos.crypto), which no registry serves: the
 * members EboAesCrypto calls, handing on to javax.crypto and java.security.SecureRandom.
 */
package com.phaos.crypto;

import java.security.GeneralSecurityException;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * A block cipher over javax.crypto.Cipher ("AES/CBC/PKCS5Padding"); initialize sets the IV.
 */
public class Cipher
{
    private AlgorithmIdentifier m_alg;
    private SymmetricKey m_key;
    private Padding m_padding;

    private Cipher()
    {
    }

    public static Cipher getInstance( AlgorithmIdentifier alg, SymmetricKey key, Padding padding )
        throws AlgorithmIdentifierException, InvalidKeyException, CipherException
    {
        if ( alg == null )
            throw new AlgorithmIdentifierException( "no algorithm" );
        if ( key == null || key.bytes().length != alg.m_keyBytes )
            throw new InvalidKeyException( "key must have " + alg.m_keyBytes + " bytes" );
        Cipher c = new Cipher();
        c.m_alg = alg;
        c.m_key = key;
        c.m_padding = padding;
        return c;
    }

    public void initialize( AlgorithmIdentifier alg, SymmetricKey key, Padding padding )
        throws AlgorithmIdentifierException, InvalidKeyException, CipherException
    {
        Cipher c = getInstance( alg, key, padding );
        m_alg = c.m_alg;
        m_key = c.m_key;
        m_padding = c.m_padding;
    }

    public int getBlockSize()
    {
        return m_alg.m_blockSize;
    }

    public byte[] encrypt( byte[] src, boolean last ) throws CipherException
    {
        return run( javax.crypto.Cipher.ENCRYPT_MODE, src );
    }

    public byte[] decrypt( byte[] src, boolean last ) throws CipherException
    {
        return run( javax.crypto.Cipher.DECRYPT_MODE, src );
    }

    private byte[] run( int mode, byte[] src ) throws CipherException
    {
        if ( !( m_alg instanceof CBCAlgorithmIdentifier ) )
            throw new CipherException( "cipher not initialized with an IV" );
        try
        {
            javax.crypto.Cipher c = javax.crypto.Cipher.getInstance(
                m_alg.m_algorithm + "/" + m_alg.m_mode + "/" + m_padding.m_name );
            c.init( mode, new SecretKeySpec( m_key.bytes(), m_alg.m_algorithm ),
                new IvParameterSpec( ( (CBCAlgorithmIdentifier) m_alg ).m_iv ) );
            return c.doFinal( src );
        }
        catch ( GeneralSecurityException e )
        {
            throw new CipherException( e );
        }
    }
}
