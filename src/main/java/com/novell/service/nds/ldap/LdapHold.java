package com.novell.service.nds.ldap;

import com.novell.service.nds.NdsHold;

/**
 * Class representing a hold value
 */
public final class LdapHold extends NdsHold implements LdapAttributeValue {
	protected LdapHold(NdsHold v) {
    	super(v);
    }

	/**
	 * Always throws, so an LdapHold can only be built from an NdsHold.
	 */
	protected LdapHold(String iso)  throws Exception {
		/* Building an NDS hold from a string is not supported */
		throw new Exception();
	}	
	
	public String toString() {
		return null;
	}
	
}
