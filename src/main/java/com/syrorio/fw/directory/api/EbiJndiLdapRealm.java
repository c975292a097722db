package com.syrorio.fw.directory.api;

/**
 * The realm over an LDAP directory reached through JNDI (services id of this interface).
 */
public interface EbiJndiLdapRealm extends EbiRealm
{
    /** The name this realm answers from getRealmName(), and the prefix of its qualified IDs. */
    public static final String JNDI_LDAP_REALM = "LDAPRealm";
}
