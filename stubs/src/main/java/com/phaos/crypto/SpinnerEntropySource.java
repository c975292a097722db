/*
 * Stands in for the Phaos crypto toolkit (com.phaos.crypto), which no registry serves: the
 * members EboAesCrypto calls, handing on to javax.crypto and java.security.SecureRandom.
 */
package com.phaos.crypto;

import java.security.SecureRandom;

/**
 * Entropy for seeding, taken from the platform's seed generator.
 */
public class SpinnerEntropySource
{
    public byte[] generateBytes( int n )
    {
        return SecureRandom.getSeed( n );
    }
}
