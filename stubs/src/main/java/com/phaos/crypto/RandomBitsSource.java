/*
 * Stands in for the Phaos crypto toolkit (com.phaos.crypto), which no registry serves: the
 * members EboAesCrypto calls, handing on to javax.crypto and java.security.SecureRandom.
 */
package com.phaos.crypto;

import java.security.SecureRandom;

/**
 * A source of random bytes, seeded from an entropy source.
 */
public abstract class RandomBitsSource
{
    protected final SecureRandom m_random = new SecureRandom();

    public void seed( SpinnerEntropySource entropy )
    {
        m_random.setSeed( entropy.generateBytes( 20 ) );
    }

    public void randomBytes( byte[] bytes )
    {
        m_random.nextBytes( bytes );
    }
}
