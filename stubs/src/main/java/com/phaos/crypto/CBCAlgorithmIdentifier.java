/*
 * Stands in for the Phaos crypto toolkit (com.phaos.crypto), which no registry serves: the
 * members EboAesCrypto calls, handing on to javax.crypto and java.security.SecureRandom.
 */
package com.phaos.crypto;

/**
 * A CBC algorithm with its initialization vector.
 */
public class CBCAlgorithmIdentifier extends AlgorithmIdentifier
{
    final byte[] m_iv;

    public CBCAlgorithmIdentifier( AlgorithmIdentifier alg, byte[] iv )
    {
        super( alg.m_algorithm, alg.m_mode, alg.m_keyBytes, alg.m_blockSize );
        m_iv = iv.clone();
    }
}
