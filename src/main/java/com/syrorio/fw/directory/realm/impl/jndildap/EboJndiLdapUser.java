package com.syrorio.fw.directory.realm.impl.jndildap;

import com.syrorio.fw.directory.api.EbiRealm;
import com.syrorio.fw.directory.api.EbiRealmContainer;
import com.syrorio.fw.directory.api.EbiRealmGroup;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.util.Set;

/**
 * Implementation of EbiRealmUser backed by JNDI and LDAP.
 * 
 */

final class EboJndiLdapUser
    extends EboJndiLdapRealmPrincipal
    implements EbiRealmUser
{
    private final String m_firstName;
    private final String m_lastName;
    private final String m_preferredLocale;
    /**
     * False for half-baked users, whose name and locale fields are all null; the getters assert on
     * it.
     */
    private final boolean m_fullyBaked;

    /**
     * Constructor for normally cooked objects.
     */
    EboJndiLdapUser(EbiRealm realm,String uniqueID,String userDN
        ,String firstName,String lastName,
            String preferredLocale)
    {
        this(realm,uniqueID,userDN,firstName,lastName,preferredLocale,true);
    }
    
    /**
     * Constructor for half-baked objects. Half-baked objects are made
     * available in API/SPI operations in which not all user properties
     * are available.
     * 
     * <p>Attempts to call <tt>getFirstName, getLastName,getPreferredLocale</tt>
     * on a half-baked object will fail an assertion when assertions
     * are enabled.</p>
     */
    EboJndiLdapUser(EbiRealm realm,String uniqueID,String userDN)
    {
    	// Half-baked users carry only the ID and DN, so callers must not read names or locale from
    	// them.
    	this(realm,uniqueID,userDN,null,null,null,false);
    }

    /**
     * Private constructor - not available to clients.
     */
    private EboJndiLdapUser(EbiRealm realm,String uniqueID,String userDN
        ,String firstName,String lastName,
            String preferredLocale,boolean fullyBaked)
    {
        super(uniqueID,userDN,realm);
        
        // userDN cannot be null or empty
        assert userDN != null && userDN.length() != 0;

        m_firstName = firstName;
        m_lastName = lastName;
        m_preferredLocale = preferredLocale;
        m_fullyBaked = fullyBaked;
    }
    
    /**
     * @see EbiRealmPrincipal#getPrincipalType()
     */
    public String getPrincipalType() { return "U"; }

    /**
     * @see EbiRealmUser#getFirstName()
     */
    public String getFirstName()
    {
    	// Sanity check - just in case
    	assert m_fullyBaked : "Attempt to call an unsupported method for a half-baked object.";
    	
        return m_firstName;
    }

    /**
     * @see EbiRealmUser#getLastName()
     */
    public String getLastName()
    {
    	// Sanity check - just in case
    	assert m_fullyBaked : "Attempt to call an unsupported method for a half-baked object.";

        return m_lastName;
    }

    public String getPreferredLocale()
    {
    	// Sanity check - just in case
    	assert m_fullyBaked : "Attempt to call an unsupported method for a half-baked object.";

        // Can be null even on a fully baked user if the directory entry had no locale value.
        return m_preferredLocale;
    }

    /**
     * @see EbiRealmUser#getContainers()
     */
    public Set<EbiRealmContainer> getContainers()
        throws EboUnrecoverableSystemException, EboSecurityException
    {
        // Computed by the realm on every call; the user object caches no memberships.
        return getRealm().getContainerMembershipList(this);
    }

    /**
     * @see EbiRealmUser#getGroups()
     */
    public Set<EbiRealmGroup> getGroups()
        throws EboUnrecoverableSystemException, EboSecurityException
    {
        return getRealm().getGroupMembershipList(this);
    }
}
