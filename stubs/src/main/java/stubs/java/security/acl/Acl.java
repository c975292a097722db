/*
 * Stands in for java.security.acl (removed from the JDK in Java 14; a java.* package cannot be
 * loaded from the class path). Same types and members; the importing lines point here.
 */
package stubs.java.security.acl;

import java.security.Principal;
import java.util.Enumeration;

public interface Acl extends Owner
{
    public void setName( Principal caller, String name ) throws NotOwnerException;

    public String getName();

    public boolean addEntry( Principal caller, AclEntry entry ) throws NotOwnerException;

    public boolean removeEntry( Principal caller, AclEntry entry ) throws NotOwnerException;

    public Enumeration<Permission> getPermissions( Principal user );

    public Enumeration<AclEntry> entries();

    public boolean checkPermission( Principal principal, Permission permission );

    public String toString();
}
