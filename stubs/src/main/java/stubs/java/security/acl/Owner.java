/*
 * Stands in for java.security.acl (removed from the JDK in Java 14; a java.* package cannot be
 * loaded from the class path). Same types and members; the importing lines point here.
 */
package stubs.java.security.acl;

import java.security.Principal;

public interface Owner
{
    public boolean addOwner( Principal caller, Principal owner ) throws NotOwnerException;

    public boolean deleteOwner( Principal caller, Principal owner ) throws NotOwnerException, LastOwnerException;

    public boolean isOwner( Principal owner );
}
