package com.syrorio.fw.security.ejb;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the SecurityAclService bean, looked up by the client delegate through the
 * service locator.
 */
public interface EbiSecurityAclServiceHome extends EJBHome
{
    /**
     * Takes no arguments; a failure to create comes back as CreateException or RemoteException.
     */
    EbiSecurityAclService create() throws CreateException, RemoteException;
}
