package com.syrorio.fw.usermgr.ejb;

import java.rmi.RemoteException;
import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the GroupPreferenceService bean, looked up by the client delegate through the
 * service locator.
 */
public interface EbiGroupPreferenceServiceHome extends EJBHome
{
    /**
     * Callers must handle CreateException as well as RemoteException before any service call.
     */
    EbiGroupPreferenceService create() throws CreateException, RemoteException;
}
