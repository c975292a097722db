package com.syrorio.fw.directory.api;

/**
 * The realm over the framework's own user and group tables (AUTHUSERS, AUTHGROUPS, AUTHGROUPBINDINGS).
 */
public interface EbiPersistMgrRealm extends EbiRealm
{
    /** The name this realm answers from getRealmName(), and the prefix of its qualified IDs. */
    public static final String PERSISTANCE_MGR_REALM = "PersistMgrRealm";
}
