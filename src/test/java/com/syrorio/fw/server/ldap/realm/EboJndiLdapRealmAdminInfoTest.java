/*
 * Starts an in-memory UnboundID directory that refuses anonymous searches and writes. Writes an
 * AES-encrypted admin user and password, plus the IV, into a temporary DirectoryService-conf
 * folder, and puts that folder on the context class loader. With the factory reset, config points
 * both realms at the LDAP realm on the server's port. A login and a group membership change
 * succeed only if the realm decrypted the credentials and bound with them. The finally block
 * restores the loader, stops the server and resets the factory again.
 */
package com.syrorio.fw.server.ldap.realm;

import static org.junit.Assert.*;

import com.syrorio.fw.api.EbiConfig;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.TestLdap;
import com.syrorio.fw.directory.api.EbiDirectoryManager;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.util.crypto.EboAesCrypto;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.OperationType;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.EnumSet;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The LDAP realm's administrator from DirectoryService-conf/data.prop and data.iv (class-path
 * resources), encrypted the way the installer's directory page writes them, when config names no
 * ADMIN_USER/ADMIN_PASSWORD: the realm decrypts them and binds its admin connections with them
 * against a directory that answers searches and writes only to bound users.
 */
public class EboJndiLdapRealmAdminInfoTest
{
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void adminFromEncryptedDataFile() throws Exception
    {
        // All entries below live under the base DN o=syrorio.
        InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig("o=syrorio");
        cfg.addAdditionalBindCredentials(TestLdap.ADMIN, TestLdap.ADMIN_PWD);
        // With no schema, entries are stored without checks against object classes.
        cfg.setSchema(null);
        // These operations need a bound user, so an admin connection that failed to bind would be
        // refused.
        cfg.setAuthenticationRequiredOperationTypes(EnumSet.of(OperationType.SEARCH, OperationType.COMPARE,
            OperationType.ADD, OperationType.MODIFY, OperationType.DELETE, OperationType.MODIFY_DN));
        // Port 0 picks a free port; the realm reads it from getListenPort below.
        cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 0));
        InMemoryDirectoryServer ds = new InMemoryDirectoryServer(cfg);
        ds.startListening();
        ds.add("dn: o=syrorio", "objectClass: organization", "o: syrorio");
        ds.add("dn: ou=users,o=syrorio", "objectClass: organizationalUnit", "ou: users");
        ds.add("dn: ou=groups,o=syrorio", "objectClass: organizationalUnit", "ou: groups");
        ds.add("dn: cn=jdoe,ou=users,o=syrorio", "objectClass: inetOrgPerson", "cn: jdoe", "uid: jdoe", "sn: Doe",
               "userPassword: Secret1");
        // The group starts with a different member, so the check after addMember can only pass
        // through the new value.
        ds.add("dn: cn=staff,ou=groups,o=syrorio", "objectClass: groupOfNames", "cn: staff", "member: cn=nobody,o=syrorio");

        File conf = dir.newFolder("DirectoryService-conf");
        EboAesCrypto aes = new EboAesCrypto();
        // The plaintext is properties-style lines. It is encrypted with this instance's IV, which
        // the next line saves so that the realm can decrypt.
        Files.write(new File(conf, "data.prop").toPath(),
                    aes.encrypt(("adminuser=" + TestLdap.ADMIN + "\nadminpwd=" + TestLdap.ADMIN_PWD).getBytes()));
        Files.write(new File(conf, "data.iv").toPath(), aes.getIv());

        Thread t = Thread.currentThread();
        ClassLoader old = t.getContextClassLoader();
        // The child loader exposes the temporary root as class-path resources. Normal parent-first
        // lookup still applies, so the parent must not hold its own
        // DirectoryService-conf/data.prop.
        t.setContextClassLoader(new URLClassLoader(new URL[] { dir.getRoot().toURI().toURL() }, old));
        // Resets the factory so that config and realms are rebuilt under the new loader.
        EboFactory.destroy();
        try
        {
            EbiConfig config = EboFactory.getConfig();
            // Without a configured admin user, the realm has to take its admin from the encrypted
            // file.
            assertNull(config.getProperty("DirectoryService/realms/jndi/params/ADMIN_USER"));
            config.setProperty("DirectoryService/realms/readable", "com.syrorio.fw.directory.api.EbiJndiLdapRealm");
            config.setProperty("DirectoryService/realms/writeable", "com.syrorio.fw.directory.api.EbiJndiLdapRealm");
            // AUTHORITY takes host:port of the in-memory listener.
            config.setProperty("DirectoryService/realms/jndi/params/AUTHORITY", "127.0.0.1:" + ds.getListenPort());
            EbiDirectoryManager dm = com.syrorio.fw.directory.client.EboFactory.getDirectoryManager();
            EbiContext ctx = EboFactory.createEbiContext();
            // the login looks the user up through an admin connection first
            assertNotNull(dm.authUserPassword(ctx, "jdoe", "Secret1"));
            // The group is looked up by its full DN. Adding the member is a write, so it also
            // needs the admin bind.
            assertTrue(dm.addMember(ctx, (com.syrorio.fw.directory.api.EbiRealmGroup)dm.getGroup(ctx, "cn=staff,ou=groups,o=syrorio"),
                                    dm.getUser(ctx, "jdoe")));
            // Reads the entry straight from the server to prove the member was written there.
            assertTrue(ds.getEntry("cn=staff,ou=groups,o=syrorio").hasAttributeValue("member", "cn=jdoe,ou=users,o=syrorio"));
        }
        finally
        {
            t.setContextClassLoader(old);
            ds.shutDown(true);
            // A second reset keeps the next test from reusing realms and config built under the
            // temporary loader.
            EboFactory.destroy();
        }
    }
}
