package com.syrorio.fw.directory.ejb;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the DirectoryService bean, looked up by the client delegate through the
 * service locator.
 */
public interface EbiDirectoryServiceHome extends EJBHome
{
    /**
     * Throws CreateException if the container cannot create the bean instance.
     */
    EbiDirectoryService create() throws CreateException, RemoteException;
}
