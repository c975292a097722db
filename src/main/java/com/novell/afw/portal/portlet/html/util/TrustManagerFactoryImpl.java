package com.novell.afw.portal.portlet.html.util;

import javax.net.ssl.ManagerFactoryParameters;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactorySpi;
import javax.net.ssl.X509TrustManager;

import java.io.File;
import java.io.FileInputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;

/**
 * This is the factory implementation for our trust manager.
 * When no keystore is given it opens the truststore, as defined
 * in the cacerts file, and passes that off to our trust manager.
 */
public final class TrustManagerFactoryImpl
	extends TrustManagerFactorySpi {
	private X509TrustManager sunTrustManager = null;
	private X509TrustManager novellTrustManager;

	/**
	 * When ks is null, loads cacerts from the JRE with no password. If the file is missing, it
	 * returns without creating a trust manager, and load errors are swallowed.
	 */
	protected void engineInit(KeyStore ks) throws KeyStoreException {
		String fileSep = File.separator;
		if (ks == null) {
				try {
					File f = new File
							(System.getProperty("java.home")
							 + fileSep + "lib" + fileSep
							 + "security" + fileSep + "cacerts");

					if (!f.exists()) return;
					
					FileInputStream fis= new FileInputStream(f);
					ks = KeyStore.getInstance("jks");
					// Without a password the store's integrity is not checked, but its
					// certificates are still readable.
					ks.load(fis,null);
					fis.close();

				} catch (Exception e1) {
				}
		}
		
		novellTrustManager = new X509TrustManagerNovell(ks);
	}

	/**
	 * Always returns null, so the manager built in engineInit is never handed out.
	 */
	protected void engineInit(ManagerFactoryParameters spec) throws InvalidAlgorithmParameterException {
		throw new InvalidAlgorithmParameterException("only a KeyStore is taken");
	}

	protected TrustManager[] engineGetTrustManagers() {
		return null;
	}
}
