// Stand-in for the WebSphere application server's CSI security interfaces
// (com.ibm.IExtendedSecurity.RealmNotRegistered), a CORBA user exception of its server-side login.
package com.ibm.IExtendedSecurity;

import org.omg.CORBA.UserException;

public class RealmNotRegistered extends UserException
{
    public RealmNotRegistered(String reason)
    {
        super(reason);
    }
}
