package com.syrorio.fw.directory.api;

import com.syrorio.fw.api.EbiContext;

import java.util.Collection;

import javax.naming.directory.DirContext;

/**
 * The pools of directory connections of an LDAP realm: the administrator's, and the signed-in
 * user's (the guest's when nobody is signed in), with the object classes of the directory's
 * schema.
 */
public interface EbiDirectoryConnectionManager
{
    /**
     * Declares no checked exception. Only the user connection and user context declare
     * EboDirectoryConnectionException.
     */
    EbiDirectoryConnection getAdminConnection(boolean requireSecure);

    EbiDirectoryConnection getUserConnection(EbiContext context, boolean requireSecure) throws EboDirectoryConnectionException;

    DirContext getUserContext(EbiContext context, boolean requireSecure) throws EboDirectoryConnectionException;

    String getAuthority();

    /**
     * The wildcard type lets callers read the schema but not add to it.
     */
    Collection<? extends EbiDirectoryObjectClass> getObjectSchema();

    EbiDirectoryObjectClass getObjectClassDefinition(String name);
}
