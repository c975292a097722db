// Stand-in for the SilverServer admin API (com.syrorio.rts.adminapi): a user of a directory.
package com.syrorio.rts.adminapi;

import com.syrorio.rt.util.AgoSecurityException;
import com.syrorio.rt.util.AgoUnrecoverableSystemException;
import java.util.Enumeration;

public interface AgiAdmUser extends AgiAdmElementBase, AgiAdmPropertyBag, AgiAdmChanges
{
    /** The groups the user belongs to; nested memberships too when the flag is set. */
    Enumeration getGroups(boolean nested) throws AgoUnrecoverableSystemException, AgoSecurityException;
}
