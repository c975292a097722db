/*
 * Stands in for the Phaos crypto toolkit (com.phaos.crypto), which no registry serves: the
 * members EboAesCrypto calls, handing on to javax.crypto and java.security.SecureRandom.
 */
package com.phaos.crypto;

public class SymmetricKeyGenerator
{
    private final AlgorithmIdentifier m_alg;

    private SymmetricKeyGenerator( AlgorithmIdentifier alg )
    {
        m_alg = alg;
    }

    public static SymmetricKeyGenerator getInstance( AlgorithmIdentifier alg )
    {
        return new SymmetricKeyGenerator( alg );
    }

    public SymmetricKey generateKey( RandomBitsSource rb )
    {
        byte[] key = new byte[m_alg.m_keyBytes];
        rb.randomBytes( key );
        try
        {
            return new SymmetricKey( key );
        }
        catch ( InvalidKeyException e )
        {
            throw new IllegalStateException( e );
        }
    }
}
