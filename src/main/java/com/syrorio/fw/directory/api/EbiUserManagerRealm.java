package com.syrorio.fw.directory.api;

/**
 * The realm over the user tables of the SilverServer user manager data source.
 */
public interface EbiUserManagerRealm extends EbiWriteableRealm
{
    /** The name this realm answers from getRealmName(), and the prefix of its qualified IDs. */
    public static final String USER_MANAGER_REALM = "UserManagerRealm";
}
