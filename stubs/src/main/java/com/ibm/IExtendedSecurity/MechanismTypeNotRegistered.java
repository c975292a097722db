// Stand-in for the WebSphere application server's CSI security interfaces
// (com.ibm.IExtendedSecurity.MechanismTypeNotRegistered), a CORBA user exception of its server-side login.
package com.ibm.IExtendedSecurity;

import org.omg.CORBA.UserException;

public class MechanismTypeNotRegistered extends UserException
{
    public MechanismTypeNotRegistered(String reason)
    {
        super(reason);
    }
}
