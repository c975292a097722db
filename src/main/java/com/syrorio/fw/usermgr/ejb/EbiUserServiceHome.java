package com.syrorio.fw.usermgr.ejb;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the UserService bean, looked up by the client delegate through the
 * service locator.
 */
public interface EbiUserServiceHome extends EJBHome
{
    /**
     * Returns the remote UserService; failures arrive as the declared checked exceptions.
     */
    EbiUserService create() throws CreateException, RemoteException;
}
