package com.syrorio.fw.directory.ejb;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the RealmGroupService bean, looked up by the client delegate through the
 * service locator.
 */
public interface EbiRealmGroupServiceHome extends EJBHome
{
    /**
     * Bean creation failures surface as CreateException, and failures of the remote call surface
     * as RemoteException.
     */
    EbiRealmGroupService create() throws CreateException, RemoteException;
}
