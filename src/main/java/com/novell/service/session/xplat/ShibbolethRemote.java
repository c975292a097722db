/*
 * The remote RMI interface for a password and session service. In this package, ShibbolethWrapper
 * first calls swapEncodedPublicKeys and then sendIV to set up a shared cipher. After that it sends
 * passwords only through the byte[] overloads, as ciphertext. The String overloads take the same
 * operations with plain passwords.
 */
package com.novell.service.session.xplat;

import com.novell.service.session.SessionException;

import java.io.Serializable;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.security.GeneralSecurityException;

/**
 * Because it extends java.rmi.Remote, every method must declare RemoteException so that it can be
 * exported and called over RMI.
 */
public interface ShibbolethRemote extends Remote {

	void authenticate(String name, String password, boolean createCookie)
			throws SessionException, RemoteException;

	/**
	 * ShibbolethWrapper uses this overload and passes the password as DESede/CBC ciphertext made
	 * with the key agreed in swapEncodedPublicKeys.
	 */
	void authenticate(String name, byte[] password, boolean createCookie)
			throws SessionException, RemoteException;

	NMASAndFDN authenticateNAS(String treeName, String password,
			boolean createCookie) throws SessionException, RemoteException;

	NMASAndFDN authenticateNAS(String treeName, byte[] password,
			boolean createCookie) throws SessionException, RemoteException;

	void authenticateService(String name) throws SessionException,
			RemoteException;

	void changePassword(String name, String oldPassword, String newPassword,
			boolean createCookie) throws SessionException, RemoteException;

	void changePassword(String name, byte[] oldPassword, byte[] newPassword,
			boolean createCookie) throws SessionException, RemoteException;

	/**
	 * The wrapper sends this after the key swap, with the IV its CBC cipher generated, so the peer
	 * can decrypt later password bytes.
	 */
	void sendIV(byte[] iv) throws GeneralSecurityException, RemoteException;

	void setPassword(String name, String password, boolean createCookie)
			throws SessionException, RemoteException;

	void setPassword(String name, byte[] password, boolean createCookie)
			throws SessionException, RemoteException;

	/**
	 * The argument is the caller's X.509-encoded Diffie-Hellman public key. The wrapper decodes
	 * the returned bytes as the peer's public key for the key agreement.
	 */
	byte[] swapEncodedPublicKeys(byte[] cpk)
			throws GeneralSecurityException, RemoteException;

	void unauthenticate() throws SessionException, RemoteException;

	/**
	 * ShibbolethWrapper passes the nmasID that an earlier authenticateNAS returned and that it
	 * stored in the NdsIdentity.
	 */
	void unauthenticateNAS(int nmasID) throws SessionException, RemoteException;

	void verifyPassword(String name, String password, boolean createCookie)
			throws SessionException, RemoteException;

	void verifyPassword(String name, byte[] password, boolean createCookie)
			throws SessionException, RemoteException;

	/**
	 * authenticateNAS returns this holder, which is Serializable so it can travel over RMI; the
	 * wrapper copies both fields into an NdsIdentity.
	 */
	public static class NMASAndFDN implements Serializable {
		public int nmasID;
		public String authenticatedFDN;
	}

}
