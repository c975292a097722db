package com.syrorio.wf.client;

import com.syrorio.fw.api.EbiDelegate;
import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.exception.EboQueueException;
import com.syrorio.wf.exception.EboWorkitemException;

import org.w3c.dom.Document;

/**
 * This interface represents a delegate for the Queue Manager - this class will only be extended
 * or used by application clients.  It defines the "view" of a specified queue from within the
 * context of a tool such as the WorkSpace.
 *
 */
public interface EbiQueueDelegate extends EbiDelegate
{
	/**
	 * Get a workitem based on workitem ID.
	 *
	 * @param	workitemid	workitem ID
	 * @return	Workitem controller
	 * @throws  EboWorkitemException thrown if anything goes wrong during execution of the operation
	 */
	public abstract EbiWorkitemDelegate getWorkitem (String workitemid) throws EboWorkitemException;

	/**
	 * Get a workitem based on the workitem ID and the queue waiting - if the queue is not the same
	 * queue as the workitem is currently waiting on, then the queues are switched (at acquisition
	 * time) to the specified queue.
	 *
	 * @param	workitemid	workitem ID
	 * @param	qualifier	Qualifier for the operation
	 * @return	Workitem controller
	 * @throws   EboWorkitemException thrown if anything goes wrong during execution of the operation
	 */
	public abstract EbiWorkitemDelegate getWorkitem (String workitemid, EbiContext qualifier) throws EboWorkitemException,EboQueueException;

	/**
	 * Acquire the next available workitem based on the queue name and qualifier criteria.
	 *
	 * @param   qualifier	    Qualifier for the operation
	 * @return	Workitem controller
	 */
	public abstract EbiWorkitemDelegate getNextWorkitem (EbiContext qualifier);

	/**
	 * Acquire the next available workitem based on the queue name and qualifier criteria.
	 *
	 * @param   queueName	Name of the queue
	 * @return	Workitem controller
	 */
	public abstract EbiWorkitemDelegate getNextWorkitem (String queueName);

	/**
	 * Forward/complete the workitem represented by this delegate to the next location in the flow.
	 * This method is functionally equivalent to doing a setComplete - in this method the workitem
	 * may be complet without first having the workitem acquired locally so the fowrward will do
	 * whatever is necessary to:
	 *
	 * 1. Reacquire a deleaget controller for the specified workitem
	 * 2. Forward/complete the workitem
	 * 3. Cleanup and close the workitem delegate controller
	 *
	 * @param	workitemid	workitem ID
	 * @throws  EboWorkitemException thrown if anything goes wrong during execution of the operation
	 */
	public abstract void forward (String workitemid) throws EboWorkitemException;

	/**
	 * Forward/complete the workitem represented by this delegate to the next location in the flow
	 * using the context associated with the delegate itself.
	 */
	public abstract void forward (EbiWorkitemDelegate workitem);

	/**
	 * Forward/complete the workitem represented by this delegate to the next location in the flow
	 * using the context specified by the qualifier.  This requires the appropriate authorization in order
	 * for the operation to succeed.
	 */
	public abstract void forward (EbiWorkitemDelegate workitem, EbiContext qualifier);

	/**
	 * Get a worklist based on userId.
	 *
	 * @param userId	user ID
	 * @return	Document representing the worklist
	 * @throws   EboWorkitemException thrown if anything goes wrong during execution of the operation
	 */
	public abstract Document getWorklist (String userId) throws EboWorkitemException;

	/**
	 * Get a worklist based on the qualifier criteria.
	 *
	 * @param qualifier		Context qualifier for the operation
	 * @return	Document representing the worklist
	 * @throws   EboWorkitemException thrown if anything goes wrong during execution of the operation
	 */
	public abstract Document getWorklist (EbiContext qualifier) throws EboWorkitemException;

	/**
	 * Get a worklist based on the qualifier, including or excluding completed and/or hidden workitems.
	 *
	 * @param qualifier			Context qualifier for the operation
	 * @param	includeCompleted Indicates whether or not to include completed workitems in the search
	 * @param	includeHidden	 Indicates whether or not to include hidden workitems in the search
	 * @return	Document representing the worklist
	 * @throws   EboWorkitemException thrown if anything goes wrong during execution of the operation
	 */
	public abstract Document getWorklist (EbiContext qualifier, boolean includeCompleted, boolean includeHidden) throws EboWorkitemException;

	/**
	 * Get a worklist using different parameters.
	 *
	 * @param	queueNames	   A String array containing locations of interest
	 * @param	formatType	   Formatting option for the resulting xml
	 * @param	maxWorkitems   Maximum number of workitems to return
	 * @param	allWorkitems   Indicates if searching across all queues or only this one.
	 * @return	Document representing the worklist
	 * @throws   EboWorkitemException thrown if anything goes wrong during execution of the operation
	 */
	public abstract Document getWorklist (String[] queueNames, String formatType, Integer maxWorkitems, boolean allWorkitems) throws EboWorkitemException;

	/**
	 * Set the current status of the queue.
	 *
	 * @param	status	Definiong the queues current status.  Valid values are QUEUE_STATUS_[ RUNNING | SUSPENDED | SHUTDOWN ]
	 * @throws   EboQueueException thrown if anything goes wrong during execution of the operation
	 */
	public abstract void setQueueStatus(int status) throws EboQueueException;

	/**
	 * Start the queue.
	 *
	 * @param	None
	 * @throws   EboQueueException thrown if anything goes wrong during execution of the operation
	 */
	public abstract void startQueue() throws EboQueueException;

	/**
	 * Suspend the queue.
	 *
	 * @param	None
	 * @throws   EboQueueException thrown if anything goes wrong during execution of the operation
	 */
	public abstract void suspendQueue() throws EboQueueException;

	/**
	 * Shutdown the queue.
	 *
	 * @param	None
	 * @throws   EboQueueException thrown if anything goes wrong during execution of the operation
	 */
	public abstract void shutdownQueue() throws EboQueueException;

	/**
	 * Gets the current status of the queue.
	 *
	 * @param	None
	 * @return	int	the queues current status.
	 * @throws   EboQueueException thrown if anything goes wrong during execution of the operation
	 */
	public abstract int getQueueStatus() throws EboQueueException;

	/**
	 * Remove/purge workitem from queue.
	 *
	 * @param   workitemid			Workitem ID to remove
     * @param   recursive 			If true, remove all sub-workitems as well...
	 * @return	None
	 */
	public abstract void removeWorkitem(String workitemid, boolean recursive) throws EboQueueException;

	/**
	 * Reassign workitems to a user
	 * @param	workitemid		Workitem ID to be reassigned
	 * @param	assignToID		userID to assign workitem to
	 * @param	qualifier		Context for the operation
	 * @throws  EboQueueException  Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract void reassignWorkitem(String workitemid, String assignToID, EbiContext qualifier) throws EboQueueException;

	/**
	 * Queue status defines.
	 */
	public final static int QUEUE_STATUS_RUNNING   = 0;
	/**
	 * These values are the valid arguments to setQueueStatus and the values returned by
	 * getQueueStatus.
	 */
	public final static int QUEUE_STATUS_SUSPENDED = 1;
	public final static int QUEUE_STATUS_SHUTDOWN  = 2;
}
