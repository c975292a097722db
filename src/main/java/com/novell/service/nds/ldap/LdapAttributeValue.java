package com.novell.service.nds.ldap;

import com.novell.service.nds.NdsAttributeValue;

/**
 * An NDS attribute value that can be written in its LDAP string form (toString).
 */
public interface LdapAttributeValue extends NdsAttributeValue
{
	/**
	 * Object already supplies toString, so each implementing class must override it itself to give
	 * the LDAP form.
	 */
	String toString();
}
