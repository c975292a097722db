package com.novell.service.nds.ldap;

import com.novell.service.nds.NdsInterval;

/**
 * Class representing an interval value
 */
public final class LdapInterval extends NdsInterval implements LdapAttributeValue {
	protected LdapInterval(NdsInterval v) {
    	super(v);
    }

	/**
	 * Decimal int text only, e.g. "3600" gives 3600; null or bad text throws
	 * NumberFormatException.
	 */
	protected LdapInterval(String iso)  throws Exception {
		/* Builds NDS interval with a string */
		value = Integer.parseInt(iso);
	}	
	
	public String toString() {
		return String.valueOf(value);
	}
	
}
