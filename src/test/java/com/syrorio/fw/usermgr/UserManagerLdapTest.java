package com.syrorio.fw.usermgr;

import static org.junit.Assert.*;

import com.syrorio.fw.api.EbiConfig;
import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiFrameworkElement;
import com.syrorio.fw.directory.TestDatabase;
import com.syrorio.fw.directory.TestLdap;
import com.syrorio.fw.usermgr.api.EbiUserDelegate;
import com.syrorio.fw.usermgr.api.EbiUserInfo;
import com.syrorio.fw.usermgr.client.EboFactory;
import com.syrorio.fw.usermgr.client.EboUserHelper;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;
import com.unboundid.ldap.sdk.Attribute;
import com.unboundid.ldap.sdk.Entry;
import com.unboundid.ldap.sdk.schema.Schema;
import java.io.ByteArrayInputStream;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The user manager with its profiles stored in LDAP (the directory is the LDAP realm on an
 * in-memory server): the persistence and meta keys of the profile and the user meta name the JNDI
 * provider and the LDAP metas (UserService-conf), and the services of those elements and of the
 * user query name their LDAP classes. Profiles are found by principal, ID and UUID, modified,
 * counted, listed and removed.
 */
public class UserManagerLdapTest
{
    private static InMemoryDirectoryServer ds;

    @BeforeClass
    public static void setUp() throws Exception
    {
        // preferences stay in the database whatever the user store
        TestDatabase.load("UserService", "PROFILEUSERPREFERENCES", "PROFILEGROUPPREFERENCES");
        // a directory that serves its schema: the user meta lists the attributes of the user
        // object class from it; the realm gives each entry a UUID through its auxiliary class extendElement
        InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig("o=syrorio");
        cfg.addAdditionalBindCredentials(TestLdap.ADMIN, TestLdap.ADMIN_PWD);
        cfg.setSchema(Schema.mergeSchemas(Schema.getDefaultStandardSchema(), new Schema(new Entry("cn=schema",
            new Attribute("objectClass", "top", "subschema"),
            new Attribute("attributeTypes", "( 1.3.6.1.4.1.32473.1.1 NAME 'uuid' EQUALITY caseIgnoreMatch "
                          + "SYNTAX 1.3.6.1.4.1.1466.115.121.1.15 SINGLE-VALUE )"),
            new Attribute("objectClasses", "( 1.3.6.1.4.1.32473.1.2 NAME 'extendElement' SUP top AUXILIARY MAY uuid )")))));
        cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 0));
        ds = new InMemoryDirectoryServer(cfg);
        ds.startListening();
        ds.add("dn: o=syrorio", "objectClass: organization", "o: syrorio");
        ds.add("dn: ou=users,o=syrorio", "objectClass: organizationalUnit", "ou: users");
        ds.add("dn: ou=groups,o=syrorio", "objectClass: organizationalUnit", "ou: groups");
        ds.add("dn: cn=jdoe,ou=users,o=syrorio", "objectClass: inetOrgPerson", "cn: jdoe",
               "uid: jdoe", "sn: Doe", "userPassword: Secret1");
        ds.add("dn: cn=asmith,ou=users,o=syrorio", "objectClass: inetOrgPerson", "cn: asmith",
               "uid: asmith", "sn: Smith", "userPassword: Secret2");
        com.syrorio.fw.factory.EboFactory.destroy();
        EbiConfig config = com.syrorio.fw.factory.EboFactory.getConfig();
        config.setProperty("DirectoryService/realms/readable", "com.syrorio.fw.directory.api.EbiJndiLdapRealm");
        config.setProperty("DirectoryService/realms/writeable", "com.syrorio.fw.directory.api.EbiJndiLdapRealm");
        config.setProperty("DirectoryService/realms/jndi/params/AUTHORITY", "127.0.0.1:" + ds.getListenPort());
        config.setProperty("DirectoryService/realms/jndi/params/ADMIN_USER", TestLdap.ADMIN);
        config.setProperty("DirectoryService/realms/jndi/params/ADMIN_PASSWORD", TestLdap.ADMIN_PWD);
        // an LDAP user store: the JNDI provider and metas for the profile and the user meta, and
        // the LDAP classes for those elements and for the user query
        com.syrorio.fw.factory.EboFactory.loadServices(new ByteArrayInputStream((
            "<services>" + service("com.syrorio.fw.api.EbiUserInfo", "EboUserInfo")
            + service("com.syrorio.fw.api.EbiUserMeta", "EboUserMeta")
            + service("com.syrorio.fw.usermgr.api.EbiUserQuery", "EboUserQuery") + "</services>").getBytes()));
        for (String e : new String[] { "EbiUserInfo", "EbiUserMeta" })
        {
            config.setProperty("com.syrorio.fw.api." + e + ".MetaTypeKey", "com.syrorio.fw.usermgr.persist.jndi.api." + e + "Meta");
            config.setProperty("com.syrorio.fw.api." + e + ".PersistTypeKey", "com.syrorio.fw.persist.jndi.api.EbiJndiPersistenceProvider");
        }
        // the profile's extended attributes: two of the user class's attributes (the user meta
        // takes each one's syntax from its own schema definition)
        config.setProperty("UserService.jndi.include.attributes", "telephoneNumber,description");
        EboUserHelper.destroy();
    }

    private static String service(String id, String cls)
    {
        return "<service><interface>" + id + "</interface><impl-class>com.syrorio.fw.usermgr.persist.jndi.impl." + cls
               + "</impl-class><max-instances>0</max-instances></service>";
    }

    @AfterClass
    public static void tearDown()
    {
        TestLdap.stop(ds);
        EboUserHelper.destroy();
        // the next test reads the configuration and services from their files again
        com.syrorio.fw.factory.EboFactory.destroy();
    }

    @Test
    public void profilesInLdap() throws Exception
    {
        EbiContext ctx = com.syrorio.fw.factory.EboFactory.createEbiContext();
        com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate().authUserPassword(ctx, "jdoe", "Secret1");
        EbiUserDelegate users = EboFactory.getUserDelegate();
        EbiUserInfo me = users.getUserInfoBySvrPrincipal(ctx);
        assertEquals("cn=jdoe,ou=users,o=syrorio", me.getUserID());
        assertEquals("Doe", me.getUserLastName());
        String uuid = me.getUserUUID();
        assertNotNull(uuid);

        EbiUserInfo byId = users.getUserInfoByUserID(ctx, "jdoe");
        assertEquals(uuid, byId.getUserUUID());
        byId.setUserFirstName("John");
        byId.setUserEmailAddress("jdoe@example.org");
        byId.setAttributeValue(ctx, "telephoneNumber", "555-0100");
        assertTrue(users.modifyUser(ctx, byId));
        Entry entry = ds.getEntry("cn=jdoe,ou=users,o=syrorio");
        assertEquals("John", entry.getAttributeValue("givenName"));
        assertEquals("jdoe@example.org", entry.getAttributeValue("mail"));
        assertEquals("555-0100", entry.getAttributeValue("telephoneNumber"));
        // the directory keeps no modifier: the profile and its attributes give their modification time
        EbiUserInfo read = users.getUserExtendedAttributes(ctx, users.getUserInfoByUserID(ctx, "jdoe"), false);
        assertEquals(read.getLastModified().toString(), read.getLastModifiedBy());
        assertEquals(read.getLastModifiedBy(), ((EbiFrameworkElement) read.getUserExtendedInfoList().iterator().next()).getLastModifiedBy());

        // another user's profile by its UUID, read from the directory in that user's session
        EbiContext ctx2 = com.syrorio.fw.factory.EboFactory.createEbiContext();
        com.syrorio.fw.directory.client.EboFactory.getDirectoryDelegate().authUserPassword(ctx2, "asmith", "Secret2");
        String uuid2 = ds.getEntry("cn=asmith,ou=users,o=syrorio").getAttributeValue("uuid");
        assertEquals("Smith", users.getUserInfoByUserUUID(ctx2, uuid2).getUserLastName());

        assertEquals(2, users.getTotalUsers(ctx, "LDAPRealm"));
        assertEquals(2, users.getUserList(ctx).length);

        // removing the profile unlinks the entry from it (its UUID goes); the directory's user stays
        assertTrue(users.removeUser(ctx, uuid));
        entry = ds.getEntry("cn=jdoe,ou=users,o=syrorio");
        assertNull(entry.getAttributeValue("uuid"));
        assertEquals("Doe", entry.getAttributeValue("sn"));
    }
}
