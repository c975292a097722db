package com.novell.service.nds.ldap;

import com.novell.service.nds.NdsTypedName;

/**
 * Class representing a typed name value
 */
public final class LdapTypedName extends NdsTypedName implements LdapAttributeValue {
	protected LdapTypedName(NdsTypedName v) {
    	super(v);
    }

	/**
	 * Always throws a plain Exception; typed name values can only come from an NdsTypedName.
	 */
	protected LdapTypedName(String iso)  throws Exception {
		/* Building an NDS typed name from a string is not supported */
		throw new Exception();
	}	
	
	public String toString() {
		return null;
	}	
	
}
