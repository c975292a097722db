/*
 * Stands in for the Phaos crypto toolkit (com.phaos.crypto), which no registry serves: the
 * members EboAesCrypto calls, handing on to javax.crypto and java.security.SecureRandom.
 */
package com.phaos.crypto;

public class DSARandomBitsSource extends RandomBitsSource
{
    public DSARandomBitsSource()
    {
    }
}
