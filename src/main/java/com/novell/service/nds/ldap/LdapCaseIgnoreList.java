package com.novell.service.nds.ldap;

import com.novell.service.nds.NdsCaseIgnoreList;

/**
 * Class representing a case ignore list value
 */
public final class LdapCaseIgnoreList extends NdsCaseIgnoreList implements LdapAttributeValue {
	protected LdapCaseIgnoreList(NdsCaseIgnoreList v) {
    	super(v);
    }

	/**
	 * Always throws a plain Exception, so instances can only be built from an NdsCaseIgnoreList.
	 */
	protected LdapCaseIgnoreList(String iso)  throws Exception {
		/* Building an NDS case ignore list from a string is not supported */
		throw new Exception();
	}
	
	public String toString() {
		return null;
	}
}
