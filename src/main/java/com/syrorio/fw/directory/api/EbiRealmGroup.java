package com.syrorio.fw.directory.api;

import java.security.Principal;
import stubs.java.security.acl.Group;
import java.util.Collection;
import java.util.Enumeration;

/**
 * A group of a realm, with its members and its place in the group hierarchy.
 */
public interface EbiRealmGroup extends EbiRealmPrincipal, Group
{
    Group getGroup();
    boolean addMember(Principal pal);
    boolean removeMember(Principal pal);
    boolean isMember(Principal pal);
    void setDynamicGroup(boolean b);
    boolean isDynamicGroup();
    /**
     * Members come as a raw Enumeration, while the parent, child and user lists are Collections.
     */
    Enumeration members();
    Collection getParentGroups();
    Collection getChildGroups();
    Collection getUserMembers();
}
