/*
 * Stores and retrieves the user's credentials and directory connection as named values in an
 * EbiContext, so realm code sharing that context finds them under fixed keys. Storing requires
 * non-null values. Clearing the connection unauthenticates it before its entry is removed.
 */
package com.syrorio.fw.directory.realm.impl.jndildap;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.api.EbiDirectoryConnection;
import com.syrorio.fw.directory.core.EboUserCredentials;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

/**
 * Helper class used with the context object to get/set/remove the user
 * connections and auth credentials objects used by the JNDI LDAP realm.
 * 
 */

final class EboJndiLdapUserConnectionInfoHelper
{
    /**
     * Keys are prefixed with the fully qualified class name and a colon, e.g.
     * "...EboJndiLdapUserConnectionInfoHelper:USER_CREDENTIALS", which keeps them apart from other
     * entries in the same context.
     */
    private static final String BASE_KEY = EboJndiLdapUserConnectionInfoHelper.class.getName() + ":";
    private static final String USER_CREDENTIALS = BASE_KEY + "USER_CREDENTIALS";
    private static final String USER_CONNECTION = BASE_KEY + "USER_DIRECTORY_CONNECTION";

    /**
     * Disable constructor
     */
    private EboJndiLdapUserConnectionInfoHelper()
    {
    }
    
    static EboUserCredentials getUserCredentials(EbiContext context)
    {
        assert context != null;

        return (EboUserCredentials)context.getValue(USER_CREDENTIALS);
    }

    static void storeUserCredentials(EbiContext context,EboUserCredentials creds)
    {
        assert context != null;
        assert creds != null;

        context.setValue(USER_CREDENTIALS,creds);
    }

    static void clearUserCredentials(EbiContext context)
    {
        assert context != null;

        context.removeValue(USER_CREDENTIALS);
    }

    static EbiDirectoryConnection getUserDirectoryConnection(EbiContext context)
    {
        assert context != null;

        return (EbiDirectoryConnection)context.getValue(USER_CONNECTION);
    }

    static void storeUserConnection(EbiContext context,EbiDirectoryConnection conn)
    {
        assert context != null;
        assert conn != null;

        context.setValue(USER_CONNECTION,conn);
    }

    /**
     * The connection is fetched first so it can be unauthenticated; only a non-null connection
     * that reports itself authenticated is unauthenticated.
     */
    static void clearUserConnection(EbiContext context)
        throws EboUnrecoverableSystemException
    {
        assert context != null;

        // Clear the user's connection
        EbiDirectoryConnection conn =
            (EbiDirectoryConnection)context.getValue(USER_CONNECTION);

        // Unauthenticate the user connection before removing it
        if (conn != null && conn.isAuthenticated())
        {
            conn.unauthenticate();
        }

        // The entry is removed even when no connection was stored or it was not authenticated.
        context.removeValue(USER_CONNECTION);
    }
}
