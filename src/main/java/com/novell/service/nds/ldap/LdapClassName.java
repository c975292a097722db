package com.novell.service.nds.ldap;

import com.novell.service.nds.NdsClassName;

/**
 * Class representing a class name value
 */
public final class LdapClassName extends NdsClassName implements LdapAttributeValue {
	protected LdapClassName(NdsClassName v) {
    	super(v);
    }

	/**
	 * A null iso throws NullPointerException; the name text is stored exactly as given.
	 */
	protected LdapClassName(String iso) {
		/* Builds NDS class name with a string */
		value = new String(iso); 
	}
	
	public String toString() {
		return value;
	}
	
}
