package com.novell.service.nds.ldap;

import com.novell.service.nds.NdsCaseIgnoreString;

/**
 * Class representing a case ignore string value
 */
public final class LdapCaseIgnoreString extends NdsCaseIgnoreString implements LdapAttributeValue {
	protected LdapCaseIgnoreString(NdsCaseIgnoreString v) {
    	super(v);
    }

	/**
	 * A null iso throws NullPointerException; the text is stored as given, with its case
	 * unchanged.
	 */
	protected LdapCaseIgnoreString(String iso) {
		/* Builds NDS case ignore string with a string */
		value = new String(iso); 
	}
	
	public String toString() {
		/* This method returns the string value of the NDS Case Ignore String */
		return value;
	}
	
}
