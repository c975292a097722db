package com.novell.service.nds.ldap;

import com.novell.service.nds.NdsDistinguishedName;

/**
 * Class representing a distinguished name value
 */
public final class LdapDistinguishedName extends NdsDistinguishedName implements LdapAttributeValue {
	protected LdapDistinguishedName(NdsDistinguishedName v) {
    	super(v);
    }
	
	/**
	 * Parsing of the string, and any failure from it, are left to the NdsDistinguishedName(String)
	 * constructor.
	 */
	protected LdapDistinguishedName(String iso)  throws Exception {
		/* Builds NDS distinguished name with a string */
		super(iso);
	}

	public String toString() {
		return null;
	}
	
}
