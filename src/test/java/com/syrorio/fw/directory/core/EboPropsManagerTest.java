package com.syrorio.fw.directory.core;

import static org.junit.Assert.*;

import com.syrorio.fw.directory.TestDatabase;
import com.syrorio.fw.directory.persist.EboAuthPropInfo;
import com.syrorio.fw.util.crypto.EboAesCrypto;
import com.syrorio.fw.util.crypto.MasterKeyManager;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The directory's authentication properties through the props manager's Hibernate session on the
 * database (hibernate.cfg.xml): LDAP admin credentials stored encrypted with the fw master key, as
 * the change-admin-credentials portlet writes them, read back, updated and read back again.
 */
public class EboPropsManagerTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void storesReadsAndUpdatesEncryptedAdminCredentials() throws Exception
    {
        TestDatabase.load("PortletService", "AUTHPROPS");
        File conf = tmp.newFolder("ConfigService", "FrameworkService-conf");
        File plain = tmp.newFile("plain");
        Files.write(plain.toPath(), "x".getBytes());
        EboAesCrypto.main(new String[] {new File(conf, "fw.key").getPath(), new File(conf, "fw.iv").getPath(),
                                        plain.getPath(), tmp.newFile("enc").getPath(), "encrypt"});
        Thread.currentThread().setContextClassLoader(new URLClassLoader(new URL[] {tmp.getRoot().toURI().toURL()},
                                                                        getClass().getClassLoader()));
        MasterKeyManager mk = MasterKeyManager.getInstance();

        assertNull(EboPropsManager.getAuthPropInfo("ldap.admin.user"));
        EboAuthPropInfo user = new EboAuthPropInfo();
        user.setPropertyName("ldap.admin.user");
        user.setPropertyValue(mk.encrypt("cn=admin,o=data".getBytes("UTF-8")));
        EboUserCredentials cred = new EboUserCredentials("cn=admin,o=data", "secret".toCharArray());
        EboAuthPropInfo pwd = new EboAuthPropInfo();
        pwd.setPropertyName("ldap.admin.pwd");
        pwd.setPropertyValue(cred.getEncPassword());
        EboPropsManager.addProps(new EboAuthPropInfo[] {user, pwd});

        EboUserCredentials read = new EboUserCredentials(EboPropsManager.getAuthPropInfo("ldap.admin.user").getPropertyValue(),
                                                         EboPropsManager.getAuthPropInfo("ldap.admin.pwd").getPropertyValue(), true);
        assertEquals("cn=admin,o=data", read.getUsername());
        assertEquals(EboUserCredentials.CredType.SIMPLE, read.getType());
        assertNotEquals("secret", read.getEncPassword());

        pwd.setPropertyValue(mk.encrypt("changed".getBytes("UTF-8")));
        EboPropsManager.updateProps(new EboAuthPropInfo[] {pwd});
        assertEquals("changed", new String(mk.decrypt(EboPropsManager.getAuthPropInfo("ldap.admin.pwd").getPropertyValue()), "UTF-8"));
    }
}
