/*
 * Stands in for java.security.acl (removed from the JDK in Java 14; a java.* package cannot be
 * loaded from the class path). Same types and members; the importing lines point here.
 */
package stubs.java.security.acl;

public interface Permission
{
    public boolean equals( Object another );

    public String toString();
}
