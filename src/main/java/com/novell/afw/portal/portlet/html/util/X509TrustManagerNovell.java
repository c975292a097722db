/*
 * Wraps the platform's default X509 trust manager, built over a given keystore, so that it checks
 * client and server chains, while the keystore's certificate entries supply the accepted issuers.
 * If the algorithm is missing or no X509TrustManager is produced, defaultTrustManager stays null
 * and every check fails. The is* methods return booleans; the check* methods throw
 * CertificateException instead.
 */
package com.novell.afw.portal.portlet.html.util;

import javax.net.ssl.X509TrustManager;

import java.security.AccessController;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Enumeration;
import java.util.HashMap;

import sun.security.action.GetPropertyAction;

/**
 * This trust manager checks client and server chains against the keystore,
 * normally loaded from cacerts, which also supplies the list of accepted
 * issuers.
 */
final class X509TrustManagerNovell
	implements X509TrustManager {
	private KeyStore ks = null;
	private javax.net.ssl.X509TrustManager defaultTrustManager = null;
	

	static {
		String debug = AccessController.doPrivileged(
				new
				GetPropertyAction("DEBUG"));
	}

	/**
	 * Null or empty chains are rejected before delegating, and any exception from the delegate
	 * becomes false.
	 */
	public boolean isClientTrusted(X509Certificate[] chain) {
		if (this.defaultTrustManager == null || chain == null || chain.length == 0) {
			return false;
		}
		try {
			// The auth type passed is the leaf certificate's key algorithm name, such as RSA.
			this.defaultTrustManager.checkClientTrusted(chain, chain[0].getPublicKey().getAlgorithm());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * The result comes from isClientTrusted, so authType is ignored and every failure gives the
	 * same message.
	 */
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (!isClientTrusted(chain))
			throw new CertificateException("client chain not trusted");
	}

	/**
	 * Unlike the client path, the caller's authType is passed through; the delegate's exception is
	 * replaced by a new one without its cause.
	 */
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		if (this.defaultTrustManager == null || chain == null || chain.length == 0)
			throw new CertificateException("server chain not trusted");
		try {
			this.defaultTrustManager.checkServerTrusted(chain, authType);
		} catch (Exception e) {
			throw new CertificateException("server chain not trusted");
		}
	}

	public boolean isServerTrusted(X509Certificate[] chain) {
		if (this.defaultTrustManager == null || chain == null || chain.length == 0) {
			return false;
		}
		try {
			this.defaultTrustManager.checkServerTrusted(chain, chain[0].getPublicKey().getAlgorithm());
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/*
	 * Return an array of certificates designating approved CAs.
	 */
	public X509Certificate[] getAcceptedIssuers() {
		// The map is keyed by the certificate itself, so a certificate stored under several
		// aliases appears only once.
		HashMap result = new HashMap();
		X509Certificate[] controlArray = null;
		// If listing the aliases fails, for example with a null keystore, the method returns null
		// rather than an empty array.
		try {
			Enumeration enumer = this.ks.aliases();
			while (enumer.hasMoreElements()) {
				String alias = (String) enumer.nextElement();
				// Only trusted-certificate entries count; key entries are skipped.
				if (this.ks.isCertificateEntry(alias)) {
					Certificate trustedCert = null;
					trustedCert = this.ks.getCertificate(alias);
					if (trustedCert instanceof X509Certificate) {
						result.put(trustedCert, trustedCert);
					}
				}
			}
			controlArray = new X509Certificate[result.size()];
			result.values().toArray(controlArray);
		} catch (Exception e) {
			;
		}
		
		return controlArray;
	}

	X509TrustManagerNovell(KeyStore ks)
		throws KeyStoreException {

		this.ks = ks;
		try {
			javax.net.ssl.TrustManagerFactory tmf = javax.net.ssl.TrustManagerFactory.getInstance(
					javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
			// A null keystore makes the factory fall back to its default trust source, and a
			// KeyStoreException from init propagates to the caller.
			tmf.init(ks);
			javax.net.ssl.TrustManager[] tms = tmf.getTrustManagers();
			// The first X509TrustManager is kept and any others are ignored.
			for (int i = 0; tms != null && i < tms.length; i++) {
				if (tms[i] instanceof javax.net.ssl.X509TrustManager) {
					this.defaultTrustManager = (javax.net.ssl.X509TrustManager) tms[i];
					break;
				}
			}
		} catch (NoSuchAlgorithmException e) {
			this.defaultTrustManager = null;
		}
	}
}
