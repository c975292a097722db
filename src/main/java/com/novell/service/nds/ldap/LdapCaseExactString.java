package com.novell.service.nds.ldap;

import com.novell.service.nds.NdsCaseExactString;

/**
 * Class representing a Case exact string value
 */
public final class LdapCaseExactString extends NdsCaseExactString implements LdapAttributeValue {
	protected LdapCaseExactString(NdsCaseExactString v) {
    	super(v);
    }
	
	/**
	 * A null iso throws NullPointerException; the stored value is a new String equal to iso.
	 */
	protected LdapCaseExactString(String iso) {
		/* Builds NDS case exact string with a string */
		value = new String(iso); 
	}
	
	public String toString() {
		/* This method returns the string value of the NDS Case Exact String */
		return value;
	}
	
}
