/*
 * Server-side base for the remote password service: subclasses implement the plaintext operations,
 * and this class decrypts byte[] passwords and forwards them to those methods. Calls must come in
 * order: swapEncodedPublicKeys runs a Diffie-Hellman agreement and creates the DESede cipher,
 * sendIV initializes it for decryption, and only then can the byte[] overloads decrypt. Key and
 * cipher are instance fields, shared by every caller of one exported object.
 */
package com.novell.service.session.xplat;

import com.novell.service.session.SessionException;
import com.novell.service.session.spi.RMISocketFactories;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.PublicKey;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

public abstract class ShibbolethImpl
        extends UnicastRemoteObject
        implements ShibbolethRemote {
    public static final String KEY = "com.novell.service.session.xplat.Shibboleth.534154414E";
    /**
     * Created by swapEncodedPublicKeys and put into decrypt mode by sendIV; it is null until the
     * swap, so decrypt before it throws NullPointerException.
     */
    Cipher remoteCipher;
    SecretKey remotesecretKey;

    /**
     * Creates an exported object ("listening" for requests) using the socket factories.
     *
     * @param factories The socket factories
     */
    public ShibbolethImpl(RMISocketFactories factories) throws RemoteException {
        // Exports this object on the factories' port with their client and server socket
        // factories, so it can receive calls as soon as construction ends.
        super(factories.getPort(), factories.getClientSocketFactory(), factories.getServerSocketFactory());
    }

    public ShibbolethImpl() throws RemoteException {
    }

    public abstract void authenticate(String username, String password, boolean mutual)
            throws SessionException, RemoteException;

    public void authenticate(String username, byte[] encryptedPassword, boolean mutual) throws SessionException, RemoteException {
        // new String decodes with the platform default charset, so the text matches the client's
        // password only if the client encoded it with that same charset before encrypting.
        authenticate(username, new String(decrypt(encryptedPassword)), mutual);
    }

    public abstract ShibbolethRemote.NMASAndFDN authenticateNAS(String username, String password, boolean mutual) throws SessionException, RemoteException;

    public ShibbolethRemote.NMASAndFDN authenticateNAS(String username, byte[] encryptedPassword, boolean mutual) throws SessionException, RemoteException {
        return authenticateNAS(username, new String(decrypt(encryptedPassword)), mutual);

    }

    public abstract void authenticateService(String principal)
            throws SessionException, RemoteException;

    public abstract void changePassword(String username, String oldPassword, String newPassword,
                                        boolean mutual)
            throws SessionException, RemoteException;

    public void changePassword(String username, byte[] encryptedOldPassword, byte[] encryptedNewPassword,
                               boolean mutual)
            throws SessionException, RemoteException {
        changePassword(username, new String(decrypt(encryptedOldPassword)), new String(decrypt(encryptedNewPassword)), mutual);
    }

    public byte[] decrypt(byte[] ep) throws SessionException {
        try {
            // doFinal removes the PKCS5 padding and returns the cipher to the state sendIV set, so
            // later calls decrypt with the same key and IV; a bad pad or length is wrapped below.
            return remoteCipher.doFinal(ep);
        } catch (GeneralSecurityException e) {
            throw new SessionException("Check root cause", e);
        }
    }

    public void sendIV(byte[] iv) throws GeneralSecurityException, RemoteException {
        IvParameterSpec params = new IvParameterSpec(iv);
        // DESede in CBC mode needs an 8-byte IV; any other length makes init throw
        // InvalidAlgorithmParameterException to the caller.
        remoteCipher.init(Cipher.DECRYPT_MODE, remotesecretKey, params);
    }

    public abstract void setPassword(String username, String password, boolean mutual)
            throws SessionException, RemoteException;

    public void setPassword(String username, byte[] encryptedPassword, boolean mutual)
            throws SessionException, RemoteException {
        setPassword(username, new String(decrypt(encryptedPassword)), mutual);
    }

    public byte[] swapEncodedPublicKeys(byte[] encodedPubKey)
            throws GeneralSecurityException, RemoteException {
        JCEHelper.loadProvider();
        // The client's decoded public key is the peer side of the agreement; the private key of a
        // fresh pair is combined with it in one final phase.
        PublicKey pubKey = JCEHelper.unencodePublicKey(encodedPubKey);
        KeyPair keyPair = JCEHelper.genDHKeyPair();
        KeyAgreement keyAgreement = KeyAgreement.getInstance("DiffieHellman");
        keyAgreement.init(keyPair.getPrivate());
        keyAgreement.doPhase(pubKey, true);
        // generateSecret("DESede") is refused by JDK 17; the key is the first 24 bytes of the
        // shared secret, as that call took them.
        remotesecretKey = new javax.crypto.spec.SecretKeySpec(keyAgreement.generateSecret(), 0, 24, "DESede");
        remoteCipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        // Returning this side's encoded public key lets the client derive the same shared secret
        // and hence the same DESede key.
        return keyPair.getPublic().getEncoded();
    }

    public abstract void unauthenticate()
            throws SessionException, RemoteException;

    public abstract void unauthenticateNAS(int connid)
            throws SessionException, RemoteException;


    public abstract void verifyPassword(String username, String password, boolean mutual)
            throws SessionException, RemoteException;

    public void verifyPassword(String username, byte[] encryptedPassword, boolean mutual)
            throws SessionException, RemoteException {
        verifyPassword(username, new String(decrypt(encryptedPassword)), mutual);
    }
}
