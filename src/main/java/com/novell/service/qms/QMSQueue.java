package com.novell.service.qms;

import com.novell.service.jncp.NSIException;

import java.util.Enumeration;

//--- QMSQueue Interface ---------------------------------------------------------

/**
 * Provides methods and constants for working with queues.
 * <p>
 * Queues are used by Novell Queue Management System to maintain an ordered list of jobs to be processed.
 * The Novell Queue Management System maintains two types of queues, client and server, to support the
 * movement of work requests from specific clients to specific servers.
 * <p><b>Client Queues:</b></p>
 * <p>Applications reside on clients and request services from servers by placing work requests into client
 * queues. Currently, all queues are client queues.</p>
 * <p>
 * Clients receive an ordered list of client queues from the
 * <code>{@link com.novell.service.qms.QMS#find(String,String) QMS.find()}</code> method. Clients submit jobs to queues
 * using the <code>qms.createJob()</code> method, which returns a handle to the newly submitted job. A Print
 * Services application can interrogate the job's properties or the queues properties, or use a job entry
 * stream to specify the data that appears in the job entry.
 * <p><b>Server Queues:</b></p>
 * <p>A server queue contains jobs that are waiting for service. After servers have submitted server queue
 * jobs to a queue, jobs are distributed to available servers in the queue's service set according to the
 * distribution policy defined by the server queue. Any queue cluster server that is listed in the queue's
 * service set must be able to service jobs in the queue to which it is attached. A client queue can be
 * serviced by clients or by servers.</p>
 * <p>
 * When servers are attached to a server queue and a job is submitted to the queue, the Queue Management services
 * notifies the servers that a job is available. The servers obtain the queue properties and determine whether
 * the job entry can be serviced; if so, the servers use the job entry properties to connect to the client
 * requesting service.
 * 
 * @see com.novell.service.qms.QMS
 */
public interface QMSQueue
{
    /**
     * Hold jobs.
     * <p>
     * When set, client applications cannot submit jobs to the queue.
     * <p>
     * A client write to a queue fails if the Hold Jobs flag is set. If an application neglects to check the
     * flags before it attempts to submit a job, the submit fails. The value is set to 0x0001.
     */
    int QS_CANT_ADD_JOBS = 0x0001;
    
    /**
     * Halt servers.
     * <p>
     * When set, servers that are attached to a queue can no longer service the queue.
     * <p>
     * Servers should only read queue properties when they are attached to the queue; they cannot become
     * attached if this flag is set. Servers send jobs back to Novell Queue Management System only when
     * they are attached to the queue and when the queue is not marked Open. The value is set to 0x0002.
     */
    int QS_SERVERS_CANT_ATTACH = 0x0002;
	
    /**
     * Halt job service.
     * <p>
     * After being set, this flag causes attached servers to detach from the queue and refuse to attach to
     * the queue. A client that is attached to the queue is not affected until it detaches.
     * <p>
     * Servers should only read queue properties when they are attached to the queue; they cannot become
     * attached if this flag is set. Servers send jobs back to Novell Queue Management System only when they
     * are attached to the queue and when the queue is not marked Open. The value is set to 0x0004.
     */
    int QS_CANT_SERVICE_JOBS = 0x0004;
	
    /**
     * Print queue type.
     * <p>
     * The type of queue serviced from print queues is 3. If a queue is designated for output to a printer,
     * a Window printer driver enters the data into the print queue; a print queue server attached to the
     * queue services it. A print queue can be serviced from a client or a server.
     */
    int OT_PRINT_QUEUE = 3;
    
    /**
     * Archive queue type.
     * <p>
     * The type of queue serviced from archive queues is 8. An archive queue can be serviced from a client
     * or a server; the NetWare Backup Tape server services the spool queue.
     */
    int OT_ARCHIVE_QUEUE = 8;

    /**
     * Batch Job queue type.
     * <p>
     * The type of queue serviced from Batch Job queues is 10. A Batch Job queue can be serviced from a
     * client or a server.
     */
    int OT_JOB_QUEUE = 10;
	
	/**
	 * Creates a queue entry.
	 * <p>
	 * The job entry ID and creation date and time are determined by the system and are attached to the
	 * queue entry. All other properties must be set after the queue entry is created with the
	 * <code>createJob(int)</code> method.
	 * 
	 * @return A new queue entry with system-defined values set.
	 */
	QMSJob createJob();
	
    /**
     * Creates a job entry with the specified system-defined values.
     * <p>
     * Changes to the queue jobID are ignored: Queue job IDs are always assigned when a job entry is opened,
     * and are unique in the cluster.
     * 
     * @param jobID - The job ID for the new job entry.
     * 
     * @return A new job entry object with the specified Job ID.
     */
    QMSJob createJob(int jobID);
	
	/**
	 * Returns the Service ID of the queue, a 32-bit quantity uniquely identifying this queue within its
	 * cluster of servers.
	 * 
	 * @return The 32-bit integer value representing the Service ID of the queue.
	 */
	int getID();
	
	/**
	 * Reads the current state of the queue's flags.
	 * <p>
	 * This is a bitfield that controls the flow of jobs from clients to servers, and to servers controlling physical devices.
	 * 
	 * @return The queue's current state.
	 * @exception NSIException[NO_QUEUE_RIGHTS] - The application does not have rights to examine the targeted
	 * queue.
	 * @see #QS_CANT_ADD_JOBS
	 * @see #QS_SERVERS_CANT_ATTACH
	 * @see #QS_CANT_SERVICE_JOBS
	 */
	int getState() throws NSIException;
	
	/**
	 * Creates an enumeration of queue job entries for the jobs in the client's queue.
	 * <p>
	 * Job entries are delivered in queue order, starting at the job in position 1. You must use a job entry
	 * method to obtain the attributes of a job.
	 * 
     * @return An enumeration of queue job entries for the jobs in the client's queue.
     * @see QMSJob
	 */
	Enumeration listJobs();
	
	/**
	 * Change the state of the queue in the Novell Queue Management System cluster.
	 * <p>
	 * The client's reference to the queue is used to identify the queue instance in the cluster.
	 * 
	 * @param newQueueState - The new state of the queue. See <code>{@link #getState()}</code>
	 * @exception NSIException[NO_QUEUE_RIGHTS] - Queue rights denied by Novell Directory Services.
	 * @see #getState()
	 */
	void setState(int newQueueState) throws NSIException;
	
} /* interface QMSQueue */
