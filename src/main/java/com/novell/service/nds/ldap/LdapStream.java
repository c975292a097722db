package com.novell.service.nds.ldap;

import com.novell.service.nds.NdsStream;

/**
 * Class representing a stream value
 */
public final class LdapStream extends NdsStream implements LdapAttributeValue {
	protected LdapStream(NdsStream v) {
    	super(v);
    }

	/**
	 * Always throws, so no stream value can be made from text.
	 */
	protected LdapStream(String iso)  throws Exception {
		/* Building an NDS stream from a string is not supported */
		throw new Exception();
	}
		
	public String toString() {
		return null;
	}

}
