package com.novell.service.nds.ldap;

import com.novell.service.nds.NdsPostalAddress;

/**
 * Class representing a postal address value
 */
public final class LdapPostalAddress extends NdsPostalAddress implements LdapAttributeValue {
	protected LdapPostalAddress(NdsPostalAddress v) {
    	super(v);
    }

	/**
	 * Always throws a plain Exception, so postal address values must come from an
	 * NdsPostalAddress.
	 */
	protected LdapPostalAddress(String iso)  throws Exception {
		/* Building an NDS postal address from a string is not supported */
		throw new Exception();
	}	
	
	public String toString() {
		return null;
	}
}
