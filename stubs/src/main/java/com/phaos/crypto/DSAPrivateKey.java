/*
 * Stand-in for the Phaos DSA private key (com.phaos.crypto): a DSA key read from its encoding.
 */
package com.phaos.crypto;

import java.io.IOException;

public class DSAPrivateKey extends PrivateKey
{
    public DSAPrivateKey( byte[] encoded ) throws IOException
    {
        key = parse( encoded, "DSA" );
    }
}
