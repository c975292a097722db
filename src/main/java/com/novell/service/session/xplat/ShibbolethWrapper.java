/*
 * Implements Shibboleth by forwarding each call to a ShibbolethRemote. Passwords are turned into
 * bytes with the platform default charset and encrypted before they are sent. The first call on an
 * instance runs init, whatever that call is. init does a Diffie-Hellman exchange with the remote
 * side, builds a DESede/CBC cipher from the shared secret and sends its IV. The initialized flag
 * and localCipher hold this state for all later calls.
 */
package com.novell.service.session.xplat;

import com.novell.service.security.NdsIdentity;
import com.novell.service.session.SessionException;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.PublicKey;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;

public class ShibbolethWrapper implements Shibboleth, Serializable {

	/**
	 * This is the peer that completes the key exchange and receives every forwarded call.
	 */
	private ShibbolethRemote remObj;
	/**
	 * Only the last step of a successful init sets this flag, so if init fails part way the next
	 * call runs the whole exchange again.
	 */
	private boolean initialized = false;
	/**
	 * One cipher serves every call. doFinal resets it to its initialized state, so each password
	 * is encrypted under the same key and IV.
	 */
	private Cipher localCipher;

	public ShibbolethWrapper(ShibbolethRemote obj) {
		this.remObj = obj;
	}

	@Override
	public void authenticate(String name, String password, boolean createCookie)
			throws SessionException, RemoteException {
		// Even operations that carry no password run init first, so the key exchange happens on
		// whichever call comes first.
		if (!initialized) {
			init();
		}

		// encrypt the password
		byte encPassword[] = encrypt(password.getBytes());

		remObj.authenticate(name, encPassword, createCookie);
	}

	@Override
	public void authenticateNAS(NdsIdentity identity, String treeName,
			String password, boolean createCookie) throws SessionException,
			RemoteException {
		if (!initialized) {
			init();
		}

		// encrypt the password
		byte encPassword[] = encrypt(password.getBytes());

		// The returned NMAS ID is stored in the identity, and unauthenticateNAS reads it back from
		// there later.
		ShibbolethRemote.NMASAndFDN answer = remObj.authenticateNAS(treeName,
				encPassword, createCookie);

		identity.setNMASID(answer.nmasID);
		identity.setAuthenticatedFDN(answer.authenticatedFDN);
	}

	@Override
	public void authenticateService(String name) throws SessionException,
			RemoteException {
		if (!initialized) {
			init();
		}
		remObj.authenticateService(name);
	}

	@Override
	public void changePassword(String name, String oldPassword,
			String newPassword, boolean createCookie) throws SessionException,
			RemoteException {
		if (!initialized) {
			init();
		}

		// encrypt the password
		byte encOldPassword[] = encrypt(oldPassword.getBytes());
		// The two passwords are encrypted separately, each with its own doFinal, so the peer gets
		// two independent ciphertexts.
		byte encNewPassword[] = encrypt(newPassword.getBytes());

		remObj.changePassword(name, encOldPassword, encNewPassword, createCookie);
	}

	/**
	 * This may only be used after init has run, because init sets localCipher.
	 */
	public byte[] encrypt(byte[] b) throws SessionException {
		try {
			return localCipher.doFinal(b);
		} catch (GeneralSecurityException e) {
			// The security error is wrapped so that callers see only SessionException, with the
			// original kept as the cause.
			throw new SessionException("Check root cause", e);
		}
	}

	private void init() throws SessionException, RemoteException {
		try {
			JCEHelper.loadProvider();
			KeyPair keyPairA = JCEHelper.genDHKeyPair();
			byte[] publicA = keyPairA.getPublic().getEncoded();
			// This round trip sends our encoded public key and receives the peer's encoded public
			// key.
			byte[] resultForB = remObj.swapEncodedPublicKeys(publicA);

			PublicKey serverPublic = JCEHelper
					.unencodePublicKey(resultForB);

			// Two-party agreement: our private key, one phase with the peer's key, and lastPhase
			// true, which makes the secret ready to generate.
			KeyAgreement ka = KeyAgreement.getInstance("DiffieHellman");
			ka.init(keyPairA.getPrivate());
			ka.doPhase(serverPublic, true);

			// generateSecret("DESede") is refused by JDK 17; the key is the first 24 bytes of the
			// shared secret, as that call took them.
			SecretKey serverKey = new javax.crypto.spec.SecretKeySpec(ka.generateSecret(), 0, 24, "DESede");

			// No IV is given to init, so in CBC mode the cipher makes a random one; the next lines
			// read it and send it.
			localCipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
			localCipher.init(Cipher.ENCRYPT_MODE, serverKey);

			byte[] initVector = localCipher.getIV();
			// The peer needs this IV before it can decrypt any password, so init sends it before
			// setting initialized.
			remObj.sendIV(initVector);
			initialized = true;
		} catch (GeneralSecurityException e) {
			throw new SessionException("Check root cause", e);
		}
	}

	@Override
	public void setPassword(String name, String password, boolean createCookie)
			throws SessionException, RemoteException {
		if (!initialized) {
			init();
		}

		// encrypt the password
		byte encPassword[] = encrypt(password.getBytes());

		remObj.setPassword(name, encPassword, createCookie);
	}

	@Override
	public void unauthenticate() throws SessionException, RemoteException {
		if (!initialized) {
			init();
		}
		remObj.unauthenticate();
	}

	@Override
	public void unauthenticateNAS(NdsIdentity identity)
			throws SessionException, RemoteException {
		if (!initialized) {
			init();
		}
		// This is the ID that authenticateNAS stored, so an identity that never went through
		// authenticateNAS sends whatever NMAS ID it already holds.
		remObj.unauthenticateNAS(identity.getNMASID());
	}

	@Override
	public void verifyPassword(String name, String password,
			boolean createCookie) throws SessionException, RemoteException {
		if (!initialized) {
			init();
		}

		// encrypt the password
		byte encPassword[] = encrypt(password.getBytes());

		remObj.verifyPassword(name, encPassword, createCookie);
	}

}
