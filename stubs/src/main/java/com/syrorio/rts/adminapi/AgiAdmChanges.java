// Stand-in for the SilverServer admin API (com.syrorio.rts.adminapi): commits the property
// changes of an admin element.
package com.syrorio.rts.adminapi;

import com.syrorio.rt.util.AgoSecurityException;
import com.syrorio.rt.util.AgoUnrecoverableSystemException;

public interface AgiAdmChanges
{
    void saveChanges() throws AgoUnrecoverableSystemException, AgoSecurityException;
}
