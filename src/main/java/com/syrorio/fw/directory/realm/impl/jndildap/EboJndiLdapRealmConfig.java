/*
 * Holds the settings the JNDI/LDAP realm uses: attribute names, object classes, containers, search
 * scopes, retry values and the guest login name. Defaults live in the field initializers.
 * initFromConfig overwrites each field from its property path, passing the current value as the
 * fallback, and then derives the guest name. Call initFromConfig before relying on the getters,
 * because the root container name and guest name stay null until it runs. The two setters can
 * override values afterwards.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.syrorio.fw.core.EboConfig;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import javax.naming.directory.SearchControls;

/**
 * Encapsulates the fw property file configuration parameters
 * that JndiLdap uses. Provides Getters for these parameters.
 * Some fields may be null if they have not been set in
 * the configuration.
 * 
 */
class EboJndiLdapRealmConfig
{
	/**
	 * Used as the guest name when public anonymous access is on, and also when no guest account
	 * user name is available.
	 */
	private static final String GUEST_UID = "GUEST_UID";
	
	/**
	 * Decides where initFromConfig takes the guest name from: the fixed GUEST_UID when true, the
	 * configured guest credentials when false.
	 */
	private boolean m_usePubAnon =true;
	private boolean m_useDynamicGroups = true;
	/**
	 * The subtree scope is the default, and getScope can only narrow it to object or one-level
	 * scope.
	 */
	private int m_groupScope = SearchControls.SUBTREE_SCOPE;
	private int m_userScope = SearchControls.SUBTREE_SCOPE;
	/**
	 * The retry count and sleep are read as long properties and cast to int, so a configured value
	 * outside int range keeps only its low 32 bits.
	 */
	private int m_addUUIDRetryCount = 5;
	private int m_addUUIDRetrySleep = 2;
	/**
	 * Worked value: 1000 * 60 * 2 = 120000.
	 */
	private long m_connPoolWait = 1000 * 60 * 2;
	private String m_auxClass = "srvprvEntityAux";
	private String m_uuidAttrib = "srvprvUUID";
	private String m_fnameAttrib = "givenName";
	private String m_lnameAttrib = "sn";
	private String m_emailAttrib = "mail";
	private String m_preferredLocaleAttrib = "srvprvPreferredLocale";
    /**
     * No initializer, so this is null until initFromConfig sets it, with "" as its fallback there.
     */
    private String m_rootContainerName;
	private String m_userContainer = "";
	private String m_groupContainer = "";
	/**
	 * Stays null unless NAMING_ATTRIBUTE is configured, because null is passed as its own
	 * fallback.
	 */
	private String m_namingAttrib;
	private String m_userMemberAttrib = "groupMembership";
	private String m_groupMemberAttrib = "member";
	private String m_userObjClass = "inetOrgPerson";
	private String m_objectClass = "objectClass";
	private String m_loginAttrib = "uid";
	private String m_groupObjClass = "groupOfNames";
	private String m_dynamicGroupObjClass = "dynamicGroup";
	private String m_dynamicGroupAuxObjClass = "dynamicGroupAux";
    /**
     * Null until initFromConfig derives it; setGuestName may replace it afterwards.
     */
    private String m_guestName;
	
	EboJndiLdapRealmConfig()
	{
	}
	
	/**
	 * Initializes this configuration object from settings found in the
	 * configuration file, keeping the current values as defaults.
	 * @throws EboUnrecoverableSystemException if the configuration
	 *     cannot be read.
	 */
	void initFromConfig()
		throws EboUnrecoverableSystemException
	{
		EboConfig config = EboConfig.getInstance();
		
		// Unlike the other properties, the fallback here is "" rather than the current field
		// value, so each call resets an unset root name to "".
		m_rootContainerName = config.getProperty("DirectoryService/realms/jndi/params/ROOT_NAME","");

		m_userContainer = config.getProperty("DirectoryService/realms/jndi/params/USER_ROOT_CONTAINER",
			m_userContainer);

		m_groupContainer = config.getProperty("DirectoryService/realms/jndi/params/GROUP_ROOT_CONTAINER",
			m_groupContainer);

		// Passes the raw property string to getScope, which keeps the current scope for any value
		// other than OBJECT or ONELEVEL.
		m_userScope = getScope(
			config.getProperty("DirectoryService/realms/jndi/params/USER_SEARCH_SCOPE"),m_userScope);

		m_groupScope = getScope(
			config.getProperty("DirectoryService/realms/jndi/params/GROUP_SEARCH_SCOPE"),m_groupScope);

        m_useDynamicGroups = config.getBooleanProperty(
            "DirectoryService/realms/jndi/params/USE_DYNAMIC_GROUPS",m_useDynamicGroups);

		m_loginAttrib = config.getProperty("DirectoryService/realms/jndi/params/LOGIN_ATTRIBUTE",
			m_loginAttrib);

		m_usePubAnon = config.getBooleanProperty("DirectoryService/realms/jndi/params/USE_PUB_ANON",
			m_usePubAnon);

		m_uuidAttrib = config.getProperty("DirectoryService/realms/jndi/params/UUID_ATTRIB",
			m_uuidAttrib);

		m_userMemberAttrib = config.getProperty(
			"DirectoryService/realms/jndi/params/USER_GROUP_MEMBER_ATTRIB",m_userMemberAttrib);

		m_groupMemberAttrib = config.getProperty(
			"DirectoryService/realms/jndi/params/GROUP_USER_MEMBER_ATTRIB",m_groupMemberAttrib);

		m_namingAttrib = config.getProperty(
			"DirectoryService/realms/jndi/params/NAMING_ATTRIBUTE",m_namingAttrib);

        m_userObjClass = config.getProperty(
            "DirectoryService/realms/jndi/params/USER_OBJECT",m_userObjClass);

		m_groupObjClass = config.getProperty(
			"DirectoryService/realms/jndi/params/GROUP_OBJECT",m_groupObjClass);

        m_dynamicGroupObjClass = config.getProperty(
            "DirectoryService/realms/jndi/params/DYNAMIC_GROUP_OBJECT",
            m_dynamicGroupObjClass);

		m_dynamicGroupAuxObjClass = config.getProperty(
             "DirectoryService/realms/jndi/params/DYNAMIC_GROUP_AUX_OBJECT",
             m_dynamicGroupAuxObjClass);

		m_objectClass = config.getProperty(
			"DirectoryService/realms/jndi/params/OBJECT_ATTRIB",m_objectClass);

		m_auxClass = config.getProperty(
			"DirectoryService/realms/jndi/params/UUID_AUX_CLASS",m_auxClass);

		// Get the connection pool wait time
		m_connPoolWait = config.getLongProperty(
			"DirectoryService/realms/jndi/params/ADMIN_CONNECTION_POOL_WAIT",m_connPoolWait);
		
		// The long value is narrowed to int by this cast.
		m_addUUIDRetryCount = (int)config.getLongProperty(
			"DirectoryService/realms/jndi/params/ADD_UUID_RETRY_COUNT",m_addUUIDRetryCount);
			
		m_addUUIDRetrySleep = (int)config.getLongProperty(
			"DirectoryService/realms/jndi/params/ADD_UUID_RETRY_SLEEP",m_addUUIDRetrySleep);

        /*
         * Set the user name that will be used for guest logins: the fixed
         * guest UID when public anonymous access is used, otherwise the
         * user name of the configured guest account.
         */
        m_guestName = m_usePubAnon ?
            GUEST_UID : EboLdapDirectoryConnectionConfig.getGuestCredentials().getUsername();

        // Fall back to the guest UID if no guest account was configured
        if (m_guestName == null)
        {
            // With assertions enabled this throws an AssertionError. With them disabled, execution
            // continues and the guest name falls back to GUEST_UID.
            assert false :
                "USE_PUB_ANON was false, but no guest account was provided. This is a misconfiguration.";
            m_guestName = GUEST_UID;
        }
	}

	/**
	 * Maps a scope name to a SearchControls constant after trimming it, ignoring case. For
	 * example, " onelevel " becomes ONELEVEL_SCOPE, while "SUBTREE" or any unknown text returns
	 * defaultScope unchanged.
	 */
	private int getScope(String scope,int defaultScope)
	{
	    int scopeLevel = defaultScope;
	    
	    // The caller must pass a non-null string, because trim is called on it next.
	    assert scope != null;

	    scope = scope.trim();

	    if (scope.equalsIgnoreCase("OBJECT"))
	    	scopeLevel = SearchControls.OBJECT_SCOPE;

	    else if (scope.equalsIgnoreCase("ONELEVEL"))
	    	scopeLevel = SearchControls.ONELEVEL_SCOPE;
	    
	    return scopeLevel;
	}
	
    final boolean getUseDynamicGroups()
    {
    	return m_useDynamicGroups;
    }

    final int getGroupScope() { return m_groupScope; }

	final int getUserScope() { return m_userScope; }
	
	final int getAddUUIDRetryCount() { return m_addUUIDRetryCount; }
	
	final int getAddUUIDRetrySleep() { return m_addUUIDRetrySleep; }
	
    final String getAuxClass() { return m_auxClass; }

	final String getUuidAttrib() { return m_uuidAttrib; }

	final String getFnameAttrib() { return m_fnameAttrib; }
	
    final String getLnameAttrib() { return m_lnameAttrib; }

    final String getEmailAttrib() { return m_emailAttrib; }

    final String getPreferredLocaleAttrib()
    {
        return m_preferredLocaleAttrib;
    }

    final String getRootContainerName()
    {
        return m_rootContainerName;
    }
    
	final String getUserContainer()
	{
		return m_userContainer;
	}

	/**
	 * Overrides the configured user container. A later initFromConfig call uses this value as its
	 * fallback.
	 */
	final void setUserContainer(String container)
	{
		m_userContainer = container;
	}

	final String getGroupContainer()
	{
		return m_groupContainer;
	}

	final String getNamingAttrib()
	{
		return m_namingAttrib;
	}

	final String getUserMemberAttrib()
	{
		return m_userMemberAttrib;
	}

	final String getGroupMemberAttrib()
	{
		return m_groupMemberAttrib;
	}

    final String getUserObjClass()
    {
        return m_userObjClass;
    }

	final String getObjectClass()
	{
		return m_objectClass;
	}

	final String getLoginAttrib()
	{
		return m_loginAttrib;
	}

    final String getGroupObjClass()
    {
        return m_groupObjClass;
    }

	final String getDynamicGroupObjClass()
	{
		return m_dynamicGroupObjClass;
	}

    final String getGuestName()
    {
        return m_guestName;
    }

    /**
     * Overrides the derived guest name until initFromConfig runs again and recomputes it.
     */
    final void setGuestName(String name)
    {
        m_guestName = name;
    }

}
