/*
 * Stands in for java.security.acl (removed from the JDK in Java 14; a java.* package cannot be
 * loaded from the class path). Same types and members; the importing lines point here.
 */
package stubs.java.security.acl;

import java.security.Principal;
import java.util.Enumeration;

public interface Group extends Principal
{
    public boolean addMember( Principal user );

    public boolean removeMember( Principal user );

    public boolean isMember( Principal member );

    public Enumeration<? extends Principal> members();
}
