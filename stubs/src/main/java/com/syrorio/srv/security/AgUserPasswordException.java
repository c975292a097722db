// Stand-in for the SilverServer application server (com.syrorio.srv.security): thrown when a
// user name or password is refused by the server's user manager.
package com.syrorio.srv.security;

import com.syrorio.rt.util.AgoSecurityException;

public class AgUserPasswordException extends AgoSecurityException
{
    public AgUserPasswordException(String message)
    {
        super(message);
    }
}
