package com.novell.service.nds.ldap;

import com.novell.service.nds.NdsUnknown;

/**
 * Class representing an Unknown value
 */
public final class LdapUnknown extends NdsUnknown implements LdapAttributeValue {
	protected LdapUnknown(NdsUnknown v) {
    	super(v);
    }
	
	/**
	 * Always throws, so an LdapUnknown can only be built from an existing NdsUnknown.
	 */
	protected LdapUnknown(String iso)  throws Exception {
		/* Building an NDS unknown value from a string is not supported */
		throw new Exception();
	}	
	
	public String toString() {
		return null;
	}		
}
