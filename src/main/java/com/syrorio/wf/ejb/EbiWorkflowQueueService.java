package com.syrorio.wf.ejb;

import com.syrorio.fw.exception.EboException;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.client.EbiWorkitemDelegate;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

import org.w3c.dom.Document;

/**
 * The EbiWorkflowQueueService is a remote interface that defines the methods
 * available for a workflow engine to interact with a queue service implementation.
 * <p>
 * Interface:       EbiWorkflowQueueService
 * </p>
 * <p>
 * Description:     This interface defines methods available to remote clients which
 * 					are required for queue service functionality to be provided.  Methods
 *                  include returning worklists from the queue (well-formed XML),
 *                  returning and forwarding workitems, returning the name of the
 *                  manager of the queue service, reassigning work, removing work
 *                  from the queue, and managing the lifecycle of the queue service.
 * </p>
 */

public interface EbiWorkflowQueueService extends EJBObject {
    /**
     * Remote queue operations; every call may fail with RemoteException besides the queue's own
     * EboException.
     */
    public Document getWorklist(String userID) throws RemoteException, EboException;

    public Document getWorklist(EbiContext context) throws RemoteException, EboException;

    /**
     * The two flags select whether timer items and assigned items are included in the worklist.
     */
    public Document getWorklist(EbiContext context, boolean timers, boolean assigned) throws RemoteException, EboException;

    /**
     * maxTasks is a boxed Integer, so callers may pass null; how null is treated is left to the
     * implementation.
     */
    public Document getWorklist(String[] users, String taskName, Integer maxTasks, boolean isClaimed) throws RemoteException, EboException;

    public EbiWorkitemDelegate getWorkitem(String workitem) throws RemoteException, EboException;

    public EbiWorkitemDelegate getWorkitem(String workitem, EbiContext ctx) throws RemoteException, EboException;

    /**
     * Forward has overloads by workitem id, by delegate and by delegate with context; pick the one
     * matching what the caller holds.
     */
    public void forward(String workitem) throws RemoteException, EboException;

    public void forward(EbiWorkitemDelegate delegate) throws RemoteException, EboException;

    public void forward(EbiWorkitemDelegate delegate, EbiContext ctx) throws RemoteException, EboException;

    public EbiWorkitemDelegate getNextWorkitem(String worklist) throws RemoteException, EboException;

    public EbiWorkitemDelegate getNextWorkitem(EbiContext ctx) throws RemoteException, EboException;

    public String getManagerName() throws RemoteException;

    public void reassign(String worklist, String username) throws RemoteException, EboException;

    public void shutdownQueue() throws RemoteException, EboException;

    public void startQueue() throws RemoteException, EboException;

    public void suspendQueue() throws RemoteException, EboException;

    /**
     * The status is returned as a plain int code rather than a typed value.
     */
    public int getQueueStatus() throws RemoteException, EboException;

    public void removeWorkitem(String worklist, boolean immediate) throws RemoteException, EboException;
}
