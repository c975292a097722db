// Stand-in for the WebSphere application server's server-side login
// (com.ibm.ws.security.util.ServerSideAuthenticator). The server checks the credentials against
// its configured user registry; in this stand-in the program that plays the server registers
// that registry with setUserRegistry.
package com.ibm.ws.security.util;

import com.ibm.IExtendedSecurity.InvalidAdditionalCriteria;
import com.ibm.IExtendedSecurity.MechanismTypeNotRegistered;
import com.ibm.IExtendedSecurity.RealmNotRegistered;
import com.ibm.IExtendedSecurity.UnknownMapping;
import com.ibm.websphere.security.CustomRegistry;
import com.ibm.websphere.security.CustomRegistryException;
import com.ibm.websphere.security.PasswordCheckFailedException;
import org.omg.SecurityLevel2.LoginFailed;

public class ServerSideAuthenticator
{
    private static CustomRegistry g_registry;

    /** Set by the host: the user registry of the server's security settings. */
    public static synchronized void setUserRegistry(CustomRegistry registry)
    {
        g_registry = registry;
    }

    /** Returns the security name of the user (its credential) when the password is right. */
    public Object login(String user, String password, boolean forwardable)
        throws LoginFailed, InvalidAdditionalCriteria, MechanismTypeNotRegistered, UnknownMapping, RealmNotRegistered
    {
        CustomRegistry registry;
        synchronized (ServerSideAuthenticator.class) { registry = g_registry; }
        if (registry == null)
            throw new RealmNotRegistered("no user registry is configured");
        try
        {
            return registry.checkPassword(user, password);
        }
        catch (PasswordCheckFailedException e)
        {
            throw new LoginFailed(e.getMessage());
        }
        catch (CustomRegistryException e)
        {
            throw new RealmNotRegistered(e.getMessage());
        }
    }
}
