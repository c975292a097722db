package com.novell.service.nds.ldap;

import com.novell.service.nds.NdsPrintableString;

/**
 * Class representing a printable string value
 */
public final class LdapPrintableString extends NdsPrintableString implements LdapAttributeValue {
	protected LdapPrintableString(NdsPrintableString v) {
    	super(v);
    }
	
	/**
	 * Any characters are stored as given; a null iso throws NullPointerException at new String.
	 */
	protected LdapPrintableString(String iso) {
		/* Builds NDS printable string with a string */
		value = new String(iso); 
	}
	
	public String toString() {
		/* This method returns the string value of the NDS Printable String */
		return value;
	}
	
}
