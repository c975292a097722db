package com.syrorio.fw.directory.ejb;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the RealmContainerService bean, looked up by the client delegate through the
 * service locator.
 */
public interface EbiRealmContainerServiceHome extends EJBHome
{
    /**
     * Throws CreateException if the container cannot create the bean instance.
     */
    EbiRealmContainerService create() throws CreateException, RemoteException;
}
