// Stand-in for the SilverServer admin API (com.syrorio.rts.adminapi): the properties of an
// admin element ("FullyQualifiedName", "Password", "IsLocksmith", ...).
package com.syrorio.rts.adminapi;

import com.syrorio.rt.util.AgoSecurityException;
import com.syrorio.rt.util.AgoUnrecoverableSystemException;
import java.util.Hashtable;

public interface AgiAdmPropertyBag
{
    Hashtable getProperties() throws AgoUnrecoverableSystemException, AgoSecurityException;
    Object getProperty(String name) throws AgoUnrecoverableSystemException, AgoSecurityException;
    void setProperty(String name, Object value) throws AgoUnrecoverableSystemException, AgoSecurityException;
}
