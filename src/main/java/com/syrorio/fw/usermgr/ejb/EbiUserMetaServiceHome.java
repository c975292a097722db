package com.syrorio.fw.usermgr.ejb;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the UserMetaService bean, looked up by the client delegate through the
 * service locator.
 */
public interface EbiUserMetaServiceHome extends EJBHome
{
    /**
     * Throws CreateException when the container cannot create the bean instance.
     */
    EbiUserMetaService create() throws CreateException, RemoteException;
}
