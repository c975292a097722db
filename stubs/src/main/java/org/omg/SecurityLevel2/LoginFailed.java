// Stand-in for the CORBA Security Service interfaces of the WebSphere application server
// (org.omg.SecurityLevel2.LoginFailed): the user exception of a refused login.
package org.omg.SecurityLevel2;

import org.omg.CORBA.UserException;

public class LoginFailed extends UserException
{
    public LoginFailed(String reason)
    {
        super(reason);
    }
}
