package com.novell.service.nds.ldap;

import com.novell.service.nds.NdsOctetString;

/**
 * Class representing an octet string value
 */
public final class LdapOctetString extends NdsOctetString implements LdapAttributeValue {
	protected LdapOctetString(NdsOctetString v) {
    	super(v);
    }

	/**
	 * The bytes use the platform default charset, so non-ASCII text may encode differently per
	 * machine.
	 */
	protected LdapOctetString(String iso)  throws Exception {
		/* Builds NDS octet string from the bytes of a string */
		super(iso.getBytes());
	}	
		
	public String toString() {
		return null;
	}	
}
