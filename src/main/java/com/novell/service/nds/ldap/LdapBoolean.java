package com.novell.service.nds.ldap;

import com.novell.service.nds.NdsBoolean;

/**
 * Class representing a boolean value
 */
public final class LdapBoolean extends NdsBoolean implements LdapAttributeValue {
	protected LdapBoolean(NdsBoolean v) {
    	super(v);
    }
	
	/**
	 * The match is case sensitive: "true" or " TRUE" give false, and a null iso throws
	 * NullPointerException.
	 */
	protected LdapBoolean(String iso) {
		/* Builds NDS boolean with a string whose value is "TRUE" for true,
		   any other value produces false */
		value = iso.equals("TRUE"); 
	}
	
	public String toString() {
		return value ? "TRUE" : "FALSE";
	}
	
}
