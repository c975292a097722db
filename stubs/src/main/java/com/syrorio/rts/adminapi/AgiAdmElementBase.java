// Stand-in for the SilverServer admin API (com.syrorio.rts.adminapi): an element of the
// server's admin tree.
package com.syrorio.rts.adminapi;

import com.syrorio.rt.util.AgoSecurityException;
import com.syrorio.rt.util.AgoUnrecoverableSystemException;
import java.security.Principal;

public interface AgiAdmElementBase extends Principal
{
    void delete() throws AgoUnrecoverableSystemException, AgoSecurityException;
}
