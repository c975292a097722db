/*
 * Stands in for the Phaos crypto toolkit (com.phaos.crypto), which no registry serves: the
 * members EboAesCrypto calls, handing on to javax.crypto and java.security.SecureRandom.
 */
package com.phaos.crypto;

public class Padding
{
    public static final Padding PKCS5 = new Padding( "PKCS5Padding" );

    final String m_name;

    private Padding( String name )
    {
        m_name = name;
    }
}
