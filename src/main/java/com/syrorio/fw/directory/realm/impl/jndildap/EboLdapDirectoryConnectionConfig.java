/*
 * Holds the settings for LDAP realm connections: host, plain and secure ports, admin and guest
 * credentials, whether secure connections are mandatory, and two connection counts. initFromConfig
 * reads them from EboConfig properties under one common path, keeping the field defaults when a
 * value is absent. Admin credentials are process-wide: they are loaded once into a static field
 * and also read by EboLdapDirectoryConnection for PROXY binds, while guest credentials belong to
 * each instance. getCredentials prefers values from EboPropsManager, marked encrypted, and falls
 * back to plain configuration properties when either value is missing or that lookup fails.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.ism.config.ConfigurationFactory;
import com.netiq.ism.config.IConfiguration;
import com.netiq.logging.ILogger;
import com.netiq.logging.LogManager;
import com.syrorio.fw.core.EboConfig;
import com.syrorio.fw.directory.core.EboPropsManager;
import com.syrorio.fw.directory.core.EboUserCredentials;
import com.syrorio.fw.directory.persist.EboAuthPropInfo;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.crypto.DecryptionException;

class EboLdapDirectoryConnectionConfig {
    /**
     * Plain configuration keys, read only when the EboPropsManager lookup gives no usable pair.
     */
    static final String ADMIN_USER_PROP = "com.novell.idm.ldap.admin.user";
    static final String ADMIN_PWD_PROP = "com.novell.idm.ldap.admin.pass";
    /**
     * Keys looked up through EboPropsManager first; getCredentials also compares against the admin
     * pair to choose which plain keys to fall back to.
     */
    static final String LDAP_ADMIN_USER_KEY = "ldap.admin.user";
    static final String LDAP_ADMIN_PASSWORD_KEY = "ldap.admin.pwd";
    static final String GUEST_USER_PROP = "com.novell.idm.ldap.guest.user";
    static final String GUEST_PWD_PROP = "com.novell.idm.ldap.guest.pass";
    static final String LDAP_GUEST_USER_KEY = "ldap.guest.user";
    static final String LDAP_GUEST_PASSWORD_KEY = "ldap.guest.pwd";

    private String m_ldapHost;
    /**
     * Defaults 389 and 636 are the standard LDAP and LDAPS ports, kept when configuration gives no
     * value.
     */
    private int m_plainPort = 389;
    private int m_securePort = 636;
    /**
     * Static and kept after the first successful load; setAdminCredentials on any instance
     * replaces it for every connection.
     */
    private static EboUserCredentials m_adminCredentials;
    EboUserCredentials m_guestCredentials;
    private boolean m_mandatorySecureAdminConnections = false;
    private boolean m_mandatorySecureUserConnections = false;
    private int m_numAdminConnections = 10;
    private int m_numGuestConnections = 5;

    void initFromConfig() throws EboUnrecoverableSystemException {
        EboConfig config = EboConfig.getInstance();
        // All realm parameters share this prefix; the host, for example, is read from
        // DirectoryService/realms/jndi/params/AUTHORITY.
        String PROP_ROOT = "DirectoryService/realms/jndi/params/";
        setLdapHost(config.getProperty(PROP_ROOT + "AUTHORITY"));
        // Long values are cast to int, so only values within int range keep their meaning.
        setPlainPort((int)config.getLongProperty(PROP_ROOT + "PLAIN_PORT", m_plainPort));
        setSecurePort((int)config.getLongProperty(PROP_ROOT + "SECURE_PORT", m_securePort));
        // Called to fill the static admin cache, so a decryption failure stops initialisation
        // here.
        getAdminCredentials();
        boolean usePubAnon = config.getBooleanProperty(PROP_ROOT + "USE_PUB_ANON", true);
        // With USE_PUB_ANON true, the default, guests get credentials with no user or password;
        // otherwise they are loaded from the guest keys.
        m_guestCredentials = usePubAnon ? new EboUserCredentials(null, null) : getGuestCredentials();
        setMandatorySecureAdminConnections(config.getBooleanProperty(PROP_ROOT + "MANDATORY_SECURE_ADMIN_CONNECTION", m_mandatorySecureAdminConnections));
        setMandatorySecureUserConnections(config.getBooleanProperty(PROP_ROOT + "MANDATORY_SECURE_USER_CONNECTION", m_mandatorySecureUserConnections));
        setNumAdminConnections((int)config.getLongProperty(PROP_ROOT + "NUM_ADMIN_CONNECTIONS", m_numAdminConnections));
        setNumGuestConnections((int)config.getLongProperty(PROP_ROOT + "NUM_GUEST_CONNECTIONS", m_numGuestConnections));
    }

    /**
     * Once loaded, the same object is returned on every call; if loading throws, nothing is cached
     * and the next call tries again.
     */
    static synchronized EboUserCredentials getAdminCredentials()
    throws EboUnrecoverableSystemException {
        if (m_adminCredentials == null) {
            synchronized (EboLdapDirectoryConnectionConfig.class) {
                if (m_adminCredentials == null) {
                    m_adminCredentials = getCredentials(LDAP_ADMIN_USER_KEY, LDAP_ADMIN_PASSWORD_KEY);
                }
            }
        }
        return m_adminCredentials;
    }

    static EboUserCredentials getGuestCredentials()
    throws EboUnrecoverableSystemException {
        return getCredentials(LDAP_GUEST_USER_KEY, LDAP_GUEST_PASSWORD_KEY);
    }

    private static EboUserCredentials getCredentials(String userkey, String passwordkey)
    throws EboUnrecoverableSystemException {
        EboAuthPropInfo userPropsInfo = null;
        EboAuthPropInfo passPropsInfo = null;
        // A failed EboPropsManager lookup is logged as a warning and then treated like a missing
        // value.
        try {
            userPropsInfo = EboPropsManager.getAuthPropInfo(userkey);
            passPropsInfo = EboPropsManager.getAuthPropInfo(passwordkey);
        } catch (EboUnrecoverableSystemException urse) {
            getLogger().warn(EboLdapDirectoryRsrc.BUNDLE_ID, EboLdapDirectoryRsrc.WARN_USER_NOT_LOAD_FROM_DB);
        }
        try {
            String user;
            Object pass;
            boolean encrypted;
            // Both values must come from one source: if either is missing, both are taken from
            // plain configuration.
            if (userPropsInfo != null && passPropsInfo != null) {
                user = userPropsInfo.getPropertyValue();
                pass = passPropsInfo.getPropertyValue();
                encrypted = true;
            } else {
                IConfiguration config = ConfigurationFactory.getInstance();
                // The key pair chooses the fallback: only the admin pair reads the admin
                // properties, and any other pair reads the guest ones.
                if (userkey.equals(LDAP_ADMIN_USER_KEY) && passwordkey.equals(LDAP_ADMIN_PASSWORD_KEY)) {
                    user = config.getString(ADMIN_USER_PROP);
                    // Plain passwords become char arrays and are marked unencrypted, while
                    // EboPropsManager values keep their stored form and are marked encrypted.
                    pass = (config.getString(ADMIN_PWD_PROP) != null ? config.getString(ADMIN_PWD_PROP).toCharArray() : null);
                } else {
                    user = config.getString(GUEST_USER_PROP);
                    pass = (config.getString(GUEST_PWD_PROP) != null ? config.getString(GUEST_PWD_PROP).toCharArray() : null);
                }
                encrypted = false;
            }
            // A DecryptionException from building the credentials becomes an unrecoverable error
            // with the invalid-admin-info message, for guest keys too.
            return new EboUserCredentials(user, pass, encrypted);
        } catch (DecryptionException de) {
            throw new EboUnrecoverableSystemException(de, EboLdapDirectoryRsrc.BUNDLE_ID, EboLdapDirectoryRsrc.ERR_INVALID_ENCRYPTED_ADMIN_INFO);
        }
    }

    /**
     * gets the LDAP host used by the realm
     */
    final String getLdapHost() {
        return m_ldapHost;
    }

    /**
     * sets the LDAP host used by the realm
     */
    final void setLdapHost(String host) {
        m_ldapHost = host;
    }

    /**
     * gets the default plain port used by the realm
     */
    final int getPlainPort() {
        return m_plainPort;
    }

    /**
     * sets the plain port used by the realm
     */
    final void setPlainPort(int port) {
        m_plainPort = port;
    }

    /**
     * gets the secure port used by the realm
     */
    final int getSecurePort() {
        return m_securePort;
    }

    /**
     * sets the secure port used by the realm
     */
    final void setSecurePort(int port) {
        m_securePort = port;
    }

    final void setAdminCredentials(EboUserCredentials adminCredentials) {
        m_adminCredentials = adminCredentials;
    }

    final void setGuestCredentials(EboUserCredentials guestCredentials) {
        m_guestCredentials = guestCredentials;
    }

    final boolean getMandatorySecureAdminConnections() {
        return m_mandatorySecureAdminConnections;
    }

    final void setMandatorySecureAdminConnections(boolean flag) {
        m_mandatorySecureAdminConnections = flag;
    }

    final boolean getMandatorySecureUserConnections() {
        return m_mandatorySecureUserConnections;
    }

    final void setMandatorySecureUserConnections(boolean flag) {
        m_mandatorySecureUserConnections = flag;
    }

    final int getNumAdminConnections() {
        return m_numAdminConnections;
    }

    final void setNumAdminConnections(int numAdminConnections) {
        m_numAdminConnections = numAdminConnections;
    }

    final int getNumGuestConnections() {
        return m_numGuestConnections;
    }

    final void setNumGuestConnections(int numGuestConnections) {
        m_numGuestConnections = numGuestConnections;
    }

    private static ILogger getLogger() {
        return LogManager.getLoggerFactory().getLogger(EboLdapDirectoryConnectionConfig.class);
    }
}
