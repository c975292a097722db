/*
 * Declares remote operations on user metadata. Callers can create a new meta object, read it with
 * or without a context, read it through getClonedUserMeta, and add, modify or remove it under a
 * context. All calls except getName may raise EboSecurityException and
 * EboUnrecoverableSystemException.
 */
package com.syrorio.fw.usermgr.ejb;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.usermgr.api.EbiUserMeta;
import java.rmi.RemoteException;
import javax.ejb.EJBObject;

/**
 * Remote interface of the UserMetaService bean. The client delegate creates it through
 * {@link EbiUserMetaServiceHome} when it runs in remote mode and calls these methods on it.
 */
public interface EbiUserMetaService extends EJBObject
{
    EbiUserMeta createUserMeta() throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    /**
     * getUserMeta is overloaded: this form takes no EbiContext, the next one does, and both return
     * the same type.
     */
    EbiUserMeta getUserMeta() throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    EbiUserMeta getUserMeta(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    EbiUserMeta getClonedUserMeta(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    boolean addUserMeta(EbiContext context, EbiUserMeta userData) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    boolean modifyUserMeta(EbiContext context, EbiUserMeta userData) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    boolean removeUserMeta(EbiContext context) throws EboUnrecoverableSystemException, EboSecurityException, RemoteException;
    String getName() throws RemoteException;
}
