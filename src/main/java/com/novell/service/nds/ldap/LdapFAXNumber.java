package com.novell.service.nds.ldap;

import com.novell.service.nds.NdsFAXNumber;

/**
 * Class representing a FAX number value
 */
public final class LdapFAXNumber extends NdsFAXNumber implements LdapAttributeValue {
	protected LdapFAXNumber(NdsFAXNumber v) {
    	super(v);
    }

	/**
	 * Always throws; the only constructor here that succeeds takes an existing NdsFAXNumber.
	 */
	protected LdapFAXNumber(String iso)  throws Exception {
		/* Building an NDS FAX number from a string is not supported */
		throw new Exception();
	}
	
	public String toString() {
		return null;
	}
}
