package com.syrorio.fw.directory.api;

/**
 * The realm over the framework's user tables that WebSphere also uses as its custom user registry.
 */
public interface EbiWebsphereRealm extends EbiWriteableRealm
{
    /**
     * The name this realm answers from getRealmName(), and the prefix of its qualified IDs. It is
     * the persistence-manager realm's name: both realms serve the same AUTHUSERS tables, and the
     * persistence-manager realm reads its unique IDs ("&lt;realm&gt;\&lt;name&gt;") with this prefix.
     */
    public static final String WEBSPHERE_REALM = EbiPersistMgrRealm.PERSISTANCE_MGR_REALM;
}
