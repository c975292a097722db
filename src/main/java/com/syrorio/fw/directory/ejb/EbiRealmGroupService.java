/*
 * Lists the remote operations on one group of a realm: adding, removing and testing members, the
 * dynamic-group flag, and listing members, parent groups, child groups and user members.
 * Membership calls come in pairs, one taking an EbiRealmUser and one a plain Principal, and each
 * returns a boolean. Every method except getName declares EboException beside RemoteException.
 */
package com.syrorio.fw.directory.ejb;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.api.EbiRealmGroup;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.exception.EboException;
import java.rmi.RemoteException;
import java.security.Principal;
import java.util.Collection;
import java.util.Enumeration;
import javax.ejb.EJBObject;

/**
 * Remote interface of the RealmGroupService bean. The client delegate creates it through
 * {@link EbiRealmGroupServiceHome} when it runs in remote mode and calls these methods on it.
 */
public interface EbiRealmGroupService extends EJBObject
{
    boolean addMember(EbiContext context, EbiRealmGroup group, EbiRealmUser user) throws EboException, RemoteException;
    boolean addMember(EbiContext context, EbiRealmGroup group, Principal print) throws EboException, RemoteException;
    boolean removeMember(EbiContext context, EbiRealmGroup group, EbiRealmUser user) throws EboException, RemoteException;
    boolean removeMember(EbiContext context, EbiRealmGroup group, Principal princ) throws EboException, RemoteException;
    boolean isMember(EbiContext context, EbiRealmGroup group, EbiRealmUser user) throws EboException, RemoteException;
    void setDynamicGroup(EbiContext context, EbiRealmGroup group, boolean dyn) throws EboException, RemoteException;
    boolean isDynamicGroup(EbiContext context, EbiRealmGroup group) throws EboException, RemoteException;
    boolean isMember(EbiContext context, EbiRealmGroup group, Principal princ) throws EboException, RemoteException;
    /**
     * members returns an Enumeration, while the three listings below it return Collections, so
     * callers iterate the two kinds differently.
     */
    Enumeration members(EbiContext context, EbiRealmGroup group) throws EboException, RemoteException;
    Collection getParentGroups(EbiContext context, EbiRealmGroup group) throws EboException, RemoteException;
    Collection getChildGroups(EbiContext context, EbiRealmGroup group) throws EboException, RemoteException;
    Collection getUserMembers(EbiContext context, EbiRealmGroup group) throws EboException, RemoteException;
    String getName() throws RemoteException;
}
