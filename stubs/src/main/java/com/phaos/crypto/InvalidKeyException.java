/*
 * Stands in for the Phaos crypto toolkit (com.phaos.crypto), which no registry serves: the
 * members EboAesCrypto calls, handing on to javax.crypto and java.security.SecureRandom.
 */
package com.phaos.crypto;

public class InvalidKeyException extends Exception
{
    public InvalidKeyException( String msg )
    {
        super( msg );
    }

    public InvalidKeyException( Throwable cause )
    {
        super( cause );
    }
}
