/*
 * Stands in for java.security.acl (removed from the JDK in Java 14; a java.* package cannot be
 * loaded from the class path). Same types and members; the importing lines point here.
 */
package stubs.java.security.acl;

import java.security.Principal;
import java.util.Enumeration;

public interface AclEntry extends Cloneable
{
    public boolean setPrincipal( Principal user );

    public Principal getPrincipal();

    public void setNegativePermissions();

    public boolean isNegative();

    public boolean addPermission( Permission permission );

    public boolean removePermission( Permission permission );

    public boolean checkPermission( Permission permission );

    public Enumeration<Permission> permissions();

    public String toString();

    public Object clone();
}
