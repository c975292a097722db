package com.novell.service.nds.ldap;

import com.novell.service.nds.NdsCounter;

/**
 * Class representing a counter value
 */
public final class LdapCounter extends NdsCounter implements LdapAttributeValue {
	protected LdapCounter(NdsCounter v) {
    	super(v);
    }

	/**
	 * Accepts only decimal int text, e.g. "-42"; anything else, null included, throws
	 * NumberFormatException.
	 */
	protected LdapCounter(String iso)  throws Exception {
		/* Builds NDS counter with a string */
		value = Integer.parseInt(iso);
	}
	
	public String toString() {
		return String.valueOf(value);
	}
}
