package com.novell.java.security.cert;

import com.novell.java.util.Set;

/**
 * An interface to access the PKIX extensions.
 */

public interface X509Extension {

	/** Get the set of critical extensions. */
	public Set getCriticalExtensionOIDs();

	/**
	 * Get the extension value for the specified OID.
	 * 
	 * @param oid
	 *            the OID
	 */
	public byte[] getExtensionValue(String oid);

	/** Get the set of non-critical extensions. */
	public Set getNonCriticalExtensionOIDs();
}
