package com.novell.service.nds.ldap;

import com.novell.service.nds.NdsObjectACL;

/**
 * Class representing an object ACL value
 */
public final class LdapObjectACL extends NdsObjectACL implements LdapAttributeValue {
	protected LdapObjectACL(NdsObjectACL v) {
    	super(v);
    }

	/**
	 * Always throws, so an LdapObjectACL can only be made from an existing NdsObjectACL.
	 */
	protected LdapObjectACL(String iso)  throws Exception {
		/* Building an NDS object ACL from a string is not supported */
		throw new Exception();
	}	
	
	public String toString() {
		return null;
	}
	
}
