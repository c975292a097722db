package com.novell.service.nds.ldap;

import com.novell.service.nds.NdsTime;

/**
 * Class representing a time value
 */
public final class LdapTime extends NdsTime implements LdapAttributeValue {
	protected LdapTime(NdsTime v) {
    	super(v);
    }
	
	
	/**
	 * Decimal int text only; e.g. "60" stores 60, and null or "1.5" throws NumberFormatException.
	 */
	protected LdapTime(String iso)  throws Exception {
		/* Builds NDS time with a string */
		value = Integer.parseInt(iso); 
	}
	
	public String String() {
		/* This method returns the string value of the NDS Time */
		return String.valueOf(value);
	}
	
	public String toString() {
		return String();
	}
	
}
