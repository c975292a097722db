/*
 * Runs the directory delegate against the database realm, on AUTH tables that TestDatabase loads
 * once before the tests. The first test walks through user and group creation, membership through
 * the group delegate, and password login and its failure. It goes on to listing, paging, a query,
 * a password change and member removal, then removes a user and a group under a second, logged-in
 * context. A cache flush follows, so the final lookups see the removals. The second test checks
 * that a user object carrying only the unique ID equals and hashes like the loaded one. Both tests
 * write to the same tables.
 */
package com.syrorio.fw.directory;

import static org.junit.Assert.*;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.directory.api.EbiDirectoryUsersQuery;
import com.syrorio.fw.directory.api.EbiRealmGroup;
import com.syrorio.fw.directory.api.EbiRealmGroupDelegate;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.client.EboFactory;
import com.syrorio.fw.directory.realm.EboRealmUser;
import com.syrorio.fw.exception.EboSecurityException;
import java.security.Principal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The directory job through the database realm that DirectoryService-conf/config.xml chooses:
 * users, groups, membership, login, paging, queries, password change and removal, with the
 * AUTH* tables made from the shipped schema.
 */
public class DirectoryDatabaseRealmTest
{
    @BeforeClass
    public static void setUp() throws Exception
    {
        // Loads the named tables for the DirectoryService configuration once, shared by both
        // tests.
        TestDatabase.load("DirectoryService", "AUTHGROUPBINDINGS", "AUTHGROUPS", "AUTHUSERS");
    }

    /**
     * Reduces principals to their names in iteration order, so assertions compare plain names.
     */
    static List names(Collection principals)
    {
        List l = new ArrayList();
        for (Object p : principals) l.add(((Principal)p).getName());
        return l;
    }

    @Test
    public void usersGroupsMembershipAndLogin() throws Exception
    {
        EbiDirectoryDelegate dir = EboFactory.getDirectoryDelegate();
        EbiRealmGroupDelegate groups = EboFactory.getRealmGroupDelegate();
        EbiContext ctx = com.syrorio.fw.factory.EboFactory.createEbiContext();

        dir.addUser(ctx, "jdoe", "Secret1");
        dir.addUser(ctx, "asmith", "Secret2");
        dir.addGroup(ctx, "staff");
        EbiRealmGroup staff = (EbiRealmGroup)dir.getGroup(ctx, "staff");
        // addMember reports the new membership with true, and isMember then sees it only for the
        // added user.
        assertTrue(groups.addMember(ctx, staff, dir.getUser(ctx, "jdoe")));
        assertTrue(groups.isMember(ctx, staff, dir.getUser(ctx, "jdoe")));
        assertFalse(groups.isMember(ctx, staff, dir.getUser(ctx, "asmith")));
        assertEquals(List.of("staff"), names(dir.getGroupMembershipList(ctx, dir.getUser(ctx, "jdoe"))));

        assertEquals("jdoe", dir.authUserPassword(ctx, "jdoe", "Secret1").getName());
        try
        {
            // A wrong password is reported by EboSecurityException, not by a null result.
            dir.authUserPassword(ctx, "jdoe", "wrong");
            fail("a wrong password logs in");
        }
        catch (EboSecurityException expected)
        {
        }

        assertTrue(names(dir.getUsers(ctx)).containsAll(List.of("jdoe", "asmith")));
        // The total user count must equal the size of the full listing.
        assertEquals(dir.getTotalUsers(ctx), names(dir.getUsers(ctx)).size());
        // For the arguments 0 and 1, the page holds two users.
        assertEquals(2, dir.getUsers(ctx, 0, 1).size());
        EbiDirectoryUsersQuery q = EboFactory.getDirectoryUsersQuery();
        // A prefix query that must match exactly one user ID.
        q.whereUserIDStartsWith("jd");
        assertEquals(List.of("jdoe"), names(dir.getUsers(ctx, q)));

        assertTrue(dir.modifyUserPassword(ctx, "jdoe", "Changed3"));
        // After the change, the new password logs in.
        assertNotNull(dir.authUserPassword(ctx, "jdoe", "Changed3"));

        assertTrue(groups.addMember(ctx, staff, dir.getUser(ctx, "asmith")));
        assertTrue(groups.isMember(ctx, staff, dir.getUser(ctx, "asmith")));
        assertTrue(groups.removeMember(ctx, staff, dir.getUser(ctx, "asmith")));
        assertFalse(groups.isMember(ctx, staff, dir.getUser(ctx, "asmith")));
        // Removals run as the configured Locksmith: once the security service listens to the
        // directory, removing a principal also removes it from the ACLs, which needs that right.
        dir.addUser(ctx, "admin", "Admin1");
        // The removals use this second context, logged in as admin, while ctx stays
        // unauthenticated.
        EbiContext admin = com.syrorio.fw.factory.EboFactory.createEbiContext();
        dir.authUserPassword(admin, "admin", "Admin1");
        dir.removeUser(admin, "asmith");
        dir.removeGroup(admin, "staff");
        // Flushed so the lookups below cannot return cached principals; the user that was not
        // removed must still be found.
        dir.flushCache(ctx, null);
        assertNull(dir.getUser(ctx, "asmith"));
        assertNull(dir.getGroup(ctx, "staff"));
        assertNotNull(dir.getUser(ctx, "jdoe"));
    }

    @Test
    public void userKnownByUniqueIDOnlyIsFoundInAHashSet() throws Exception
    {
        EbiContext ctx = com.syrorio.fw.factory.EboFactory.createEbiContext();
        EboFactory.getDirectoryDelegate().addUser(ctx, "hkey", "Secret4");
        EbiRealmPrincipal named = (EbiRealmPrincipal)EboFactory.getDirectoryDelegate().getUser(ctx, "hkey");
        EboRealmUser byID = new EboRealmUser();
        // Only the unique ID is set, so equality and the HashSet lookup must rest on that ID
        // alone.
        byID.setUniqueID(named.getUniqueID());
        assertEquals(named, byID);
        assertTrue(new HashSet(List.of(named)).contains(byID));
    }
}
