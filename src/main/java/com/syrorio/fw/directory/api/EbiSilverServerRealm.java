package com.syrorio.fw.directory.api;

/**
 * The realm over the users and groups of the SilverServer application server.
 */
public interface EbiSilverServerRealm extends EbiWriteableRealm
{
    /** The name this realm answers from getRealmName(), and the prefix of its qualified IDs. */
    public static final String SILVER_USERS_REALM = "SilverUsers";
}
