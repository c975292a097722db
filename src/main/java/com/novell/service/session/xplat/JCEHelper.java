/*
 * Generates Diffie-Hellman key pairs over one fixed modulus and base, and rebuilds peer public
 * keys from their encoded bytes. loadProvider registers SunJCE, which supplies the "DiffieHellman"
 * algorithm these methods request.
 */
package com.novell.service.session.xplat;

import com.sun.crypto.provider.SunJCE;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.spec.DHParameterSpec;

/**
 *  Helper for Diffie-Hellman key pair generation and public key decoding
 *  using the SunJCE provider.
 */

public class JCEHelper
{
    private static final boolean debug = false;
    
    static final String skip1024String =
        "F488FD584E49DBCD20B49DE49107366B336C380D451D0F7C88B31C7C5B2D8EF6F3C923C043F0A55B188D8EBB558CB85D38D334FD7C175743A31D186CDE33212CB52AFF3CE1B1294018118D7C84A70A72D686C40319C807297ACA950CD9969FABD00A509B0246D3083D66A45D419F9C7CBD894B221926BAABA25EC355E92F78C7"
;

    /**
     * Parses the hex string above as a base-16 modulus.
     */
    static BigInteger skip1024Modulus = new BigInteger( skip1024String, 16);

    static BigInteger skip1024Base = BigInteger.valueOf( 2);

    /**
     * Shared by every key pair, so both sides of an exchange use the same group.
     */
    static DHParameterSpec sDHParameterSpec =
                  new DHParameterSpec( skip1024Modulus, skip1024Base);

    /**
     * Cipher transformation string: triple DES in CBC mode with PKCS5 padding.
     */
    final static String transformationType = "DESede/CBC/PKCS5Padding";
    
    static KeyPair
    genDHKeyPair()
        throws GeneralSecurityException
    {
        // Get a DH KeyPair generator instance.
        KeyPairGenerator keygen =
            KeyPairGenerator.getInstance( "DiffieHellman");

        // and initialize it with the parameters.
        keygen.initialize( sDHParameterSpec);

        // Each call produces a fresh key pair.
        return keygen.genKeyPair();
    }

    static void loadProvider()
    {
        java.security.Provider sun = new SunJCE();
        // Security.addProvider appends the provider at the lowest preference and returns -1
        // without adding it if it is already installed, so repeated calls are harmless.
        Security.addProvider( sun);
    }
    
    static PublicKey
    unencodePublicKey( byte [] keydata)
        throws GeneralSecurityException
    {
        KeyFactory keyfact = KeyFactory.getInstance( "DiffieHellman");

        // keydata must be an X.509 SubjectPublicKeyInfo encoding, such as the output of getEncoded
        // on a DH public key.
        PublicKey publickey =
              keyfact.generatePublic( new X509EncodedKeySpec( keydata));

        return publickey;
    }
}
