package com.novell.service.nds.ldap;

import com.novell.service.nds.NdsBackLink;

/**
 * Class representing a back link value
 */
public final class LdapBackLink extends NdsBackLink implements LdapAttributeValue {
	protected LdapBackLink(NdsBackLink v) {
    	super(v);
    }

	/**
	 * Always throws a plain Exception, so an LdapBackLink can only be built from an NdsBackLink.
	 */
	protected LdapBackLink(String iso)  throws Exception {
		/* Building an NDS back link from a string is not supported */
		throw new Exception();
	}
		
	public String toString() {
		return null;
	}
	
}
