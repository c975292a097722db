/*
 * Runs four realm providers, each fetched by its interface name from the directory client factory,
 * through the same add, login and remove sequence. Class setup installs a naming service under the
 * configured datasource JNDI name and starts the web base manager before any realm is created. The
 * user-manager and WebSphere tests reload the directory tables first. The WebSphere registry is
 * also initialized with JDBC properties and handed to the server-side authenticator before use.
 */
package com.syrorio.fw.server;

import static org.junit.Assert.*;

import com.ibm.websphere.security.PasswordCheckFailedException;
import com.ibm.ws.security.util.ServerSideAuthenticator;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.TestDatabase;
import com.syrorio.fw.directory.TestNaming;
import com.syrorio.fw.directory.api.EbiRealm;
import com.syrorio.fw.directory.api.EbiWriteableRealm;
import com.syrorio.fw.directory.client.EboFactory;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.server.websphere.realm.EboWebSphereRealm;
import com.syrorio.srv.ambry.AgWebbaseMgr;
import java.util.Properties;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The application-server realms, each created through the services id the directory config
 * names and called once through the server stand-ins: SilverServer, its user-manager realm (its
 * users listed in the server's SilverMaster database), WebLogic, and the WebSphere custom registry
 * that the server initializes and logs in through.
 */
public class AppServerRealmsTest
{
    @BeforeClass
    public static void startSilverServer() throws Exception
    {
        // the application server is up before its applications: its naming service, where it
        // binds its SilverMaster database (users listed in AgPrincipals) on start
        TestNaming.install(com.syrorio.fw.factory.EboFactory.getConfig().getProperty("com.syrorio.fw.datasource.jndi-name"));
        // Called only for the start it triggers; the returned manager is not kept.
        AgWebbaseMgr.getWebbaseMgr();
    }

    /**
     * Each realm is cast to the writeable interface, so a realm that is not writeable fails here
     * with ClassCastException. The helper adds a user and a group, checks the lookups and a good
     * login, expects a wrong password to throw, then removes the user. The group is left in place.
     */
    private static void addUserAndLogIn(EbiRealm realm, EbiContext ctx) throws Exception
    {
        ((EbiWriteableRealm)realm).addUser(ctx, "wuser", "Pw1");
        ((EbiWriteableRealm)realm).addGroup(ctx, "wgroup");
        assertNotNull(realm.getUser(ctx, "wuser"));
        assertNotNull(realm.getGroup(ctx, "wgroup"));
        assertNotNull(realm.authUserPassword(ctx, "wuser", "Pw1"));
        try
        {
            realm.authUserPassword(ctx, "wuser", "bad");
            // fail throws an AssertionError, which the EboSecurityException catch below does not
            // swallow.
            fail(realm.getRealmName() + " takes a wrong password");
        }
        catch (EboSecurityException expected)
        {
        }
        ((EbiWriteableRealm)realm).removeUser(ctx, "wuser");
        // After removal the lookup must return null, not throw.
        assertNull(realm.getUser(ctx, "wuser"));
    }

    @Test
    public void silverServerRealm() throws Exception
    {
        EbiContext ctx = com.syrorio.fw.factory.EboFactory.createEbiContext();
        EbiRealm realm = EboFactory.getRealmProvider("com.syrorio.fw.directory.api.EbiSilverServerRealm");
        // The realm name is checked for this provider and the user-manager one only.
        assertEquals("SilverUsers", realm.getRealmName());
        addUserAndLogIn(realm, ctx);
        assertNotNull(realm.getAnonymous());
    }

    @Test
    public void userManagerRealm() throws Exception
    {
        TestDatabase.load("DirectoryService", "AUTHGROUPBINDINGS", "AUTHGROUPS", "AUTHUSERS");
        EbiContext ctx = com.syrorio.fw.factory.EboFactory.createEbiContext();
        EbiRealm realm = EboFactory.getRealmProvider("com.syrorio.fw.directory.api.EbiUserManagerRealm");
        assertEquals("UserManagerRealm", realm.getRealmName());
        addUserAndLogIn(realm, ctx);
        assertNotNull(realm.getAnonymous());
    }

    @Test
    public void webLogicRealm() throws Exception
    {
        EbiContext ctx = com.syrorio.fw.factory.EboFactory.createEbiContext();
        EbiRealm realm = EboFactory.getRealmProvider("com.syrorio.fw.directory.api.EbiWeblogicRealm");
        // This provider gets only the shared sequence, with no name or anonymous check.
        addUserAndLogIn(realm, ctx);
    }

    @Test
    public void webSphereCustomRegistry() throws Exception
    {
        TestDatabase.load("DirectoryService", "AUTHGROUPBINDINGS", "AUTHGROUPS", "AUTHUSERS");
        EboWebSphereRealm realm = (EboWebSphereRealm)EboFactory.getRealmProvider("com.syrorio.fw.directory.api.EbiWebsphereRealm");
        Properties db = new Properties();
        // Points the registry at a MariaDB server on localhost port 3306, which must be running
        // for this test.
        db.setProperty("url", "jdbc:mariadb://127.0.0.1:3306/test?user=root&useMysqlMetadata=true");
        db.setProperty("driver", "org.mariadb.jdbc.Driver");
        realm.initialize(db);
        // Registers the realm as the registry that server-side logins go through.
        ServerSideAuthenticator.setUserRegistry(realm);
        addUserAndLogIn(realm, com.syrorio.fw.factory.EboFactory.createEbiContext());
        try
        {
            // An unknown user must raise the registry's PasswordCheckFailedException, not the
            // framework's EboSecurityException.
            realm.checkPassword("nobody", "Pw1");
            fail("the registry takes a user it doesn't know");
        }
        catch (PasswordCheckFailedException expected)
        {
        }
    }
}
