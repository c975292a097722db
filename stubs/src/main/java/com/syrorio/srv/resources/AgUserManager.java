// Stand-in for the SilverServer application server (com.syrorio.srv.resources): the user
// manager of the server's HTTP side, which checks a user's password against the user directory.
package com.syrorio.srv.resources;

import com.syrorio.rt.util.AgoException;
import com.syrorio.rts.adminapi.AgiAdmContainerBase;
import com.syrorio.rts.adminapi.AgiAdmPropertyBag;
import com.syrorio.srv.security.AgPrincipal;
import com.syrorio.srv.security.AgUserPasswordException;
import java.util.Enumeration;

public class AgUserManager
{
    private final AgiAdmContainerBase m_users;

    public AgUserManager(AgiAdmContainerBase users)
    {
        m_users = users;
    }

    /** The user of that name when the password matches its "Password" property. */
    public AgPrincipal getAuthenticatedUser(String name, String password) throws AgUserPasswordException
    {
        try
        {
            for (Enumeration e = m_users.getChildren(1); e.hasMoreElements(); )
            {
                AgPrincipal p = (AgPrincipal)e.nextElement();
                if (p.getName().equals(name))
                {
                    Object pwd = ((AgiAdmPropertyBag)p).getProperty("Password");
                    if (pwd != null && pwd.equals(password))
                        return p;
                    break;
                }
            }
        }
        catch (AgoException e)
        {
            throw new AgUserPasswordException(e.getMessage());
        }
        throw new AgUserPasswordException("Invalid user name or password for " + name);
    }
}
