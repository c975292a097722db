package com.novell.java.security.cert;

import com.novell.java.util.Set;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.Security;
import java.security.SignatureException;
import java.util.Date;

/**
 * Abstract base class for X.509 CRLs.
 * <P>
 * A certificate revocation list or CRL is a time-stamped list identifying
 * revoked certificates. It is signed by a Certificate Authority (CA).
 * 
 * @see RevokedCertificate
 */
public abstract class X509CRL implements X509Extension {

	/**
	 * Returns true if the passed in object is a X.509 CRL and has exactly the
	 * same CRL data (i.e., its encoded certificate data is the same as this
	 * CRLs encoded certificate data).
	 * 
	 * @param crl
	 *            CRL to compare with
	 */
	public boolean equals(Object crl) {
		byte[] theirData;
		byte[] ourData;
		// Equality is decided purely by the encoded bytes, not by the subclass.
		if (this == crl)
			return true;
		if (!(crl instanceof X509CRL))
			return false;
		try {
			ourData = getEncoded();
			theirData = ((X509CRL) crl).getEncoded();
			// A differing length is rejected before any bytes are compared.
			if (ourData.length != theirData.length)
				return false;
			for (int i = 0; i < ourData.length; i++) {
				if (ourData[i] != theirData[i])
					return false;
			}
		} catch (CRLException ce) {
			// A CRL that cannot be encoded is treated as unequal, even to an identical-looking
			// CRL.
			return false;
		}
		return true;
	}

	/**
	 * Returns the encoded form of the current CRL.
	 * 
	 * @return the encoded CRL
	 */
	public abstract byte[] getEncoded() throws CRLException;

	public abstract Set getCriticalExtensionOIDs();

	public abstract byte[] getExtensionValue(String oid);

	public abstract Set getNonCriticalExtensionOIDs();

	/**
	 * Static instance creation method.
	 * <P>
	 * This static method reads the <code>crl.provider.x509</code> Security
	 * property.
	 * 
	 * <pre>
	 * 
	 *  String crlProviderProperty = Security.getProperty(&quot;crl.provider.x509&quot;);
	 *  
	 * </pre>
	 * 
	 * This string is then used to instantiate an <code>X509CRL</code>
	 * instance using the constructors taking an <code>InputStream</code> and a
	 * <code>byte</code> array. If the property is not set,
	 * "sun.security.x509.X509CRLImpl" is used.
	 * 
	 * @param input
	 *            an <code>InputStream</code> or a <code>byte</code> array
	 * @exception CRLException
	 *                Thrown if there are problems constructing the CRL.
	 */
	private static final X509CRL getInst(Object input) throws CRLException,
			X509ExtensionException {
		// An unset Security property falls back to the fixed implementation class name below.
		String className = Security.getProperty(X509_PROVIDER);
		if (className == null) {
			className = "sun.security.x509.X509CRLImpl";
		}
		try {
			Class[] parms = null;
			// The constructor is looked up by the declared InputStream type, not the stream's
			// runtime class, so any stream subclass matches.
			if (input instanceof InputStream) {
				if (inputStreamClass != null) {
					parms = new Class[] { inputStreamClass };
				} else {
					// The InputStream Class is looked up once and cached for later calls.
					parms = new Class[] { inputStreamClass = classForName("java.io.InputStream") };
				}
			} else if (input instanceof byte[]) {
				parms = new Class[] { input.getClass() };
			} else {
				// Only InputStream and byte[] inputs are accepted.
				throw new CRLException("Unsupported arg type");
			}
			Class c = Class.forName(className);
			Constructor crlConstructor = c.getConstructor(parms);
			// The provider class must have a public constructor taking exactly that one parameter
			// type.
			return (X509CRL) crlConstructor.newInstance(input);
		} catch (ClassNotFoundException cnfe) {
			throw new CRLException("Could not find class: " + cnfe);
		} catch (IllegalAccessException iae) {
			throw new CRLException("Could not access class: " + iae);
		} catch (InstantiationException ie) {
			throw new CRLException("Problems instantiating: " + ie);
		} catch (InvocationTargetException ite) {
			// This reports the exception thrown inside the provider's constructor rather than the
			// reflective wrapper.
			throw new CRLException("InvocationTargetException: "
					+ ite.getTargetException());
		} catch (NoSuchMethodException nsme) {
			throw new CRLException("Could not find class method: "
					+ nsme.getMessage());
		}
	}

	/**
	 * Obtain an X.509 CRL object from an <code>InputStream</code>, using the
	 * class named by the "crl.provider.x509" Security property.
	 * 
	 * @param input
	 *            An <code>InputStream</code> containing the data
	 * @exception CRLException
	 *                Thrown if there are problems constructing the CRL.
	 */
	public static final X509CRL getInstance(InputStream input)
			throws CRLException, X509ExtensionException {
		return getInst(input);
	}

	/**
	 * Obtains an X.509 CRL object from a <code>byte</code> array, using the
	 * class named by the "crl.provider.x509" Security property.
	 * 
	 * @param crlBytes
	 *            the byte array containing the encoding of the CRL
	 * @exception CRLException
	 *                Thrown if there are problems constructing the CRL.
	 * @return the X.509 CRL instance
	 */
	public static final X509CRL getInstance(byte[] crlBytes)
			throws CRLException, X509ExtensionException {
		return getInst(crlBytes);
	}

	/**
	 * Get the issuer distinguished name (DN) from this CRL. The issuer name is
	 * derived from the issuer name field of the TBSCertList in the encoded CRL.
	 * 
	 * @return the issuer name from the CRL.
	 */
	public abstract Principal getIssuerDN();

	/**
	 * Get the <code>nextUpdate</code> date from the CRL. The nextUpdate
	 * value is from the encoding of the CRL itself.
	 * 
	 * @return the nextUpdate date field
	 */
	public abstract Date getNextUpdate();

	/**
	 * Get the <code>RevokedCertificate</code> instance with a given
	 * certificate serial number. If a <code>null</code> is returned, the
	 * given serial number is not revoked in this CRL. That is, it does not
	 * match any serial number in the list of <code>RevokedCertificate</code>
	 * instances or the list is <code>null</code>.
	 */
	public abstract RevokedCertificate getRevokedCertificate(
			BigInteger serialNumber);

	/**
	 * Get all of the <code>RevokedCertificate</code> items revoked in this
	 * CRL. If the revoked certificate list is empty, <code>null</code> is
	 * returned.
	 * 
	 * @return the <code>Set</code> containing the list of revoked
	 *         certificates or <code>null</code>.
	 */
	public abstract Set getRevokedCertificates();

	/**
	 * Returns the certificate signature algorithm name as specified in the
	 * encoded CRL.
	 */
	public abstract String getSigAlgName();

	/**
	 * Returns the signature algorithm's OID from the sequence describing the
	 * CRL's algorithm.
	 * 
	 * @return the OID from the sequence describing the signature algorithm
	 *         identifier
	 */
	public abstract String getSigAlgOID();

	/**
	 * Get the <code>Signature</code> algorithm parameters from this
	 * CRL, if any.
	 * 
	 * @return the algorithm parameters
	 */
	public abstract byte[] getSigAlgParams();

	/**
	 * Obtain the signature from this CRL.
	 * 
	 * @return the signature
	 */
	public abstract byte[] getSignature();

	/**
	 * Obtain the ASN.1 encoded <code>TBSCertList</code> representation of
	 * this <code>X509CRL</code>.
	 * 
	 * @return the encoded <code>TBSCertList</code> data representing
	 *         this instance
	 */
	public abstract byte[] getTBSCertList() throws CRLException,
			X509ExtensionException;

	/**
	 * Obtain the thisUpdate date from this CRL.
	 * 
	 * @return the this update date field
	 */
	public abstract Date getThisUpdate();

	/**
	 * Obtain the version number from this CRL.
	 * 
	 * @return the version value
	 */
	public abstract int getVersion();

	/**
	 * Returns a hash code value for this CRL from its encoded form. This method
	 * can, of course, lead to poor hash distribution if used to index a set of
	 * CRLs. However, it does satisfy the general contract of the
	 * <code>java.lang.Object.hashCode</code> method.
	 * 
	 * @return the hash code value.
	 */
	public int hashCode() {
		// A CRL that cannot be encoded hashes to 0, which keeps this consistent with equals
		// treating it as unequal.
		int hash = 0;
		try {
			byte[] buf = getEncoded();
			// The loop starts at index 1, so the first byte never contributes. Bytes are signed
			// and weighted by position, so {0x30, 2, 3} gives 2*1 + 3*2 = 8. Overflow wraps
			// silently.
			for (int i = 1; i < buf.length; i++)
				hash += buf[i] * i;
		} catch (CRLException e) {
		}
		return hash;
	}

	/**
	 * Determine if the given certificate serial number has been revoked in
	 * this CRL.
	 * 
	 * @param serialNumber
	 *            the given certificate serial number
	 */
	public abstract boolean isRevoked(BigInteger serialNumber);

	/**
	 * Get a <code>String</code> representation of this CRL.
	 * 
	 * @return the CRL description
	 */
	public abstract String toString();

	/**
	 * Verify the signature using the key. Abstract class for verification.
	 * Subclass implement this method.
	 * 
	 * @param key
	 *            the key used for signing
	 */
	public abstract void verify(PublicKey key)
			throws CRLException, NoSuchAlgorithmException, InvalidKeyException,
			NoSuchProviderException, SignatureException;

	/**
	 * Verify the signature using the key provider. Abstract class for
	 * verification. Subclass needs to implement this method.
	 * 
	 * @param key
	 *            the key used for signing
	 * @param sigProvider
	 *            key provider
	 * @exception CRLException
	 *                thrown on CRL encoding errors.
	 * @exception java.security.NoSuchAlgorithmException
	 *                thrown when there is no such algorithm specified.
	 * @exception java.security.InvalidKeyException
	 *                thrown when the key is invalid.
	 * @exception java.security.NoSuchProviderException
	 *                thrown when there is no such provider.
	 * @exception java.security.SignatureException
	 *                thrown when signature is invalid.
	 */
	public abstract void verify(PublicKey key,
			String sigProvider) throws CRLException,
			NoSuchAlgorithmException, InvalidKeyException,
			NoSuchProviderException, SignatureException;

	private static final String X509_PROVIDER = "crl.provider.x509";

	/**
	 * This turns the checked lookup failure into an Error, so callers need no throws clause.
	 */
	static Class classForName(String type) {
		try {
			return Class.forName(type);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * This stays null until the first InputStream-based getInstance call.
	 */
	static Class inputStreamClass = null;

}
