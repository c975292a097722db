// Stand-in for the SilverServer admin API (com.syrorio.rts.adminapi): an admin element that
// holds children.
package com.syrorio.rts.adminapi;

import com.syrorio.rt.util.AgoSecurityException;
import com.syrorio.rt.util.AgoUnrecoverableSystemException;
import java.util.Enumeration;
import java.util.Hashtable;

public interface AgiAdmContainerBase extends AgiAdmElementBase
{
    Enumeration getChildren(int depth) throws AgoUnrecoverableSystemException, AgoSecurityException;
    AgiAdmElementBase addChild(String name, String structuralClass, Hashtable properties)
        throws AgoUnrecoverableSystemException, AgoSecurityException;
}
