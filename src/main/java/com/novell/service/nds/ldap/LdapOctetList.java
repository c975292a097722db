package com.novell.service.nds.ldap;

import com.novell.service.nds.NdsOctetList;

/**
 * Class representing an octet list value
 */
public final class LdapOctetList extends NdsOctetList implements LdapAttributeValue {
	protected LdapOctetList(NdsOctetList v) {
    	super(v);
    }

	/**
	 * Always throws a plain Exception; octet list values can only come from an NdsOctetList.
	 */
	protected LdapOctetList(String iso)  throws Exception {
		/* Building an NDS octet list from a string is not supported */
		throw new Exception();
	}	
	
	public String toString() {
		return null;
	}	
	
}
