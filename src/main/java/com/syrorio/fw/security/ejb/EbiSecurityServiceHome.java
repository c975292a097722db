package com.syrorio.fw.security.ejb;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the SecurityService bean, looked up by the client delegate through the
 * service locator.
 */
public interface EbiSecurityServiceHome extends EJBHome
{
    /**
     * Takes no arguments; a failure comes back as CreateException or RemoteException.
     */
    EbiSecurityService create() throws CreateException, RemoteException;
}
