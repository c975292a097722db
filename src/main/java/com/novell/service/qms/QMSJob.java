package com.novell.service.qms;

import com.novell.service.jncp.NSIException;

import java.io.IOException;
import java.util.Date;

//--- QMSJob Interface -----------------------------------------------------------

/**
 * Provides methods and constants for working with jobs that have been submitted to the Novell Queue
 * Management System.
 * <p>
 * Jobs are the units of work that are submitted to servers for processing. Queues are used by the Novell
 * Queue Management System to maintain an ordered list of jobs to be processed. Queues and jobs are
 * represented by <code>QMSQueue</code> objects and QMSJob objects, respectively.
 * 
 * @see QMSOutputStream
 * @see QMSQueue
 * @see QMS 
 */
public interface QMSJob
{
    /**
     * Auto start flag.
     * <p>
     * When you call the <code>submit()</code> method, Novell Queue Management System queues the job so that
     * the job is automatically made active on the target service, even if that service is marked closed.
     * <p>
     * The job remains in <em>held</em> mode until the state on the target service is opened.
     * <p>
     * This value is set to 0x08.
     */
	int QF_AUTO_START = 0x08;

    /**
     * Entry restart flag.
     * <p>
     * If set, Novell Queue Management System copies this job when a target service fails. When the target
     * service has been reloaded, the job is automatically placed in the queue and serviced.
     * <p>
     * The value is set to 0x10.
     */
    int QF_ENTRY_RESTART = 0x10;

    /**
     * Queue entry open.
     * <p>
     * If this flag is set, Novell Queue Management System holds all new additions to a target service queue
     * until the job that has been abnormally detached from the target service is reattached. This keeps all
     * other jobs on hold until the late job is retargeted.
     * <p>
     * This value is set to 0x20.
     */
    int QF_ENTRY_OPEN = 0x20;

    /**
     * User hold flag.
     * <p>
     * When set, the target service does not process the job until the user clears this flag.
     * <p>
     * This value is set to 0x40.
     */
    int QF_USER_HOLD = 0x40;

    /**
     * Operator hold flag.
     * <p>
     * When set, the target service does not process the job until an operator clears this flag.
     * <p>
     * This value is set to 0X80.
     */
    int QF_OPERATOR_HOLD = 0x80;

	/**
	 * Job already open.
	 * <p>
	 * An application cannot read and update information for the same job in a client queue at the same time.
	 */
	int JOB_ALREADY_OPEN = 0x882B;
	
	/**
	 * Cancels the job.
	 * <p>
	 * When an application cancels a job, the job is destroyed in the server and in the Novell Queue Management
	 * System. The job remains open in the QMS of any other servers.
	 * <p>
	 * <b>Note</b>: Jobs are automatically canceled after they have been submitted to a server through the
	 * <code>submit()</code> method. You do not need to use this method to cancel jobs before using the
	 * <code>submit()</code> method.
	 * 
	 * @exception NSIException[NOT_LOGGED_IN] - The caller is not logged in to a server.
	 * @exception NSIException[NO_QUEUE_RIGHTS] - The caller does not have Queue rights.
	 * @exception NSIException[BINDERY_FAILURE] - The caller does not have the Read and Write properties of
	 * the Job object for the server's bindery.
	 * @exception NSIException[CANT_MODIFY_IN_OPEN_QUEUE] - A client application is attached to the queue.
	 * @exception NSIException[JOB_ACCESS_ERROR] - The job was already written to the server. An application
	 * can cancel a job only before the job is written to a server.
	 * @exception IOException - An I/O error occurred.
	 */
	void cancel() throws IOException, NSIException;
	
    /**
     * Returns the client's connection number.
     * 
     * @return The client's connection number.
     */
    int getClientID();
	
    /**
     * Obtains client information saved by an application.
     * <p>
     * The information is saved in the server's connection record area until the job entry is serviced. The
     * format and purpose of this data is defined by the client application.
     * 
     * @return Information contained in the client's connection record area, or a zero-length byte array
     * if no information exists.
     */
    byte[] getClientRecordArea();
	
    /**
     * Returns the client's connection number.
     * 
     * @return The client's connection number.
     */
    int getClientStation();
	
    /**
     * Obtains the client's task number.
     * 
     * @return The client's task number.
     */
    int getClientTask();
	
    /**
     * Returns the flags that determine how the job entry is handled before being read for servicing by the
     * target server.
     * 
     * @see #QF_AUTO_START
     * @see #QF_ENTRY_RESTART
     * @see #QF_ENTRY_OPEN
     * @see #QF_USER_HOLD
     * @see #QF_OPERATOR_HOLD
     *
     * @return A bitfield that contains one or more of the constants listed in the above list.
     */
	int getControlFlags();
	
    /**
     * Returns the job entry's text description.
     * 
     * @return The job entry's text description.
     */
	String getDescription();
	
    /**
     * Returns the Date/Time stamp of the job.
     * <p>
     * The time and date are placed on the job entry structure by the server when the job is submitted.
     * 
     * @return The Date/Time stamp of the job.
     */
	Date getEntryTime();
	
    /**
     * Obtains the job's file name.
     * 
     * @return The array containing a card8 (octet string), giving the name of the print file connected
     * with the job.
     */
	byte[] getFileName();
	
    /**
     * Returns the Job entry ID that identifies the job within a Novell Queue Management System cluster.
     * 
     * @return The 9-digit job entry ID.
     */
	int getID();
	
    /**
     * Returns the job's order in the target queue. Position 1 is first in the queue.
     * 
     * @return The job's ordinal position in the target queue.
     * @exception NSIException[INVALID_JOB_NUM] - The job could not be found.
     * @exception NSIException[NO_QUEUE_RIGHTS] - The caller does not have Queue rights.
     * @exception NSIException[BINDERY_FAILURE] - The caller does not have the Read and Write properties of
     * the Job object for the server's bindery.
     */
	int getPosition() throws NSIException;
	
    /**
     * Returns the job entry's ServiceID of the server that is currently processing the job.
     * 
     * @return The job entry's ServiceID of the server that is currently processing the job.
     */
	int getServicingServerID();
	
    /**
     * Returns the job entry's Client Connection number of the server that is currently processing the job.
     * 
     * @return The job entry's Client Connection number of the server that is currently processing the job.
     */
	int getServicingServerStation();
	
    /**
     * Returns the job entry's Client Task number of the server that is currently processing the job.
     * 
     * @return The job entry's Client Task number of the server that is currently processing the job.
     */
	int getServicingServerTask();
	
    /**
     * Returns the Date/Time stamp of the time when the job should be serviced.
     * <p>
     * If <code>getTargetExecutionTime()</code> returns a <code>null</code> reference, then the job is serviced as soon
     * as the target server is ready to process the job.
     * 
     * @return The Date/Time stamp of the time the job should be serviced. Returns <code>null</code> if the job
     * does not have a target execution time set.
     */
	Date getTargetExecutionTime();
	
    /**
     * Returns the Service ID of the server that will process the queue entry, or -1 if any server may
     * process the entry.
     * 
     * @return The Service ID of a server on which the job can be processed.
     */	
	int getTargetServerID();
	
    /**
     * Returns an integer value that identifies the server resources that can be used to process the job.
     * 
     * @return An integer value identifying the server resources that can be used to process the job.
     */
	int getType();
	
    /**
     * Stores information at the client connection for servicing of the job. The format and purpose of this
     * data is defined by the client application.
     * <p>
     * The client application current connection number maps directly to the connection number of the
     * connection record area. The clientRecordArea is 152 bytes in size.
     *<p>
     * This method can be used only when the job is in a client's queue. You cannot modify the clientRecordArea
     * after the job is submitted.
     * 
	 * @param clientRecordArea - An array of bytes to store in the client's Connection Record Area.
	 * 
	 * @exception NSIException[INVENTORY_FULL] - All available resources have been exhausted.
	 * @exception NSIException[JOB_ALREADY_OPEN] - The file is already open by another client attached to the
	 * queue.
	 * @exception NSIException[BINDERY_FAILURE] - The caller does not have the Read and Write properties of
	 * the Job object for the server's bindery.
	 * @exception NSIException[CANT_MODIFY_IN_OPEN_QUEUE] - A client is attached to the queue.
	 * @exception NSIException[JOB_ACCESS_ERROR] - The job was already written to the server. An application
	 * can only cancel a job before the job is written to the server.
     */
	void setClientRecordArea(byte[] clientRecordArea) throws NSIException;
	
    /**
     * Replaces the job entry's job control flag bits. Once a job is placed in the job queue, the user may
     * change only the values of the QF_USER_HOLD and QF_OPERATOR_HOLD flags.
     * 
	 * @param controlFlags - The Control Flags value.
	 * 
	 * @see #QF_AUTO_START
	 * @see #QF_ENTRY_RESTART
	 * @see #QF_ENTRY_OPEN
	 * @see #QF_USER_HOLD
	 * @see #QF_OPERATOR_HOLD
	 * 
	 * @exception NSIException[INVENTORY_FULL] - All available resources have been exhausted.
	 * @exception NSIException[JOB_ALREADY_OPEN] - The file is already open by another client attached to the
	 * queue.
	 * @exception NSIException[BINDERY_FAILURE] - The caller does not have the Read and Write properties of
	 * the Job object for the server's bindery.
	 * @exception NSIException[CANT_MODIFY_IN_OPEN_QUEUE] - A client is attached to the queue.
	 * @exception NSIException[JOB_ACCESS_ERROR] - The job was already written to the server. An application
	 * can only cancel a job before the job is written to the server.
     */
	void setControlFlags(int controlFlags) throws NSIException;
	
    /**
     * Provides a text description of the job by changing the description of the job entry. The description
     * can be no longer than 63 characters.
     * 
	 * @param description - The new job entry description. 
	 * 
	 * @exception NSIException[INVENTORY_FULL] - All available resources have been exhausted.
     * 
	 * @exception NSIException[JOB_ALREADY_OPEN] - The file is already open by
	 * another client attached to the queue.
	 * @exception NSIException[BINDERY_FAILURE] - The caller does not have the
	 * Read and Write properties of the Job object for the server's bindery.
	 * @exception NSIException[CANT_MODIFY_IN_OPEN_QUEUE] - A client is
	 * attached to the queue.
	 * @exception NSIException[JOB_ACCESS_ERROR] - The job was already written
	 * to the server. An application can only cancel a job before the job is
	 * written to the server.
     */
	void setDescription(String description) throws NSIException;
	
    /**
     * Sets the position of the job in the target queue.
     * <p>
     * Setting the job's position to 0 terminates it from the queue.
     * 
	 * @param jobPosition - The new ordinal position of the job in the target queue.  Zero is a valid value
	 * to terminate the job from the queue.
	 *      
	 * @exception NSIException[NO_QUEUE_RIGHTS] - User does not have object rights to this operation.
	 * @exception NSIException[CANT_CHANGE_JOB_POS] - There is a client (file)
	 * attached to the queue and the job cannot be moved from the open queue.
     */
	void setPosition(int jobPosition) throws NSIException;
	
    /**
     * Changes the job execution time.
     * <p>
     * When the target server is ready to begin processing jobs, this setting causes the job entry to be
     * placed at the end of a series of jobs that have the same target execution time. Setting the target
     * execution time as null causes the queue server to process the job from the queue as soon as possible.
     * The target execution time is identical to the job entry time, as defined by the <code>getEntryTime()</code>
     * method.
     * 
	 * @param targetExecutionTime - The Date/Time stamp of the new execution time of the job. A finite value
	 * sets the time at which the target server begins processing the job. A null
	 * value indicates that the job should be processed as soon as possible.
	 * 
	 * @exception NSIException[INVENTORY_FULL] - All available resources have been exhausted.
     * 
	 * @exception NSIException[JOB_ALREADY_OPEN] - The file is already open by another client attached to the
	 * queue.
	 * @exception NSIException[BINDERY_FAILURE] - The caller does not have the Read and Write properties of
	 * the Job object for the server's bindery.
	 * @exception NSIException[CANT_MODIFY_IN_OPEN_QUEUE] - A client is
	 * attached to the queue.
	 * @exception NSIException[JOB_ACCESS_ERROR] - The job was already written
	 * to the server. An application can only cancel a job before the job is
	 * written to the server.
     */
	void setTargetExecutionTime(Date targetExecutionTime) throws NSIException;
	
    /**
     * Assigns a job to receive service on a given target server. If the job's target server is set to -1,
     * any server in the queue cluster can service the job.
     * 
     *<p>
     * If a job has already been submitted, it can be retargeted only when the target queue is closed to
     * service on the specified target server. The target service can be a DevicePort, DeviceConnection or
     * Server object. A target service of -1 rescinds all previous target services for this job entry.
     * 
	 * @param serviceID - The ID of the target service to which the job is queued.  Normally, this is the
	 * Service ID of a DevicePort, a DeviceConnection or a Server object.  A target
	 * service ID of -1 means any server in the queue's service set.
     * 
	 * @exception NSIException[JOB_ALREADY_OPEN] - The file is already open by
	 * another client attached to the queue.
	 * @exception NSIException[BINDERY_FAILURE] - The caller does not have the
	 * Read and Write properties of the Job object for the server's bindery.
	 * @exception NSIException[CANT_RETARGET_OPEN_JOB] - The job cannot be
	 * retargeted because the job was already written to the server as a result
	 * of being submitted to the current target queue. 
     */
	void setTargetServerID(int serviceID) throws NSIException;
	
    /**
     * Assigns the server resources the job needs.
     * <p> 
     * When this attribute is set, server resources defined by the value of type will be assigned to the job
     * entry.
     * <p>
     * If the queue does not recognize the type, then a
     * <code>NSIException(QM_SERVER_DOES_NOT_SUPPORT)</code> error results. If the queue type is unrecognized,
     * all servers in the queue's service set are notified that a queue job is available pending an INVALID
     * status. Servers that do not have defined job handlers for a queue job of the given type must return the
     * queue job to the queue server.
     * 
	 * @param type - The type identifying a collection of server resources.
	 * 
	 * @exception NSIException[JOB_ALREADY_OPEN] - The file is already open by
	 * another client attached to the queue.
	 * @exception NSIException[BINDERY_FAILURE] - The caller does not have the
	 * Read and Write properties of the Job object for the server's bindery.
	 * @exception NSIException[CANT_MODIFY_IN_OPEN_QUEUE] - A client is
	 * attached to the queue.
	 * @exception NSIException[JOB_ACCESS_ERROR] - The job was already written
	 * to the server. An application can only cancel a job before the job is
	 * written to the server.
     */	
	void setType(int type) throws NSIException;
	
    /**
     * Submits the job and returns an output stream for the print data.
     * <p>
     * After the application has written to the stream, it must close the stream using the
     * <code>close()</code> method. After this happens, the stream is independent of the job entry object.
     * <p>
     * If an error such as JOB_ALREADY_OPEN is returned, you can recover by calling the
     * <code>setDescription()</code> method and then passing the job entry object to the <code>submit()</code>
     * method again.
     * <p>
     * You cannot submit a clone, or an empty stream. Attempts to write to the output stream after the job
     * has been cancelled will result in the <code>IOException</code> exception being thrown.
     * 
     * @return The <code>OutputStream</code> of the job entry. Applications can write the job data to the
     * stream until the stream is closed.
     *
	 * @exception NSIException[JOB_ALREADY_OPEN] - The file is already open by
	 * another client attached to the queue.
	 * @exception NSIException[CANT_MODIFY_IN_OPEN_QUEUE] - A client is
	 * attached to the queue. You cannot modify the Control Flags attribute if
	 * a client is attached to the queue.
	 * @exception NSIException[INVENTORY_FULL] - No space is left on the server.
	 * @exception IOException - An I/O error occurred.
     */
	QMSOutputStream submit() throws IOException, NSIException;
}
