package com.syrorio.wf.client;

import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.exception.EboQueueException;
import com.syrorio.wf.exception.EboWorkitemException;

import org.w3c.dom.Document;

/**
 * This interface defines a queue client manager which can be used directly by client applications.
 *
 */
public interface EbiQueueManager
{
	/**
	 * Get a worklist based on the qualifier criteria.
	 *
	 * @param qualifier		Context qualifier for the operation
	 * @return	Document in XML format representing the worklist with the default format
	 * @throws  EboQueueException  Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract Document getWorklist (EbiContext qualifier) throws EboQueueException;

	/**
	 * Get a worklist based on the qualifier, including or excluding completed and/or hidden workitems.
	 *
	 * @param qualifier			Context qualifier for the operation
	 * @param	includeCompleted Indicates whether or not to include completed workitems in the search
	 * @param	includeHidden	 Indicates whether or not to include hidden workitems in the search
	 * @return	Document in XML format representing the worklist with the default format.
	 * @throws EboQueueException Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract Document getWorklist (EbiContext qualifier, boolean includeCompleted, boolean includeHidden) throws EboQueueException;

	/**
	 * Get a worklist based on the userid.
	 *
	 * @param	in_userId		The target userid for the operation
	 * @return	Document in XML format representing the worklist with the default format
	 * @throws  EboQueueException  Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract Document getWorklist (String in_userId) throws EboQueueException;

	/**
	 * Get a worklist based on the parameters held within the string array.
	 *
	 * @param	in_names	   A String array containing locations of interest
	 * @param	in_formatType  Formatting option for the resulting xml
	 * @param	in_maxworkitems Maximum number of workitems to return
	 * @param	in_allworkitems Indicates if searching across all queues or only this one.
	 * @return	Document in XML format representing the worklist with the default format
	 * @throws  EboQueueException  Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract Document getWorklist (String[] in_names, String in_formatType, Integer in_maxworkitems, boolean in_allworkitems) throws EboQueueException;

	/**
	 * Get a workitem based on the workitemid and a qualifier value - this can be used as a shortcut to perform the getWorkitem
	 * function outside of a queue implementation.
	 *
	 * @param	workitemid	Workitem ID
	 * @param	qualifierValue	Qualifier value for the operation
	 * @return	EbiWorkitemDelegate
	 * @throws  EboQueueException  Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract EbiWorkitemDelegate getWorkitem (String workitemid, String qualifierValue) throws EboQueueException;

	/**
	 * Get a workitem based on the qualifier and workitemid - this can be used as a shortcut to perform the getWorkitem
	 * function outside of a queue implementation.
	 *
	 * @param	workitemid	Workitem ID
     * @param	qualifier	Context qualifier for the operation
     * @param	qualifierValue	Qualifier value for the operation
	 * @return	EbiWorkitemDelegate
	 * @throws  EboQueueException  Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract EbiWorkitemDelegate getWorkitem (String workitemid, EbiContext qualifier, String qualifierValue) throws EboQueueException;

	/**
	 * Get the next workitem from the specifed queue.
	 *
	 * @param	queueName	Name of the queue
	 * @return	the Workitem delegate
	 * @throws   EboQueueException		 Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract EbiWorkitemDelegate getNextWorkitem(String queueName, String qualifierValue) throws EboQueueException;

	/**
	 * Get next workitem in the queue that meets the specified criteria.  The qualifier should have either a Role,
	 * Group or User specified to use this option.
	 *
	 * @param	qualifier	Context qualifier for the operation
	 * @return	the Workitem delegate
	 * @throws   EboQueueException		Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract EbiWorkitemDelegate getNextWorkitem(EbiContext qualifier, String qualifierValue) throws EboQueueException;

	/**
	 * Forward/complete workitem and perform all necessary cleanup steps for the
	 * supplied workitem.
	 *
	 * @param	workitemid	the workitem to forward
	 * @throws   EboQueueException		Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract void forward(String workitemid) throws EboQueueException;

	/**
	 * Forward/complete workitem and perform all necessary cleanup steps for the
	 * supplied workitem.
	 *
	 * @param	workitem	the workitem to forward
     * @param	qualifier	Context qualifier for the operation
	 * @throws   EboQueueException   Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract void forward(EbiWorkitemDelegate workitem, EbiContext qualifier) throws EboQueueException;

	/**
	 * Get the name of the Manager
	 * @param	None
	 * @return	Name of the manager
	 * @throws  EboWorkitemException   Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract String getManagerName() throws EboWorkitemException;

	/**
	 * Re-assign workitem to a different user.
	 * @param	workitemid	Workitem ID
     * @param	targetUser  The target userID
	 * @throws	EboQueueException
	 */
	public abstract void reassign(String workitemid, String targetUser) throws EboQueueException;

	/**
	 * Shutdown and stop the queue from processing workitems.
	 * @param	None
	 * @throws	EboQueueException
	 */
	public abstract void shutdownQueue() throws EboQueueException;

	/**
	 * Suspend the queue from acquiring workitems. This will still all services to unsuspend the workitem.
	 * @param	None
	 * @throws	EboQueueException
	 */
	public abstract void suspendQueue() throws EboQueueException;

	/**
	 * Start the queue. Allow to start and post workitems.
	 * @param	None
	 * @throws	EboQueueException
	 */
	public abstract void startQueue() throws EboQueueException;

	/**
	 * Get current status of the queue.
	 * @param	None
	 * @return queue status
	 * @throws	EboQueueException
	 */
	public abstract int getQueueStatus() throws EboQueueException;

	/**
	 * Remove a workitem from the queue.
	 * @param workitemid				Workitem ID
     * @param recursive					(boolean) Remove all sub-workitems if there are any
	 * @throws EboQueueException        Thrown if anything goes wrong during execution of the operation.
	 */
	public abstract void removeWorkitem(String workitemid, boolean recursive) throws EboQueueException;
}
