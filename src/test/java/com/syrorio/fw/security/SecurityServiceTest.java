/*
 * Checks the security service delegates against the SECURITY* tables. Directory users created once
 * in setUp serve every test, so grants made in one test stay for the others. Scenarios cover admin
 * bootstrap rights, adding an element type with permissions, granting and revoking READ, keeping
 * group grants apart from same-named users, and restricted-access ACL round trips. Unit checks
 * show that cloned ACL entries and cloned permission metas edit only themselves, and that removing
 * a permission does not renumber the others.
 */
package com.syrorio.fw.security;

import static org.junit.Assert.*;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.TestDatabase;
import com.syrorio.fw.directory.api.EbiDirectoryDelegate;
import com.syrorio.fw.security.api.EbiAccessRightMeta;
import com.syrorio.fw.security.api.EbiElementTypeMeta;
import com.syrorio.fw.security.api.EbiSecurityAclDelegate;
import com.syrorio.fw.security.api.EbiSecurityDelegate;
import com.syrorio.fw.security.api.EbiSecurityMetaDelegate;
import com.syrorio.fw.security.acl.EboAclEntry;
import com.syrorio.fw.security.acl.EboPermission;
import com.syrorio.fw.security.client.EboFactory;
import com.syrorio.fw.security.core.EboPermissionMeta;
import java.security.Principal;
import java.util.Arrays;
import java.util.Collection;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The security job on the SECURITY* tables made from the shipped schema and seed data: the
 * Locksmith bootstrap gives the configured Locksmith the security admin ACL, who then adds an
 * element type with its access rights and grants a user READ on one element.
 */
public class SecurityServiceTest
{
    private static EbiDirectoryDelegate dir;
    /**
     * Kept so a test can count SECURITYACCESSRIGHTS rows with plain SQL, outside the delegates.
     */
    private static javax.sql.DataSource db;

    @BeforeClass
    public static void setUp() throws Exception
    {
        // Directory tables are loaded first, because the users below are added through the
        // directory delegate.
        TestDatabase.load("DirectoryService", "AUTHGROUPBINDINGS", "AUTHGROUPS", "AUTHUSERS");
        db = TestDatabase.load("SecurityService", "SECURITYACCESSRIGHTS", "SECURITYPERMISSIONS", "SECURITYPERMISSIONMETA");
        dir = com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate();
        EbiContext ctx = com.syrorio.fw.factory.EboFactory.createEbiContext();
        // Runs once per class (@BeforeClass), so these three users and any later grants are shared
        // by all tests.
        dir.addUser(ctx, "admin", "Admin1");
        dir.addUser(ctx, "reader", "Reader1");
        dir.addUser(ctx, "other", "Other1");
    }

    /**
     * Authenticates into a fresh context each time. The result of authUserPassword is not checked,
     * and the context alone carries the identity.
     */
    private static EbiContext login(String user, String pwd) throws Exception
    {
        EbiContext ctx = com.syrorio.fw.factory.EboFactory.createEbiContext();
        dir.authUserPassword(ctx, user, pwd);
        return ctx;
    }

    @Test
    public void locksmithMetaAclAndAccessCheck() throws Exception
    {
        EbiSecurityDelegate sec = EboFactory.getSecurityDelegate();
        EbiSecurityAclDelegate acls = EboFactory.getSecurityAclDelegate();
        EbiSecurityMetaDelegate meta = EboFactory.getSecurityMetaDelegate();

        EbiContext admin = login("admin", "Admin1");
        // Admin already holds PROTECT on SecurityAdmin before this test grants anything.
        assertTrue(sec.userHasAccessRight(admin, "PROTECT", "SecurityAdmin", "SecurityAdmin"));

        // The type meta is cloned, edited and then handed back through modifyElementTypeMeta, in
        // that order.
        EbiElementTypeMeta types = meta.getClonedElementTypeMeta(admin);
        assertTrue(types.addElementType("Document", "SecurityService"));
        assertTrue(meta.modifyElementTypeMeta(admin, types));
        EbiAccessRightMeta rights = meta.createAccessRightMeta();
        rights.setElementType("Document");
        // Each permission is registered with a numeric id: READ is 1 and WRITE is 2.
        rights.addPermission("READ", 1);
        rights.addPermission("WRITE", 2);
        assertTrue(meta.addAccessRightMeta(admin, rights));
        assertTrue(Arrays.asList(meta.getSupportedElementTypes(admin)).contains("Document"));

        assertTrue(acls.addPrincipalsToAcl(admin, "doc1", "Document", "READ", new Principal[] { dir.getUser(admin, "reader") }));

        EbiContext reader = login("reader", "Reader1");
        assertTrue(sec.userHasAccessRight(reader, "READ", "doc1", "Document"));
        // A user never granted anything on doc1 must be refused.
        assertFalse(sec.userHasAccessRight(login("other", "Other1"), "READ", "doc1", "Document"));
        assertEquals(1, acls.getPrincipalsFromAcl(admin, "doc1", "Document", "READ").length);

        // Removal names the principal as a realm-qualified string with the type code "U", not as a
        // Principal object.
        assertTrue(acls.removePrincipalsFromAcl(admin, "doc1", "Document", "READ", new String[] { "PersistMgrRealm\\reader" }, "U"));
        // Once the last principal is removed, the lookup returns null instead of an empty array.
        assertNull(acls.getPrincipalsFromAcl(admin, "doc1", "Document", "READ"));
    }

    @Test
    public void seededAdminRightGrantedToOneUserOnly() throws Exception
    {
        EbiSecurityDelegate sec = EboFactory.getSecurityDelegate();
        EbiContext admin = login("admin", "Admin1");
        assertTrue(EboFactory.getSecurityAclDelegate().addPrincipalsToAcl(admin, "GroupPageAdmin", "GroupPageAdmin", "UPDATE",
                                                                          new Principal[] { dir.getUser(admin, "reader") }));
        assertTrue(sec.userHasAccessRight(login("reader", "Reader1"), "UPDATE", "GroupPageAdmin", "GroupPageAdmin"));
        assertFalse(sec.userHasAccessRight(login("other", "Other1"), "UPDATE", "GroupPageAdmin", "GroupPageAdmin"));
    }

    @Test
    public void groupRightNotGivenToUserOfSameName() throws Exception
    {
        EbiContext admin = login("admin", "Admin1");
        dir.addUser(admin, "team", "Team1");
        // A user and a group share the name "team". The grant goes to the group, and the user is
        // never bound to it.
        dir.addGroup(admin, "team");
        assertTrue(EboFactory.getSecurityAclDelegate().addPrincipalsToAcl(admin, "GroupPageAdmin", "GroupPageAdmin", "DELETE",
                                                                          new Principal[] { dir.getGroup(admin, "team") }));
        // The user named "team" must not gain DELETE through a group that only shares its name.
        assertFalse(EboFactory.getSecurityDelegate().userHasAccessRight(login("team", "Team1"), "DELETE", "GroupPageAdmin", "GroupPageAdmin"));
    }

    @Test
    public void aclOfOnlyRestrictedRightsSetAgainKeepsOneRight() throws Exception
    {
        EbiSecurityAclDelegate acls = EboFactory.getSecurityAclDelegate();
        EbiContext admin = login("admin", "Admin1");
        assertTrue(acls.setRestrictedAccess(admin, "page1", "GroupPageAdmin", "UPDATE"));
        // Writes the ACL back unchanged right after setting restricted access, to check that the
        // round trip adds no rows.
        acls.setAcl(admin, "page1", "GroupPageAdmin", acls.getAcl(admin, "page1", "GroupPageAdmin"));
        // try-with-resources closes the statement and the connection, and with them the result
        // set.
        try (java.sql.Connection c = db.getConnection();
             java.sql.PreparedStatement count = c.prepareStatement("SELECT COUNT(*) FROM SECURITYACCESSRIGHTS WHERE FWELEMENTIID = ?"))
        {
            count.setString(1, "page1");
            java.sql.ResultSet rs = count.executeQuery();
            rs.next();
            // Exactly one access-right row for page1 must remain after the round trip.
            assertEquals(1, rs.getInt(1));
        }
        assertTrue(acls.checkRestrictedAccess(admin, "page1", "GroupPageAdmin", "UPDATE"));
    }

    @Test
    public void clonedAclEntryChangesOnlyItsOwnPermissions()
    {
        EboAclEntry entry = new EboAclEntry();
        EboPermission read = new EboPermission("READ", 1);
        entry.addPermission(read);
        // The clone must hold its own permission set, so removing READ there leaves the original
        // entry still granting it.
        EboAclEntry copy = (EboAclEntry)entry.clone();
        assertTrue(copy.removePermission(read));
        assertTrue(entry.checkPermission(read));
    }

    @Test
    public void removingALowerCustomPermissionKeepsTheOtherIds()
    {
        EboPermissionMeta meta = new EboPermissionMeta();
        // initialize sets up the meta before any custom permission is added.
        meta.initialize();
        assertTrue(meta.addPermission("APPROVE", null));
        assertTrue(meta.addPermission("ARCHIVE", null));
        meta.removePermission("APPROVE");
        // ARCHIVE keeps id 12 after APPROVE is removed, so ids are not shifted down.
        assertEquals("ARCHIVE", meta.getPermissionName(12));
        assertTrue(meta.addPermission("AUDIT", null));
        // The next custom permission gets 13, one above ARCHIVE, rather than reusing the freed id.
        assertEquals("AUDIT", meta.getPermissionName(13));
    }

    @Test
    public void editsOnAClonedPermissionMetaLeaveTheOriginal()
    {
        EboPermissionMeta meta = new EboPermissionMeta();
        meta.initialize();
        assertTrue(meta.addPermission("APPROVE", "Approve"));
        EboPermissionMeta copy = (EboPermissionMeta)meta.clone();
        // Both edits go to the clone only; the asserts below check that the original's description
        // and permission set did not change.
        assertTrue(copy.modifyPermission("APPROVE", "Sign off"));
        assertTrue(copy.addPermission("ARCHIVE", null));
        assertEquals("Approve", meta.getPermissionDescription("APPROVE"));
        assertNull(meta.getPermission("ARCHIVE"));
    }
}
