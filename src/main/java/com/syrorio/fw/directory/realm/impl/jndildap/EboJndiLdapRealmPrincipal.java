package com.syrorio.fw.directory.realm.impl.jndildap;

import com.syrorio.fw.directory.api.EbiRealm;
import com.syrorio.fw.directory.realm.EboRealmPrincipal;

/**
 * A simple Base class for all JNDI realm principals.
 * 
 */

abstract class EboJndiLdapRealmPrincipal
    extends EboRealmPrincipal
{
    /**
     * Adds no state; it only ties JNDI LDAP principals to a common type within this package.
     */
    protected EboJndiLdapRealmPrincipal(final String uniqueID,
        final String name,final EbiRealm realm)
    {
        super(uniqueID,name,realm);
    }
}
