// Stand-in for the SilverServer admin API (com.syrorio.rts.adminapi): the server's admin tree.
package com.syrorio.rts.adminapi;

import com.syrorio.rt.util.AgoSecurityException;
import com.syrorio.rt.util.AgoUnrecoverableSystemException;
import java.util.Hashtable;

public interface AgiAdmServer
{
    /** The element of that name and structural class, or null when there is none. */
    AgiAdmElementBase getElement(String name, String structuralClass, Hashtable properties)
        throws AgoUnrecoverableSystemException, AgoSecurityException;
}
