package com.novell.service.nds.ldap;

import com.novell.service.nds.NdsNumericString;

/**
 * Class representing a numeric string value
 */
public final class LdapNumericString extends NdsNumericString implements LdapAttributeValue {
	protected LdapNumericString(NdsNumericString v) {
    	super(v);
    }

	/**
	 * Any text is stored as given, e.g. "12a" as well as "123"; null throws NullPointerException.
	 */
	protected LdapNumericString(String iso) {
		/* Builds NDS numeric string with a string */
		value = new String(iso); 
	}
	
	public String toString() {
		/* This method returns the string value of the NDS Numeric String */
		return value;
	}
	
}
