/*
 * Lists the remote operations over a realm's container tree: its root, a container's children and
 * descendants, a principal's parent and ancestor containers, lookups of a container or a user by a
 * dn string, and a descendant test. Each method except getName declares
 * EboUnrecoverableSystemException beside RemoteException.
 */
package com.syrorio.fw.directory.ejb;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.directory.api.EbiRealmContainer;
import com.syrorio.fw.directory.api.EbiRealmPrincipal;
import com.syrorio.fw.directory.api.EbiRealmUser;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import java.rmi.RemoteException;
import java.security.Principal;
import java.util.Collection;
import javax.ejb.EJBObject;

/**
 * Remote interface of the RealmContainerService bean. The client delegate creates it through
 * {@link EbiRealmContainerServiceHome} when it runs in remote mode and calls these methods on it.
 */
public interface EbiRealmContainerService extends EJBObject
{
    EbiRealmContainer getRootContainer(EbiContext context) throws EboUnrecoverableSystemException, RemoteException;
    /**
     * getChildren and getDescendants share the same argument list, recurse and supressFail
     * included, so a caller switching between them changes only the method name.
     */
    Collection getChildren(EbiContext context, EbiRealmContainer contnr, boolean recurse, boolean supressFail) throws EboUnrecoverableSystemException, RemoteException;
    Collection getDescendants(EbiContext context, EbiRealmContainer contnr, boolean recurse, boolean supressFail) throws EboUnrecoverableSystemException, RemoteException;
    EbiRealmContainer getParentContainer(EbiContext context, EbiRealmPrincipal principal) throws EboUnrecoverableSystemException, RemoteException;
    EbiRealmContainer getRealmContainer(EbiContext context, String dn) throws EboUnrecoverableSystemException, RemoteException;
    EbiRealmUser getRealmUser(EbiContext context, String dn) throws EboUnrecoverableSystemException, RemoteException;
    /**
     * isDescendant takes a plain Principal, while getParentContainer and getAncestorContainers
     * take an EbiRealmPrincipal.
     */
    boolean isDescendant(EbiContext context, EbiRealmContainer contnr, Principal princ) throws EboUnrecoverableSystemException, RemoteException;
    Collection getAncestorContainers(EbiContext context, EbiRealmPrincipal princ) throws EboUnrecoverableSystemException, RemoteException;
    String getName() throws RemoteException;
}
