package com.novell.java.security.cert;

import java.math.BigInteger;
import java.util.Date;

/**
 * One entry of an X.509 CRL: a revoked certificate's serial number and revocation date.
 */
public abstract class RevokedCertificate implements X509Extension
{
	/**
	 * The serial number identifies the revoked certificate among those of its issuer.
	 */
	public abstract BigInteger getSerialNumber();

	public abstract Date getRevocationDate();
}
