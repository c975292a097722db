/*
 * Represents a directory group, identified by its DN, within a JNDI/LDAP realm. Its unique ID is
 * built from the realm name and the DN, and membership checks are answered by the owning realm
 * rather than by the group itself.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.syrorio.fw.directory.api.EbiRealm;
import com.syrorio.fw.directory.api.EbiRealmGroup;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

/**
 * Implementation of <tt>EbiRealmGroup</tt> backed by JNDI and LDAP.
 * 
 */
final class EboJndiLdapGroup
    extends EboJndiLdapRealmPrincipal
    implements EbiRealmGroup
{
	EboJndiLdapGroup(final EbiRealm realm, final String dn)
	{
		// The DN serves as the principal name, and the unique ID is derived from the realm name
		// plus the DN by the inherited getFullQualifiedName helper.
		super(getFullQualifiedName(realm.getRealmName(),dn),dn,realm);
	}

	/**
	 * @see EbiRealmPrincipal#getPrincipalType()
	 */
	public String getPrincipalType() { return "G"; }

	/**
	 * @see EbiRealmGroup#isMember
	 */
	public boolean isMember(EbiRealmUser user)
		throws EboUnrecoverableSystemException, EboSecurityException
	{
		// The group holds no member list of its own, so the realm decides membership for this
		// group and user.
		return getRealm().isGroupMember(this,user);
	}
}
