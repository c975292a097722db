// Stand-in for the WebSphere application server's CSI security interfaces
// (com.ibm.IExtendedSecurity.UnknownMapping), a CORBA user exception of its server-side login.
package com.ibm.IExtendedSecurity;

import org.omg.CORBA.UserException;

public class UnknownMapping extends UserException
{
    public UnknownMapping(String reason)
    {
        super(reason);
    }
}
