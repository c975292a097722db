// Stand-in for the WebSphere application server's CSI security interfaces
// (com.ibm.IExtendedSecurity.InvalidAdditionalCriteria), a CORBA user exception of its server-side login.
package com.ibm.IExtendedSecurity;

import org.omg.CORBA.UserException;

public class InvalidAdditionalCriteria extends UserException
{
    public InvalidAdditionalCriteria(String reason)
    {
        super(reason);
    }
}
