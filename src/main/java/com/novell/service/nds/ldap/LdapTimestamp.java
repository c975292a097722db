package com.novell.service.nds.ldap;

import com.novell.service.nds.NdsTimestamp;

/**
 * Class representing a time stamp value
 */
public final class LdapTimestamp extends NdsTimestamp implements LdapAttributeValue {
	protected LdapTimestamp(NdsTimestamp v) {
    	super(v);
    }

	/**
	 * Always throws, so an LdapTimestamp can only be built from an NdsTimestamp.
	 */
	protected LdapTimestamp(String iso)  throws Exception {
		/* Building an NDS time stamp from a string is not supported */
		throw new Exception();
	}	

	public String toString() {
		return null;
	}
	
}
