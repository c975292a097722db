/*
 * Stand-in for the Phaos private key type (com.phaos.crypto), as the jBroker HTTPS transport uses
 * it: a holder of a JCA private key.
 */
package com.phaos.crypto;

public class PrivateKey
{
    protected java.security.PrivateKey key;

    protected PrivateKey()
    {
    }

    PrivateKey( java.security.PrivateKey key )
    {
        this.key = key;
    }

    /** The JCA key, for JSSE. */
    public java.security.PrivateKey getJCAKey()
    {
        return key;
    }

    /** Reads a PKCS#8 (unencrypted) key of the given algorithm; an unreadable one is an IOException. */
    static java.security.PrivateKey parse( byte[] pkcs8, String algorithm ) throws java.io.IOException
    {
        try
        {
            return java.security.KeyFactory.getInstance( algorithm )
                .generatePrivate( new java.security.spec.PKCS8EncodedKeySpec( pkcs8 ) );
        }
        catch ( java.security.GeneralSecurityException e )
        {
            throw new java.io.IOException( "not a " + algorithm + " private key: " + e.getMessage() );
        }
    }
}
