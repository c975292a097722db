/*
 * Represents a directory container in a JNDI/LDAP realm. The question of whether a principal lies
 * beneath the container is answered by the owning realm.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.syrorio.fw.directory.api.EbiRealm;
import com.syrorio.fw.directory.api.EbiRealmContainer;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

/**
 * Implementation of a EbiRealmContainer backed by JNDI and LDAP.
 * 
 */
final class EboJndiLdapRealmContainer
    extends EboJndiLdapRealmPrincipal
    implements EbiRealmContainer
{
    /**
     * Unlike the group, the unique ID is supplied by the caller rather than derived from the realm
     * name and DN.
     */
    EboJndiLdapRealmContainer(EbiRealm realm,String uniqueID,String name)
    {
        super(uniqueID,name,realm);
    }

    /**
     * @see EbiRealmPrincipal#getPrincipalType()
     */
    public String getPrincipalType() { return "C"; }

    /**
     * @see EbiRealmContainer#isAncestorOf
     */
    public boolean isAncestorOf(final EbiRealmPrincipal p)
        throws EboUnrecoverableSystemException, EboSecurityException
    {
        // Delegate this operation to the realm
        return getRealm().isContainerMember(this,p);
    }
}
