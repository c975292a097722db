package com.novell.service.nds.ldap;

import com.novell.service.nds.NdsPath;

/**
 * Class representing a path value
 */
public final class LdapPath extends NdsPath implements LdapAttributeValue {
	protected LdapPath(NdsPath v) {
    	super(v);
    }

	/**
	 * Always throws, so an LdapPath can only be built from an NdsPath.
	 */
	protected LdapPath(String iso)  throws Exception {
		/* Building an NDS path from a string is not supported */
		throw new Exception();
	}	
	
	public String toString() {
		return null;
	}	
}
