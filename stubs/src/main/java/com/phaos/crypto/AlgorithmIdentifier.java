/*
 * Stands in for the Phaos crypto toolkit (com.phaos.crypto), which no registry serves: the
 * members EboAesCrypto calls, handing on to javax.crypto and java.security.SecureRandom.
 */
package com.phaos.crypto;

/**
 * A cipher algorithm with its javax.crypto transformation name and block size.
 */
public class AlgorithmIdentifier
{
    final String m_algorithm;
    final String m_mode;
    final int m_keyBytes;
    final int m_blockSize;

    AlgorithmIdentifier( String algorithm, String mode, int keyBytes, int blockSize )
    {
        m_algorithm = algorithm;
        m_mode = mode;
        m_keyBytes = keyBytes;
        m_blockSize = blockSize;
    }

    public String getAlgorithm()
    {
        return m_algorithm;
    }
}
