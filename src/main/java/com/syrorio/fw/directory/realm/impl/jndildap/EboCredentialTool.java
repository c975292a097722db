/*
 * Checks whether an id and password can bind to an LDAP host, and stores an LDAP admin user and
 * password encrypted in database auth properties. Failures become localized messages, formatted in
 * the instance's locale, that are appended to a list the caller supplies, and the outcome is
 * returned as a boolean. Storing the credentials updates the two database rows when both exist.
 * Otherwise it inserts them, but only when system configuration already defines both admin
 * properties.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.netiq.common.i18n.LocalizationHelper;
import com.netiq.ism.config.ConfigurationFactory;
import com.netiq.ism.config.IConfiguration;
import com.netiq.logging.ILogger;
import com.netiq.logging.LogManager;
import com.novell.afw.portal.portlet.core.changeadmincredentials.ChangeAdminCredentialsResource;
import com.novell.ldap.LDAPConnection;
import com.novell.ldap.LDAPException;
import com.syrorio.fw.directory.core.EboPropsManager;
import com.syrorio.fw.directory.persist.EboAuthPropInfo;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.util.crypto.KeyManagerException;
import com.syrorio.fw.util.crypto.MasterKeyManager;

import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.Locale;

/**
 * Utility tool for changing the LDAP admin directory credentials.
 * <p/>
 * The credentials can be verified against the directory, and are stored encrypted in the database properties.
 */
public final class EboCredentialTool {
    /**
     * Database property names under which the encrypted admin user and password are stored.
     */
    private static final String LDAP_ADMIN_USER_KEY = "ldap.admin.user";
    private static final String LDAP_ADMIN_PASSWORD_KEY = "ldap.admin.pwd";
    /**
     * System configuration keys; setCredentials only checks that both are non-null before it
     * inserts new database rows.
     */
    private static final String ADMIN_USER_PROP = "com.novell.idm.ldap.admin.user";
    private static final String ADMIN_PWD_PROP = "com.novell.idm.ldap.admin.pass";

    /**
     * Locale used to format every message appended to an errors list.
     */
    private Locale m_locale;

    public EboCredentialTool(Locale locale) {
        this.m_locale = locale;
    }

    private String getSysconfigProp(String key) {
        IConfiguration config = ConfigurationFactory.getInstance();
        return config.getString(key);
    }

    /**
     * Returns true once connect and bind succeed, disconnecting straight away because the
     * connection is only a probe. An LDAPException is logged, and a message built from host, id
     * and exception text is added to errors before false is returned. A NumberFormatException from
     * a bad port is not caught here.
     */
    private boolean canConnectToDirectory(String id, String pwd, String ldapHost, List<String> errors) {
        try {
            LDAPConnection lc = getLdapConnection(id, pwd, ldapHost);
            if (lc.isConnected()) {
                lc.disconnect();
            }
        } catch (LDAPException e) {
            getLogger().error(ChangeAdminCredentialsResource.BUNDLE_ID, ChangeAdminCredentialsResource.LDAP_EXCEPTION, e);
            errors.add(LocalizationHelper.getFormattedString(ChangeAdminCredentialsResource.BUNDLE_ID, ChangeAdminCredentialsResource.MESSAGE_GUEST_AUTHENTICATION_ERROR, m_locale, ldapHost, id, e.toString()));

            return false;
        } catch (UnsupportedEncodingException e) {
            // UTF-8 support is required of every Java platform, so this rethrow is not expected in
            // practice.
            throw new RuntimeException(e);
        }
        return true;
    }

    /**
     * The host string picks the endpoint. "dirhost" connects to dirhost on port 389, and
     * "dirhost:10389" splits at the first colon into host "dirhost" and port 10389. A connect or
     * bind failure surfaces as LDAPException.
     */
    private LDAPConnection getLdapConnection(String id, String password, String ldapHost) throws LDAPException, UnsupportedEncodingException {
        // Fixed to false, so the colon-free branch always uses port 389.
        boolean useSsl = false;

        LDAPConnection lc = new LDAPConnection();
        if (!ldapHost.contains(":")) {
            if (useSsl) {
                lc.connect(ldapHost, 636);
            } else {
                lc.connect(ldapHost, 389);
            }
        } else {
            int idxHost = ldapHost.indexOf(':');
            lc.connect(ldapHost.substring(0, idxHost), Integer.parseInt(ldapHost.substring(idxHost + 1)));
        }
        // Binds as LDAP v3 with the password encoded as UTF-8 bytes, after the connection is open.
        lc.bind(LDAPConnection.LDAP_V3, id, password.getBytes("UTF-8"));
        return lc;
    }

    /**
     * Returns true whenever no exception occurs, including the case where neither database rows
     * nor system properties exist and nothing is written. KeyManagerException and
     * EboUnrecoverableSystemException leave it false and add a generic localized error.
     */
    private boolean setCredentials(String user, String passwd, List<String> errors) {
        boolean result = false;
        try {
            MasterKeyManager masterKeyManager = MasterKeyManager.getInstance();
            // Both values are encrypted before any lookup, so a key manager failure stops the
            // method before the database is touched.
            String encUser = masterKeyManager.encrypt(user.getBytes("UTF-8"));
            String encPassword = masterKeyManager.encrypt(passwd.getBytes("UTF-8"));

            String decUser;
            String decPwd;
            EboAuthPropInfo userPropsInfo = EboPropsManager.getAuthPropInfo(LDAP_ADMIN_USER_KEY);
            EboAuthPropInfo passPropsInfo = EboPropsManager.getAuthPropInfo(LDAP_ADMIN_PASSWORD_KEY);

            // Both rows must exist to update. If only one exists, control falls to the insert
            // branch.
            if ((userPropsInfo != null) && (passPropsInfo != null)) {
                userPropsInfo.setPropertyValue(encUser);
                passPropsInfo.setPropertyValue(encPassword);

                EboAuthPropInfo[] props = new EboAuthPropInfo[] { userPropsInfo, passPropsInfo };
                EboPropsManager.updateProps(props);
                getLogger().debug("updating dbprops");
            } else {
                decUser = getSysconfigProp(ADMIN_USER_PROP);
                decPwd = getSysconfigProp(ADMIN_PWD_PROP);

                // The system values are only tested for null; the new rows always hold the newly
                // encrypted user and password.
                if ((decUser != null) && (decPwd != null)) {
                    userPropsInfo = new EboAuthPropInfo();
                    userPropsInfo.setPropertyName(LDAP_ADMIN_USER_KEY);
                    userPropsInfo.setPropertyValue(encUser);

                    passPropsInfo = new EboAuthPropInfo();
                    passPropsInfo.setPropertyName(LDAP_ADMIN_PASSWORD_KEY);
                    passPropsInfo.setPropertyValue(encPassword);

                    EboAuthPropInfo[] props = new EboAuthPropInfo[] { userPropsInfo, passPropsInfo };
                    EboPropsManager.addProps(props);
                    getLogger().debug("insert dbprops");
                } else {
                    getLogger().debug("insert failed dbprops for user " + user);
                }
            }
            result = true;
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        } catch (KeyManagerException e) {
            getLogger().error(ChangeAdminCredentialsResource.BUNDLE_ID, ChangeAdminCredentialsResource.UNEXP_EXCEPTION, e);
            errors.add(LocalizationHelper.getFormattedString(ChangeAdminCredentialsResource.BUNDLE_ID, ChangeAdminCredentialsResource.UNEXP_EXCEPTION, m_locale));
        } catch (EboUnrecoverableSystemException e) {
            getLogger().error(ChangeAdminCredentialsResource.BUNDLE_ID, ChangeAdminCredentialsResource.UNEXP_EXCEPTION, e);
            errors.add(LocalizationHelper.getFormattedString(ChangeAdminCredentialsResource.BUNDLE_ID, ChangeAdminCredentialsResource.UNEXP_EXCEPTION, m_locale));
        }
        return result;
    }

    /**
     * Looks the logger up on every call instead of caching it in a field.
     */
    private static ILogger getLogger() {
        return LogManager.getLoggerFactory().getLogger(EboCredentialTool.class);
    }
}
