/*
 * Stand-in for the Phaos RSA private key (com.phaos.crypto): an RSA key read from its encoding.
 */
package com.phaos.crypto;

import java.io.IOException;

public class RSAPrivateKey extends PrivateKey
{
    public RSAPrivateKey( byte[] encoded ) throws IOException
    {
        key = parse( encoded, "RSA" );
    }
}
