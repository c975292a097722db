package com.syrorio.wf.queue;

import com.syrorio.wf.api.EbiContext;
import com.syrorio.wf.api.EbiWorkitem;
import com.syrorio.wf.core.EbiQueueInfo;
import com.syrorio.wf.core.EboProcessRun;
import com.syrorio.wf.exception.EboAuditLoggerException;
import com.syrorio.wf.exception.EboQueueException;

import java.util.List;

/**
 * Queue of workitems: timers, claiming, reassignment, and the queue's run state.
 */
public interface EbiQueueDispatcher 
{
	/**
	 * Values returned by getQueueStatus.
	 */
	int STATUS_RUNNING 	= 0;
	int STATUS_SUSPENDED 	= 1;
	int STATUS_SHUTDOWN 	= 2;

    /**
     * Starts the timer for a workitem.
     * @param workitemId - the workitem id
     * @param timeout - workitem timeout
     */
	void startWorkitemTimer(String workitemId, Long timeout);
    
    /**
     * Stops the workitem timer
     * @param workitemId - the workitem id
     */
	void stopWorkitemTimer(String workitemId);

	/**
	 * Method workComplete.
	 * @param workitem
	 * @param ctx
	 * @throws EboQueueException
	 * @throws EboAuditLoggerException
	 */
	void workComplete(EbiWorkitem workitem, EbiContext ctx) throws EboQueueException, EboAuditLoggerException;

	/**
	 * Method terminateWork.
	 * @param servicename
	 * @param field
	 * @param workitems
	 */
	void terminateWork(String servicename, String field, List workitems);

	/**
	 * Method shutdownQueue.
	 * @throws EboQueueException
	 */
	void shutdownQueue() throws EboQueueException;
	
	/**
	 * Method suspendQueue.
	 * @throws EboQueueException
	 */
	void suspendQueue() throws EboQueueException;

	/**
	 * Method startQueue.
	 * @throws EboQueueException
	 */
	void startQueue() throws EboQueueException;

	/**
	 * @return
	 * EbiQueueDispatcher.STATUS_RUNNING or EbiQueueDispatcher.STATUS_SUSPENDED or EbiQueueDispatcher.STATUS_SHUTDOWN
	 */
	int getQueueStatus();

	/**
	 * Method getWork.
	 * @param addressee
	 * @param queueType
	 * @param maxItems
	 * @param claimIfNotAutoClaim
	 * @return List
	 */
    List getWork(String addressee[], String queueType, Integer maxItems, boolean claimIfNotAutoClaim)  throws EboQueueException;
    /**
     * Besides the four-argument form, this one chooses whether assigned and unclaimed items are
     * included.
     */
    List getWork(String addressee[], String queueType, Integer maxItems, boolean claimIfNotAutoClaim,
    			 boolean includeAssigned, boolean includeUnclaimed)  throws EboQueueException;

	/**
	 * Method getWorkitem.
	 * @param workitemId
	 * @return EbiWorkitem
	 */
	EbiWorkitem getWorkitem(String workitemId);

	/**
	 * Method reassign.
	 * @param workitemId
	 * @param addressee
	 */
	void reassign(String workitemId, String addressee) throws EboQueueException;

	/**
	 * Claims the work described by the given queue info.
	 */
	void claimWork(EbiQueueInfo ebiQueueInfo);

	/**
	 * claimAutomatically controls whether the removed item is claimed as part of removal.
	 */
	void removeWorkitem(String workitemId, boolean claimAutomatically);

	/**
	 * Method getAddressee.
	 * @param workitemId
	 * @return String
	 */
	String getAddressee(String workitemId) throws EboQueueException;
	/**
	 * Type of the addressee returned by getAddressee for the same workitem.
	 */
	String getAddresseeType(String workitemId) throws EboQueueException;

	/**
	 * Method getActivityClients.
	 * @param processRun
	 * @return List
	 */
	List getActivityClients(EboProcessRun processRun) throws EboQueueException;
	/**
	 * Looks up activity clients by client name, not by process run.
	 */
	List getActivityClients(String activityClientName) throws EboQueueException;

	/**
	 * Returns a Boolean object, not a primitive.
	 */
	Boolean isTrusted(String clientname) throws EboQueueException;
}
