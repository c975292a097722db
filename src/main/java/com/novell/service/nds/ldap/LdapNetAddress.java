package com.novell.service.nds.ldap;

import com.novell.service.nds.NdsNetAddress;

/**
 * Class representing a net address value
 */
public final class LdapNetAddress extends NdsNetAddress implements LdapAttributeValue {
	protected LdapNetAddress(NdsNetAddress v) {
    	super(v);
    }

	/**
	 * Always throws a plain Exception; net address values can only come from an NdsNetAddress.
	 */
	protected LdapNetAddress(String iso)  throws Exception {
		/* Building an NDS net address from a string is not supported */
		throw new Exception();
	}

	public String toString() {
		return null;
	}
	
}
