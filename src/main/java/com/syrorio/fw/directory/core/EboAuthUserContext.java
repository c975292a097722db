package com.syrorio.fw.directory.core;

import com.syrorio.fw.directory.api.EbiAuthUserContext;
import com.syrorio.fw.directory.api.EbiRealmContainer;
import com.syrorio.fw.directory.api.EbiRealmGroup;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

//============================================================

public class EboAuthUserContext implements EbiAuthUserContext, Serializable {

    /**
     * the groups and containers of the user as one combined list.
     */
    protected Collection m_principals;

    /**
     * lists collection of groups
     */
    protected Collection m_groups;

    /**
     * lists collection of containers
     */
    protected Collection m_containers;

    // ============================================================
    // Public Methods.
    // ============================================================

    // *******************************************
    /**
        * Accessor method for the groups and containers of this user.
        * The combined collection is built on first access.
        *
        * @return
        * A collection of the groups followed by the containers of this user.
    */
    public Collection getPrincipals() {

        // Built once, from the groups followed by the containers; later changes to the groups or
        // containers are not reflected, because the list is kept and never rebuilt.
        if ( m_principals == null ) {

            m_principals = new ArrayList();
            // Groups are added before containers, and this order is what equals and hashCode
            // compare.
            m_principals.addAll(getGroups());
            m_principals.addAll(getContainers());
        }
        return m_principals;

    } // getPrincipals

    // ********************************
    /**
     * Accessor method for all groups that this user belongs to.
     *
     * @return
     *    the collection of all groups this user belongs to
     */
    public Collection getGroups() {

        // Created lazily so callers always get a non-null, mutable collection that later additions
        // land in.
        if (m_groups == null) {
            m_groups = new ArrayList();
        }
        return m_groups;

    } // getGroups

    // ********************************
    /**
     * Accessor method for all containers that this user belongs to.
     *
     * @return
     *    the collection of all containers this user belongs to.
     */
    public Collection getContainers() {

        if (m_containers == null) {
            m_containers = new ArrayList();
        }

        return m_containers;

    } // getContainers

    // ********************************
    /**
     * Mutator method to set the collection of groups that represent the groups to which the user associated with this AuthUserContext must belong.
     * @param
     * <code>Collection</code>
     * A collection of groups to be set
     */
    public void setGroups( Collection gs ) {

        // The caller's collection is stored as given, with no copy, and it may be null; the
        // getters then replace a null with a new empty list.
        m_groups = gs;

    } // setGroups

    // ********************************
    /**
     * Mutator method to set the collection of containers that represent the containers that the user associated with this AuthUserContext must belong.
     * @param
     * <code>Collection</code>
     *
     * A collection of containers to be set
     */
    public void setContainers( Collection cs ) { m_containers = cs; }

    // ********************************
    /**
     * Find whether the user belongs to any group. If no groups are set this method will return 'false'.
     *
     * @return
     *    <code>true</code> if the user belongs to at least one group.
     */
    public boolean hasGroups() { return m_groups == null || m_groups.isEmpty()? false: true; }

    // ********************************
    /**
    * Find whether the user belongs to the specified group.
    *
    * @param
    *    <code>group</code>
    * The group to be checked.
    *
    * @return
    *    <code>true</code>
    * if the user belongs to the group.
    */
    public boolean hasGroup( EbiRealmGroup group ) {

        // Membership is decided by the collection's contains, so it depends on the element's
        // equals.
        return m_groups != null && m_groups.contains(group)? true: false;

    } // hasGroup

    // ********************************
    /**
    * Find whether the user belongs to any container. If no containers are set this method will return 'false'
    *
    * @return
    *    <code>true</code> if the user belongs to at least one container.
    */
    public boolean hasContainers() { return m_containers == null || m_containers.isEmpty()? false: true; }

    /**
     * Find whether the user belongs to the specified container.
     *
     * @param <code>container</code>
     *    The container to be checked.
     *
     * @return
     *    <code>true</code>
     * if the user belongs to the container.
     */
    public boolean hasContainer( EbiRealmContainer container ) {

        return m_containers != null && m_containers.contains( container )? true: false;

    } // hasContainer

    // ********************************
    /**
    * Find whether the user belongs to any groups or containers. If no groups nor containers are set this method will return 'false'.
    *
    * @return
    *    <code>true</code> if the user belongs to at least one group or container.
    */
    public boolean hasPrincipals() { return hasGroups() || hasContainers(); }

    // ********************************
    /**
    * Provides method for construction of a String array that contains the names of the principals. This method becomes useful when creating a Subject objects.
    *
    * @return
    *    A String[] array of the groups and then the containers that this user belongs to. Note that if this object has neither groups nor containers, then this method returns <code>null</code>.
    */
    public String[] getPrincipalNames() { return hasPrincipals()? getPrincipalNames( getPrincipals() ): null; }

    // ********************************
    /**
    * Provides method for construction of a String array that contains the names of the groups.
    *
    * @return
    *    A String[] array of the groups that this user belongs to in order of group sequence. Note that if this object has no groups, then this method returns <code>null</code>.
    */
    public String[] getGroupNames() { return hasGroups()? getPrincipalNames( getGroups() ): null; }

    // ********************************
    /**
    * Provides method for construction of a String array that contains the names of the containers.
    *
    * @return
    *    A String[] array of the containers that this user belongs to in order of container sequence.
    *    Note that if this object has no containers, then this method returns <code>null</code>.
    */
    public String[] getContainerNames() { return hasContainers()? getPrincipalNames( getContainers() ): null; }


    // ********************************
    /**
    * Provides method for construction of a String array that contains the names of the specified principals.
    *
    * @param
    *    <code>principals</code>
    * a collection of principals that implement the EbiRealmPrincipal interface, such as the value returned by the getContainers or getGroups methods of AuthUserContext
    *
    * @return
    *    A String[] array of the principal names in the order of the input collection, or <code>null</code> if the collection is empty.
    */
    protected String[] getPrincipalNames( Collection principals ) {

        String[]   names = null;

        // An empty collection gives null, not an empty array; a null collection would throw here,
        // but the public callers only pass lists that are non-null.
        if (!principals.isEmpty()) {

            // The array is sized before iterating, so the collection must not change during the
            // loop or the index will fall out of step with the size.
            names = new String[ principals.size() ];

            Iterator iter = principals.iterator();
            for (int i=0;iter.hasNext();i++) {

                // Every element must implement EbiRealmPrincipal; any other type throws
                // ClassCastException.
                EbiRealmPrincipal p = (EbiRealmPrincipal) iter.next();
                names[i] = p.getFullQualifiedName();
            }

        }

        return names;

    } // getPrincipalNames

    // ********************************
    /**
    * Hashcode based upon the principals for this authenticated user.
    *
    * @return
    *   a hashcode for this authenticated user
    */
    public int hashCode() {

        // Based on the cached principal list, so it stays consistent with equals, which compares
        // the same list in order.
        return this.getClass().getName().hashCode() + getPrincipals().hashCode();
    }

    //********************************
    /**
    * Compare this authenticated user against the specified object.
    * Returns true if the objects are the same.  Two AuthUserContext objects
    * are said to be the same if the principals in the collection match
    * the principals in the expected order.
    *
    * @param
    *    <code>o</code>
    * The object to be compared for equality with this object.
    *
    * @return
    * the result of the comparison of the two objects <code>true</code> if the objects are the same, <code>false</code> if the objects are <bold>not</bold> the same.
    */

    public boolean equals( Object o ) {

        boolean    fSame = false;

        if (o instanceof EboAuthUserContext) {

            EboAuthUserContext authCtx = (EboAuthUserContext) o;
            // An ordered list comparison: the same principals in a different order are not equal,
            // and a subclass instance can still match.
            if ( this.getPrincipals().equals(authCtx.getPrincipals())) {

                fSame = true;
            }
        }

        return fSame;
    }

    //********************************
    /**
    * Describes this context.
    *
    * @return
    * a description of the groups and containers of this user
    */
    public String toString() {

        StringBuffer     sb    = new StringBuffer();

        // Calling the getters here creates empty collections when none are set, so printing has a
        // side effect.
        sb.append( this.getClass().getName() ).append("; groups: [ ").append(getGroups()).append(" ]; containers: [ ").append(getContainers()).append(" ].");

        return sb.toString();
    }
}
