package com.syrorio.wf.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface of the queue service, whose single no-argument create supplies no context, unlike
 * some other service homes.
 */
public interface EbiWorkflowQueueServiceHome extends EJBHome {
    /**
     * Create a session bean for the queue service.
     * 
     * @return EbiWorkflowQueueService - a reference to a newly created session bean.
     * @throws RemoteException
     *             a generic exception describing the failure that occurred.
     * @throws CreateException
     *             specifically describes a failure that occurred during the
     *             creation of the return.
     */
    public EbiWorkflowQueueService create() throws RemoteException, CreateException;

}
