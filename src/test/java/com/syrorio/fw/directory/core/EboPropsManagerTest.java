package com.syrorio.fw.directory.core;

import static org.junit.Assert.*;

import com.syrorio.fw.directory.TestDatabase;
import com.syrorio.fw.directory.persist.EboAuthPropInfo;
import com.syrorio.fw.util.crypto.MasterKeyManager;
import org.junit.Test;

/**
 * The directory's authentication properties through the props manager's Hibernate session on the
 * database (hibernate.cfg.xml): LDAP admin credentials stored encrypted with the fw master key (the
 * test key in src/test/resources/ConfigService) as the change-admin-credentials portlet writes
 * them, read back, updated and read back again.
 */
public class EboPropsManagerTest
{
    @Test
    public void storesReadsAndUpdatesEncryptedAdminCredentials() throws Exception
    {
        // AUTHPROPS is dropped and recreated from the PortletService schema, so the first lookup
        // below finds nothing.
        TestDatabase.load("PortletService", "AUTHPROPS");
        MasterKeyManager mk = MasterKeyManager.getInstance();

        assertNull(EboPropsManager.getAuthPropInfo("ldap.admin.user"));
        EboAuthPropInfo user = new EboAuthPropInfo();
        user.setPropertyName("ldap.admin.user");
        // The user DN is stored encrypted with the master key, as EboUserCredentials does for the
        // password.
        user.setPropertyValue(mk.encrypt("cn=admin,o=data".getBytes("UTF-8")));
        EboUserCredentials cred = new EboUserCredentials("cn=admin,o=data", "secret".toCharArray());
        EboAuthPropInfo pwd = new EboAuthPropInfo();
        pwd.setPropertyName("ldap.admin.pwd");
        pwd.setPropertyValue(cred.getEncPassword());
        EboPropsManager.addProps(new EboAuthPropInfo[] {user, pwd});

        // Both values go back in as stored, encrypted; the username read back must equal the plain
        // DN.
        EboUserCredentials read = new EboUserCredentials(EboPropsManager.getAuthPropInfo("ldap.admin.user").getPropertyValue(),
                                                         EboPropsManager.getAuthPropInfo("ldap.admin.pwd").getPropertyValue(), true);
        assertEquals("cn=admin,o=data", read.getUsername());
        assertEquals(EboUserCredentials.CredType.SIMPLE, read.getType());
        // The password held by the credentials stays encrypted text, never the plain password.
        assertNotEquals("secret", read.getEncPassword());

        pwd.setPropertyValue(mk.encrypt("changed".getBytes("UTF-8")));
        // Only the password row is passed, so the user row is left unchanged.
        EboPropsManager.updateProps(new EboAuthPropInfo[] {pwd});
        assertEquals("changed", new String(mk.decrypt(EboPropsManager.getAuthPropInfo("ldap.admin.pwd").getPropertyValue()), "UTF-8"));
    }
}
