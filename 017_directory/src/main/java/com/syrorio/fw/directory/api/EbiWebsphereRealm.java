package com.syrorio.fw.directory.api;

/**
 * The realm over the framework's user tables that WebSphere also uses as its custom user registry.
 */
public interface EbiWebsphereRealm extends EbiWriteableRealm
{
    /** The name this realm answers from getRealmName(), and the prefix of its qualified IDs. */
    public static final String WEBSPHERE_REALM = "WebSphereRealm";
}
