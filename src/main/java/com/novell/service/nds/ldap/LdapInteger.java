package com.novell.service.nds.ldap;

import com.novell.service.nds.NdsInteger;

/**
 * Class representing an integer value
 */
public final class LdapInteger extends NdsInteger implements LdapAttributeValue {
	protected LdapInteger(NdsInteger v) {
    	super(v);
    }

	/**
	 * The range is that of int: "2147483648" or non-digit text throws NumberFormatException.
	 */
	protected LdapInteger(String iso)  throws Exception {
		/* Builds NDS integer with a string */
		value = Integer.parseInt(iso);
	}	
	
	public String toString() {
		return String.valueOf(value);
	}
	
}
