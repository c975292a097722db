/*
 * Stands in for the Phaos crypto toolkit (com.phaos.crypto), which no registry serves: the
 * members EboAesCrypto calls, handing on to javax.crypto and java.security.SecureRandom.
 */
package com.phaos.crypto;

/**
 * Raw secret key bytes; getEncoded hands them out only when export is allowed (for the key and
 * by FIPS_140_2).
 */
public class SymmetricKey
{
    private final byte[] m_key;
    private boolean m_allowExport = false;

    public SymmetricKey( byte[] key ) throws InvalidKeyException
    {
        if ( key == null || key.length == 0 )
            throw new InvalidKeyException( "empty key" );
        m_key = key.clone();
    }

    public void setAllowExport( boolean allow )
    {
        m_allowExport = allow;
    }

    public byte[] getEncoded()
    {
        if ( !m_allowExport || !com.phaos.fips.FIPS_140_2.getAllowKeyExport() )
            throw new IllegalStateException( "key export not allowed" );
        return m_key.clone();
    }

    byte[] bytes()
    {
        return m_key;
    }
}
