/*
 * Declares the remote access checks. These ask whether a user holds an access right on an element,
 * either for the caller or for a given Principal, and the bulk forms check an array of children
 * against an array of security resources and return a BitSet. The interface also answers role
 * questions, flushes a role cache either whole or for one role, and lists the inaccessible
 * elements for an access level.
 */
package com.syrorio.fw.security.ejb;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import java.rmi.RemoteException;
import java.security.Principal;
import java.util.BitSet;
import java.util.Collection;
import javax.ejb.EJBObject;

/**
 * Remote interface of the SecurityService bean. The client delegate creates it through
 * {@link EbiSecurityServiceHome} when it runs in remote mode and calls these methods on it.
 */
public interface EbiSecurityService extends EJBObject
{
    boolean userHasAccessRight(EbiContext ctx, String element, String accessScope, String securityResource) throws EboUnrecoverableSystemException, RemoteException;
    boolean userHasAccessRight(EbiContext ctx, Principal usr, String element, String accessScope, String securityResource) throws EboUnrecoverableSystemException, RemoteException;
    /**
     * Here children and securityResource are both arrays, while accessScope stays a single value
     * for the whole batch.
     */
    BitSet userHasAccessRights(EbiContext ctx, String[] children, String accessScope, String[] securityResource) throws EboUnrecoverableSystemException, RemoteException;
    BitSet userHasAccessRights(EbiContext ctx, Principal usr, String[] children, String accessScope, String[] securityResource) throws EboUnrecoverableSystemException, RemoteException;
    String getName() throws RemoteException;
    boolean isUserInRole(EbiContext ctx, String role) throws EboUnrecoverableSystemException, RemoteException;
    boolean isUserInRoles(EbiContext ctx, String[] roles) throws EboUnrecoverableSystemException, RemoteException;
    boolean isRole(EbiContext ctx, String role) throws EboUnrecoverableSystemException, RemoteException;
    /**
     * Neither flushRoleCache overload takes a context or declares EboUnrecoverableSystemException;
     * they declare only RemoteException.
     */
    void flushRoleCache() throws RemoteException;
    void flushRoleCache(String role) throws RemoteException;
    Collection getInaccessibleElements(EbiContext ctx, String accessLevel, String[] element) throws EboUnrecoverableSystemException, RemoteException;
}
