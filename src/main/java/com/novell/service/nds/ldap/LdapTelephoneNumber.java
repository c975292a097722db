package com.novell.service.nds.ldap;

import com.novell.service.nds.NdsTelephoneNumber;

/**
 * Class representing a telephone number value
 */
public final class LdapTelephoneNumber extends NdsTelephoneNumber implements LdapAttributeValue {
	protected LdapTelephoneNumber(NdsTelephoneNumber v) {
    	super(v);
    }
	
	/**
	 * The number text is stored as given, with no format applied; a null iso throws
	 * NullPointerException.
	 */
	protected LdapTelephoneNumber(String iso) {
		/* Builds NDS telephone number with a string */
		value = new String(iso); 
	}
	
	public String toString() {
		/* This method returns the string value of the NDS Telephone Number */
		return value;
	}
	
}
