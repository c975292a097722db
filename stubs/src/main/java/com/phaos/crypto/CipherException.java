/*
 * Stands in for the Phaos crypto toolkit (com.phaos.crypto), which no registry serves: the
 * members EboAesCrypto calls, handing on to javax.crypto and java.security.SecureRandom.
 */
package com.phaos.crypto;

public class CipherException extends Exception
{
    public CipherException( String msg )
    {
        super( msg );
    }

    public CipherException( Throwable cause )
    {
        super( cause );
    }
}
