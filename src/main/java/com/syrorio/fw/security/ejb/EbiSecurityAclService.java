/*
 * Declares the remote operations on access control lists, kept per object and named by an object
 * type and an object name, and usually narrowed to one permission. Callers can test or switch
 * restriction on an object, read, add or remove principals in its list, and read, add, modify, set
 * or remove a whole Acl. Every call except getName takes the caller's EbiContext. Every method
 * declares RemoteException, as an EJB remote interface requires. The methods that change lists or
 * restriction also declare EboSecurityException, while the three readers and getName do not.
 */
package com.syrorio.fw.security.ejb;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import java.rmi.RemoteException;
import java.security.Principal;
import stubs.java.security.acl.Acl;
import javax.ejb.EJBObject;

/**
 * Remote interface of the SecurityAclService bean. The client delegate creates it through
 * {@link EbiSecurityAclServiceHome} when it runs in remote mode and calls these methods on it.
 */
public interface EbiSecurityAclService extends EJBObject
{
    boolean checkRestrictedAccess(EbiContext context, String objectType, String objectName, String permission) throws EboUnrecoverableSystemException, RemoteException;
    boolean setRestrictedAccess(EbiContext context, String objectType, String objectName, String permission) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    boolean setUnRestrictedAccess(EbiContext context, String objectType, String objectName, String permission) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    Principal[] getPrincipalsFromAcl(EbiContext context, String objectType, String objectName, String permission) throws EboUnrecoverableSystemException, RemoteException;
    /**
     * The two addPrincipalsToAcl overloads differ only in how principals are passed: as Principal
     * objects, or as an array of names with a single principalType string for the whole array.
     */
    boolean addPrincipalsToAcl(EbiContext context, String objectType, String objectName, String permission, Principal[] principals) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    boolean addPrincipalsToAcl(EbiContext context, String objectType, String objectName, String permission, String[] principalNames, String principalType) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    /**
     * The removePrincipalsFromAcl overloads mirror the add pair above: Principal objects, or names
     * plus one principalType.
     */
    boolean removePrincipalsFromAcl(EbiContext context, String objectType, String objectName, String permission, Principal[] principals) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    boolean removePrincipalsFromAcl(EbiContext context, String objectType, String objectName, String permission, String[] principalNames, String principalType) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    boolean removePrincipalFromAcls(EbiContext context, String objectType, String objectName) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    boolean removeElementAclForPermission(EbiContext context, String objectType, String objectName, String permission, boolean allow) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    /**
     * The Acl type here comes from stubs.java.security.acl, not java.security.acl, and the same
     * type is what addAcl, modifyAcl and setAcl accept.
     */
    Acl getAcl(EbiContext context, String objectType, String objectName) throws EboUnrecoverableSystemException, RemoteException;
    boolean addAcl(EbiContext context, String objectType, String objectName, Acl acl) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    boolean modifyAcl(EbiContext context, String objectType, String objectName, Acl acl) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    boolean setAcl(EbiContext context, String objectType, String objectName, Acl acl) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    boolean removeAcl(EbiContext context, String objectType, String objectName) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    String getName() throws RemoteException;
}
