/*
 * Tests the user manager against tables loaded into a test database, where setUp loads the
 * directory, security and user service tables once for the class and adds an "admin" account. The
 * first test takes a profile through its whole life: it stores a user meta with a base and a blob
 * attribute, then creates a user, reads it by ID and by UUID, modifies and re-reads it, edits the
 * stored meta, adds user and group preferences, and finally removes it. The other tests check that
 * the meta's XML keeps markup characters, that editing a clone leaves the original meta alone, and
 * that a user without rights cannot add a group preference. All tests run against the same loaded
 * tables, since nothing clears them between tests.
 */
package com.syrorio.fw.usermgr;

import static org.junit.Assert.*;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.TestDatabase;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.usermgr.api.EbiGroupPreferenceDelegate;
import com.syrorio.fw.usermgr.api.EbiGroupPreferenceInfo;
import com.syrorio.fw.usermgr.api.EbiUserDelegate;
import com.syrorio.fw.usermgr.api.EbiUserInfo;
import com.syrorio.fw.usermgr.api.EbiUserPreferenceDelegate;
import com.syrorio.fw.usermgr.api.EbiUserPreferenceInfo;
import com.syrorio.fw.usermgr.client.EboFactory;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The user manager job on the PROFILE* tables made from the shipped schema: user profiles with
 * extended and blob attributes, user and group preferences.
 */
public class UserManagerTest
{
    @BeforeClass
    public static void setUp() throws Exception
    {
        // Runs once for the whole class, so rows written by one test are still there when the next
        // one runs.
        TestDatabase.load("DirectoryService", "AUTHGROUPBINDINGS", "AUTHGROUPS", "AUTHUSERS");
        TestDatabase.load("SecurityService", "SECURITYACCESSRIGHTS", "SECURITYPERMISSIONS", "SECURITYPERMISSIONMETA");
        TestDatabase.load("UserService", "PROFILEUSERS", "PROFILEUSERMETA", "PROFILEUSERFIELDVALUES",
                          "PROFILEUSERCONTENTS", "PROFILEUSERPREFERENCES", "PROFILEGROUPPREFERENCES");
        // This admin / Admin1 account is the one the first test authenticates as before it changes
        // the user meta and adds a group preference.
        com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate().addUser(com.syrorio.fw.factory.EboFactory.createEbiContext(), "admin", "Admin1");
    }

    @Test
    public void profilesAttributesAndPreferences() throws Exception
    {
        EbiContext ctx = com.syrorio.fw.factory.EboFactory.createEbiContext();
        EbiUserDelegate users = EboFactory.getUserDelegate();
        com.syrorio.fw.directory.api.EbiDirectoryDelegate dir = com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate();
        dir.addUser(ctx, "jdoe", "Secret1");
        // The context is authenticated as admin, not jdoe, so every later call in this test runs
        // as admin; the scoped path "User/id" further down resolves to "admin" for that reason.
        dir.authUserPassword(ctx, "admin", "Admin1");
        com.syrorio.fw.usermgr.api.EbiUserMetaDelegate metas = EboFactory.getUserMetaDelegate();
        com.syrorio.fw.usermgr.api.EbiUserMeta meta = metas.createUserMeta();
        // The third argument false adds "phone" as a base attribute; "photo" is a blob attribute,
        // whose content is read back through getUserBlobAttributes rather than getAttributeValue.
        assertTrue(meta.addUserAttribute("phone", "phone", false));
        assertTrue(meta.addUserBlobAttribute("photo", "photo"));
        // The meta is marked used before it is stored, and the meta-editing step below depends on
        // that, since its comment concerns a base attribute removed from a used meta.
        meta.setUserMetaUsed();
        assertTrue(metas.addUserMeta(ctx, meta));

        EbiUserInfo u = users.createUserInfo();
        u.setUserID("jdoe");
        u.setUserFirstName("John");
        u.setUserLastName("Doe");
        u.setUserEmailAddress("jdoe@example.org");
        // Only the user ID is set here; the UUID is not, so it is taken from the stored record
        // after the read below and used as the key for every later call.
        assertTrue(users.createUser(ctx, u));
        EbiUserInfo got = users.getUserInfoByUserID(ctx, "jdoe");
        assertEquals("John", got.getUserFirstName());
        String uuid = got.getUserUUID();
        assertEquals("Doe", users.getUserInfoByUserUUID(ctx, uuid).getUserLastName());
        // Exactly one profile exists because "admin" and "jdoe" were only added to the directory,
        // and only jdoe got a profile through createUser.
        assertEquals(1, users.getUserList(ctx).length);

        // Both attribute values are set on the info object with the context, and they are written
        // only when modifyUser runs, together with the changed first name.
        got.setAttributeValue(ctx, "phone", "555-0100");
        got.setBlobAttributeContent(ctx, "photo", new byte[] { 1, 2, 3 });
        got.setUserFirstName("Johnny");
        assertTrue(users.modifyUser(ctx, got));
        // The user read by UUID is passed through getUserExtendedAttributes so that the phone
        // value comes back with it; the blob content is fetched by a separate call on the result.
        EbiUserInfo again = users.getUserExtendedAttributes(ctx, users.getUserInfoByUserUUID(ctx, uuid), false);
        assertEquals("Johnny", again.getUserFirstName());
        assertEquals("555-0100", again.getAttributeValue(ctx, "phone"));
        assertArrayEquals(new byte[] { 1, 2, 3 }, users.getUserBlobAttributes(ctx, again).getBlobAttributeContent(ctx, "photo"));

        // a base attribute removed from the used meta keeps its column reserved once the meta is
        // read from the store again, so a new attribute doesn't take over the old values
        com.syrorio.fw.usermgr.api.EbiUserMeta edit = metas.getClonedUserMeta(ctx);
        edit.removeUserAttribute("phone");
        assertTrue(metas.modifyUserMeta(ctx, edit));
        // Removes the cached meta so that the next getClonedUserMeta reads it from the store,
        // which is when the removed column stays reserved.
        com.syrorio.fw.factory.EboFactory.getServerLifetimeCacheHolder("com.syrorio.fw.api.EbiSrvLifetimeCacheHolder",
            "UserService.UserCacheHolder").removeObjectInCache("com.syrorio.fw.api.EbiUserMeta");
        edit = metas.getClonedUserMeta(ctx);
        assertTrue(edit.addUserAttribute("fax", "fax", false));
        assertTrue(metas.modifyUserMeta(ctx, edit));
        // jdoe still holds "555-0100" from the removed phone attribute, so the new fax attribute
        // would read that value if it had taken phone's column; it reads null instead.
        assertNull(users.getUserInfoByUserUUID(ctx, uuid).getAttributeValue(ctx, "fax"));

        EbiUserPreferenceDelegate prefs = EboFactory.getUserPreferenceDelegate();
        EbiUserPreferenceInfo p = prefs.createUserPreferenceInfo();
        // A user preference is keyed by user UUID, element type and element ID, and
        // getUserPreference below looks it up by the same three values.
        p.setUserUUID(uuid);
        p.setElementType("portlet");
        p.setElementID("news");
        p.setPreferenceData("<prefs count='5'/>");
        assertTrue(prefs.addUserPreference(ctx, p));
        assertEquals("<prefs count='5'/>", prefs.getUserPreference(ctx, uuid, "portlet", "news").getPreferenceData());

        EbiGroupPreferenceDelegate gprefs = EboFactory.getGroupPreferenceDelegate();
        // A group preference carries no user UUID; it is added here under the admin context, and
        // the last test shows a plain user is refused.
        EbiGroupPreferenceInfo g = gprefs.createGroupPreferenceInfo();
        g.setElementType("GROUPPAGE");
        g.setElementID("staff.layout");
        g.setPreferenceData("two-column");
        assertTrue(gprefs.addGroupPreference(ctx, g));
        // The type "GROUPPAGE" is distinct from the "CONTAINERPAGE" used by the rights test, so
        // this count of 1 does not depend on which test runs first.
        assertEquals(1, gprefs.getGroupPreferences(ctx, "GROUPPAGE").length);

        assertEquals("admin", com.syrorio.fw.factory.EboFactory.createScopedPath("User/id").getValue(ctx));

        assertTrue(users.removeUser(ctx, uuid));
        // After removal, a lookup by ID still returns an object, but one whose first name is null.
        assertNull(users.getUserInfoByUserID(ctx, "jdoe").getUserFirstName());
    }

    @Test
    public void attributeNameAndDescriptionWithMarkupReadBack() throws Exception
    {
        // the meta's XML, as it is stored, read into a new meta
        com.syrorio.fw.usermgr.api.EbiUserMeta meta = EboFactory.getUserMetaDelegate().createUserMeta();
        // The attribute name and description both contain &, < and >, so they must be escaped when
        // the meta is written as XML and unescaped when it is read.
        assertTrue(meta.addUserAttribute("R&D <site>", "Tom & Jerry <home>", false));
        com.syrorio.fw.usermgr.core.EboUserMeta back = new com.syrorio.fw.usermgr.core.EboUserMeta();
        // The memento is the meta's XML; initialize parses it into a fresh meta, and the
        // description is then looked up under the escaped-and-restored name.
        back.initialize(((com.syrorio.fw.api.EbiFrameworkElement)meta).getMemento());
        assertEquals("Tom & Jerry <home>", back.getUserAttributeDescription("R&D <site>"));
    }

    @Test
    public void editsOnAClonedMetaLeaveTheOriginal() throws Exception
    {
        com.syrorio.fw.usermgr.api.EbiUserMeta meta = EboFactory.getUserMetaDelegate().createUserMeta();
        assertTrue(meta.addUserAttribute("city", "City", false));
        assertTrue(meta.addUserAttribute("zip", "Zip", false));
        meta.setUserMetaUsed();
        ((com.syrorio.fw.api.EbiFrameworkElement)meta).getMemento();
        // The memento is built on the original just before cloning, so the original already holds
        // its XML when the copy is taken; the last assertion checks that the copy's edits don't
        // reach that XML.
        com.syrorio.fw.usermgr.api.EbiUserMeta copy = (com.syrorio.fw.usermgr.api.EbiUserMeta)((com.syrorio.fw.usermgr.core.EboUserMeta)meta).clone();
        copy.setUserAttributeDescription("city", "Town");
        copy.removeUserAttribute("zip");
        assertEquals("City", meta.getUserAttributeDescription("city"));
        // Removing zip from the copy must not leave an "attr-deleted" entry in the original's
        // attribute XML, just as renaming city on the copy leaves the original description "City".
        assertFalse(((com.syrorio.fw.usermgr.core.EboUserMeta)meta).getUserAttributeMetaXML().contains("attr-deleted"));
    }

    @Test
    public void groupPreferenceNotAddedByPlainUser() throws Exception
    {
        EbiContext ctx = com.syrorio.fw.factory.EboFactory.createEbiContext();
        com.syrorio.fw.directory.api.EbiDirectoryDelegate dir = com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate();
        dir.addUser(ctx, "plain", "Plain1");
        // The context now runs as "plain", a user with no access rights loaded, so adding a group
        // preference has to throw EboSecurityException.
        dir.authUserPassword(ctx, "plain", "Plain1");
        EbiGroupPreferenceDelegate gprefs = EboFactory.getGroupPreferenceDelegate();
        EbiGroupPreferenceInfo g = gprefs.createGroupPreferenceInfo();
        g.setElementType("CONTAINERPAGE");
        g.setElementID("staff.plain");
        g.setPreferenceData("one-column");
        try
        {
            gprefs.addGroupPreference(ctx, g);
            fail("group preference added without rights");
        }
        catch (EboSecurityException expected)
        {
        }
        // With no group preference of type "CONTAINERPAGE" stored, getGroupPreferences returns
        // null rather than an empty array.
        assertNull(gprefs.getGroupPreferences(ctx, "CONTAINERPAGE"));
    }
}
