package com.syrorio.fw.directory;

import com.syrorio.fw.api.EbiConfig;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

/**
 * An in-memory LDAP directory on a free local port (the directory host of the LDAP realm), with
 * o=syrorio, its users and groups containers, the users jdoe and asmith and the group staff that
 * holds jdoe. The framework is restarted (factory destroyed) with the LDAP realm as the readable
 * and writeable realm of DirectoryService-conf/config.xml, pointed at this directory; stop()
 * restarts it again on the shipped settings.
 */
public class TestLdap
{
    /**
     * These are given to the server as extra bind credentials and to the realm as ADMIN_USER and
     * ADMIN_PASSWORD; the two must match.
     */
    public static final String ADMIN = "cn=admin,o=syrorio";
    public static final String ADMIN_PWD = "adminpw";

    public static InMemoryDirectoryServer start() throws Exception
    {
        InMemoryDirectoryServerConfig cfg = new InMemoryDirectoryServerConfig("o=syrorio");
        cfg.addAdditionalBindCredentials(ADMIN, ADMIN_PWD);
        // A null schema turns off schema checking, so attributes outside the standard object
        // classes, such as groupMembership, are accepted.
        cfg.setSchema(null);
        // Port 0 takes a free port; the real one is read with getListenPort below.
        cfg.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", 0));
        InMemoryDirectoryServer ds = new InMemoryDirectoryServer(cfg);
        ds.startListening();
        // Parents are added before their children, because the server rejects an entry whose
        // parent is missing.
        ds.add("dn: o=syrorio", "objectClass: organization", "o: syrorio");
        ds.add("dn: ou=users,o=syrorio", "objectClass: organizationalUnit", "ou: users");
        ds.add("dn: ou=groups,o=syrorio", "objectClass: organizationalUnit", "ou: groups");
        // jdoe names staff here and staff names jdoe as member; the test checks membership from
        // both sides.
        ds.add("dn: cn=jdoe,ou=users,o=syrorio", "objectClass: inetOrgPerson", "cn: jdoe", "uid: jdoe", "sn: Doe",
               "userPassword: Secret1", "groupMembership: cn=staff,ou=groups,o=syrorio");
        ds.add("dn: cn=asmith,ou=users,o=syrorio", "objectClass: inetOrgPerson", "cn: asmith", "uid: asmith", "sn: Smith",
               "userPassword: Secret2");
        ds.add("dn: cn=staff,ou=groups,o=syrorio", "objectClass: groupOfNames", "cn: staff", "member: cn=jdoe,ou=users,o=syrorio");
        // The factory is destroyed after the server is up and before the properties are set.
        // getConfig below then boots a fresh config, and the overrides land on it instead of being
        // lost with the old one.
        com.syrorio.fw.factory.EboFactory.destroy();
        EbiConfig config = com.syrorio.fw.factory.EboFactory.getConfig();
        config.setProperty("DirectoryService/realms/readable", "com.syrorio.fw.directory.api.EbiJndiLdapRealm");
        config.setProperty("DirectoryService/realms/writeable", "com.syrorio.fw.directory.api.EbiJndiLdapRealm");
        // The authority is host:port of the listener just started.
        config.setProperty("DirectoryService/realms/jndi/params/AUTHORITY", "127.0.0.1:" + ds.getListenPort());
        config.setProperty("DirectoryService/realms/jndi/params/ADMIN_USER", ADMIN);
        config.setProperty("DirectoryService/realms/jndi/params/ADMIN_PASSWORD", ADMIN_PWD);
        return ds;
    }

    public static void stop(InMemoryDirectoryServer ds)
    {
        // Passing true also closes the open client connections.
        ds.shutDown(true);
        // The next getConfig reboots from the shipped config.xml, without the overrides made in
        // start.
        com.syrorio.fw.factory.EboFactory.destroy();
    }
}
