package com.syrorio.fw.directory.api;

/**
 * The realm over the security realm of the WebLogic application server.
 */
public interface EbiWeblogicRealm extends EbiWriteableRealm
{
    /** The name this realm answers from getRealmName(), and the prefix of its qualified IDs. */
    public static final String WEBLOGIC_REALM = "WebLogicRealm";
}
