package com.novell.service.nds.ldap;

import com.novell.service.nds.NdsEMailAddress;

/**
 * Class representing an email address value
 */
public final class LdapEMailAddress extends NdsEMailAddress implements LdapAttributeValue {
	protected LdapEMailAddress(NdsEMailAddress v) {
    	super(v);
    }
	
	/**
	 * Always throws, so an email address value must come from an existing NdsEMailAddress.
	 */
	protected LdapEMailAddress(String iso)  throws Exception {
		/* Building an NDS email address from a string is not supported */
		throw new Exception();
	}
	
	public String toString() {
		return null;
	}
	
}
