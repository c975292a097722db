package com.syrorio.fw.directory;

import static org.junit.Assert.*;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.api.EbiDirectoryManager;
import com.syrorio.fw.directory.api.EbiRealmContainer;
import com.syrorio.fw.directory.api.EbiRealmGroup;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import java.util.List;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The directory job through the LDAP realm, chosen the way the directory manager reads it from
 * config (DirectoryService/realms/readable and writeable naming the LDAP realm), against the
 * in-memory directory: login, users, groups, membership edits and the container tree.
 */
public class DirectoryLdapRealmTest
{
    /**
     * Shared by both tests; they leave the directory as it was seeded, so the tests can run in
     * either order.
     */
    private static InMemoryDirectoryServer ds;
    private static EbiDirectoryManager dir;

    @BeforeClass
    public static void setUp() throws Exception
    {
        // TestLdap.start destroys the factory and points the realm config at the in-memory server,
        // so the directory manager has to be fetched after it.
        ds = TestLdap.start();
        dir = com.syrorio.fw.directory.client.EboFactory.getDirectoryManager();
    }

    @AfterClass
    public static void tearDown()
    {
        // stop destroys the factory again, so later test classes boot on the shipped realm
        // settings.
        TestLdap.stop(ds);
    }

    @Test
    public void loginUsersGroupsMembershipAndTree() throws Exception
    {
        EbiContext ctx = com.syrorio.fw.factory.EboFactory.createEbiContext();
        assertEquals("LDAPRealm", dir.getPrimaryRealmName());
        assertNotNull(dir.authUserPassword(ctx, "jdoe", "Secret1"));
        try
        {
            // The wrong password is tried on a context of its own rather than on ctx, which the
            // rest of the test keeps using.
            dir.authUserPassword(com.syrorio.fw.factory.EboFactory.createEbiContext(), "jdoe", "nope");
            fail("a wrong password logs in");
        }
        catch (com.syrorio.fw.exception.EboException expected)
        {
        }
        List users = DirectoryDatabaseRealmTest.names(dir.getUsers(ctx));
        // These are the two users TestLdap seeds, jdoe and asmith. The other test removes the user
        // it adds, so the count holds whichever test runs first.
        assertEquals(2, users.size());
        EbiRealmGroup staff = (EbiRealmGroup)dir.getGroup(ctx, "cn=staff,ou=groups,o=syrorio");
        assertNotNull(staff);
        assertTrue(dir.isMember(ctx, staff, dir.getUser(ctx, "jdoe")));
        // jdoe's groupMembership attribute names staff only, so exactly one group comes back.
        assertEquals(1, dir.getGroupMembershipList(ctx, dir.getUser(ctx, "jdoe")).size());
        // asmith starts outside staff and is removed again below, leaving the group as seeded.
        assertTrue(dir.addMember(ctx, staff, dir.getUser(ctx, "asmith")));
        assertTrue(dir.isMember(ctx, staff, dir.getUser(ctx, "asmith")));
        assertTrue(dir.removeMember(ctx, staff, dir.getUser(ctx, "asmith")));
        assertFalse(dir.isMember(ctx, staff, dir.getUser(ctx, "asmith")));

        EbiRealmContainer root = dir.getRootContainer(ctx);
        assertNotNull(root);
        // The root holds the users and groups containers, so the list is not empty.
        assertFalse(dir.getChildren(ctx, root, true, false).isEmpty());
    }

    @Test
    public void userAddedByNameIsFoundAndLogsIn() throws Exception
    {
        // with no connection in the session, a bare name is added under NEW_USERS_CONTAINER
        // over the admin connection (LOGIN_NEW_USERS_ENABLED) and read back by the login attribute
        EbiContext ctx = com.syrorio.fw.factory.EboFactory.createEbiContext();
        dir.addUser(ctx, "bnew", "Secret3");
        // The new entry is checked in the server itself, not only through the manager.
        assertNotNull(ds.getEntry("cn=bnew,ou=users,o=syrorio"));
        assertEquals("cn=bnew,ou=users,o=syrorio", dir.getUser(ctx, "bnew").getName());
        assertNotNull(dir.authUserPassword(com.syrorio.fw.factory.EboFactory.createEbiContext(), "bnew", "Secret3"));
        // Removing by DN keeps the user count that the other test asserts at 2.
        dir.removeUser(ctx, "cn=bnew,ou=users,o=syrorio");
        assertNull(ds.getEntry("cn=bnew,ou=users,o=syrorio"));
    }
}
