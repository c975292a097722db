package com.novell.service.qms;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Jobs are described in <code>QueueJobStruct</code> structures. The Queue Management services use
 * <code>QueueJobStruct</code> in the <em>Get Queue Job List</em> and <em>Read Queue Job Entry</em>
 * operations.
 */

public class NWQueueJob implements Serializable
{
    private int clientStation = 0;
    private int clientTask = 0;
    private int clientID = 0;
    private int targetServerID = -1;
    private Date targetExecutionTime;
    private Date jobEntryTime;
    private int jobNumber;
    private int jobType;
    private int jobPosition;
    private int jobControlFlags;
    /**
     * jobFileName (14 bytes) and clientRecordArea (152 bytes) are allocated only in the
     * constructor and only copied into afterwards, so their lengths never change.
     */
    private byte[] jobFileName;
    private int jobFileHandle;
    private int servicingServerStation;
    private int servicingServerTask;
    private int servicingServerID;
    private String jobDescription;
    private byte[] clientRecordArea;
    private int localFileHandle;
    
    /**
	 * Create a new NWQueueJob instance.
	 */
	public NWQueueJob()
	{
        byte[] tempDate = {(byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF};
        jobEntryTime = new Date();
        // A target time equal to the entry time means no target time is set.
        // getTargetExecutionTimeBytes() then returns all 0xFF, and setTargetExecutionTime(byte[])
        // maps all 0xFF back to this state.
        targetExecutionTime = new Date(jobEntryTime.getTime());
        jobNumber = 0;
        jobType = 0;
        jobPosition = 0;
        jobControlFlags = 0;
        jobFileName = new byte[14];
        jobFileHandle = 0;
        servicingServerStation = 0;
        servicingServerTask = 0;
        jobDescription = new String();
        clientRecordArea = new byte[152];
	} /* NWQueueJob() */

    /**
     * Copies a queue job.
     */
	public void copy(NWQueueJob src)
	{
	    // The Date and String fields are shared with src, not duplicated.
	    this.clientStation = src.clientStation;
	    this.clientTask = src.clientTask;
	    this.clientID = src.clientID;
	    this.targetServerID = src.targetServerID;
	    this.targetExecutionTime = src.targetExecutionTime;
	    this.jobEntryTime = src.jobEntryTime;
	    this.jobNumber = src.jobNumber;
	    this.jobType = src.jobType;
	    this.jobPosition = src.jobPosition;
	    this.jobControlFlags = src.jobControlFlags;
	    // The arrays are copied element by element into this job's own buffers. This stays in
	    // range because both sides are always 14 and 152 bytes long.
	    for (int i = 0; i < src.jobFileName.length; i++)
	        this.jobFileName[i] = src.jobFileName[i];
	    this.jobFileHandle = src.jobFileHandle;
	    this.servicingServerStation = src.servicingServerStation;
	    this.servicingServerTask = src.servicingServerTask;
	    this.servicingServerID = src.servicingServerID;
	    this.jobDescription = src.jobDescription;
	    for (int i = 0; i < src.clientRecordArea.length; i++)
		    this.clientRecordArea[i] = src.clientRecordArea[i];
	    this.localFileHandle = src.localFileHandle;
	} /* copy() */
	
	/**
	 * Obtains the client connection ID of the job's creator.
	 */
	public int getClientID()
	{
	    return clientID;
	} /* getClientID() */

	/**
	 * Obtains information saved by an application.
	 */
	public byte[] getClientRecordArea()
	{
	    // Returns a copy, so changes to the result do not reach the stored record area.
	    byte[] clone = new byte[clientRecordArea.length];
	    System.arraycopy(clientRecordArea, 0, clone, 0, clone.length);
	    return clone;
	} /* getClientRecordArea() */

	/**
	 * Obtains the client connection number of the job's creator.
	 */
	public int getClientStation()
	{
	    return clientStation;
	} /* getClientStation() */

	/**
	 * Obtains the task number of the job's creator.
	 */
	public int getClientTask()
	{
	    return clientTask;
	} /* getClientTask() */

	/**
	 * Obtains a bitfield indicating how the job should be handled after the job has read by the
	 * queue server.
	 */
	public int getJobControlFlags()
	{
	    return jobControlFlags;
	} /* getJobControlFlags() */

	/**
	 * Obtains a string description of the job.
	 */
	public String getJobDescription()
	{
	    return new String(jobDescription);
	} /* getJobDescription() */

	/**
	 * Obtains the time the job was entered into the queue.
	 */
	public Date getJobEntryTime()
	{
	    // A new Date is returned on each call, so edits to it do not reach this job.
	    return new Date(jobEntryTime.getTime());
	} /* getJobEntryTime() */
	
	/**
	 * Obtains the job entry time as an array of bytes in the format <em>String2DateStruct</em>.
	 */
	public byte[] getJobEntryTimeBytes()
	{
	    byte[] timeBytes = {(byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF};
	    GregorianCalendar jobTime = new GregorianCalendar();
	    jobTime.setTime(jobEntryTime);
	    // Six bytes: year minus 1900, 1-based month, day, hour, minute and second, in the default
	    // time zone. 14 March 2005 10:30:15 gives {105, 3, 14, 10, 30, 15}. Milliseconds are
	    // dropped, and years after 2155 wrap in the byte cast.
	    timeBytes[0] = (byte)(jobTime.get(Calendar.YEAR) - 1900);
	    timeBytes[1] = (byte)(jobTime.get(Calendar.MONTH) + 1);
	    timeBytes[2] = (byte)jobTime.get(Calendar.DAY_OF_MONTH);
	    timeBytes[3] = (byte)jobTime.get(Calendar.HOUR_OF_DAY);
	    timeBytes[4] = (byte)jobTime.get(Calendar.MINUTE);
	    timeBytes[5] = (byte)jobTime.get(Calendar.SECOND);
	    return timeBytes;
	} /* getJobEntryTimeBytes() */

	/**
	 * Obtains the NetWare server's connection number on which the print queue job file was opened.
	 */
	public int getJobFileHandle()
	{
	    return jobFileHandle;
	} /* getJobFileHandle() */

	/**
	 * Obtains the print queue job's file name.
	 */
	public byte[] getJobFileName()
	{
	    byte[] result = new byte[jobFileName.length];
	    System.arraycopy(jobFileName, 0, result, 0, result.length);
	    return result;
	} /* getJobFileName() */

	/**
	 * Obtains a print job's 4-digit job identifier.
	 */
	public int getJobNumber()
	{
	    return jobNumber;
	} /* getJobNumber() */

	/**
	 * Obtains the print job's position in the queue.
	 */
	public int getJobPosition()
	{
	    return jobPosition;
	} /* getJobPosition() */

	/**
	 * Obtains the identifier of the task handled by the queue server.
	 */
	public int getJobType()
	{
	    return jobType;
	} /* getJobType() */

	/**
	 * Obtains the NetWare server's connection number from which a print queue job file was opened.
	 */
	public int getLocalFileHandle()
	{
	    return localFileHandle;
	} /* getLocalFileHandle() */

	/**
	 * Obtains the ID of the server that is currently servicing a job.
	 */
	public int getServicingServerID()
	{
	    return servicingServerID;
	} /* getServicingServerID() */

	/**
	 * Obtains the number of the client that is servicing a job.
	 */
	public int getServicingServerStation()
	{
	    return servicingServerStation;
	} /* getServicingServerStation() */

	/**
	 * Obtains the task number of the queue server process servicing a job.
	 */
	public int getServicingServerTask()
	{
	    return servicingServerTask;
	} /* getServicingServerTask() */

	/**
	 * Obtains the time when a queue job should be serviced.
	 */
	public Date getTargetExecutionTime()
	{
	    return new Date(targetExecutionTime.getTime());
	} /* getTargetExecutionTime() */
	
	/**
	 * Obtains the target execution time as an array of bytes in the format
	 * <em>String2DateStruct</em>.
	 */
	public byte[] getTargetExecutionTimeBytes()
	{
	    // All 0xFF stays as the result when the target time equals the entry time, which means no
	    // target time is set.
	    byte[] timeBytes = {(byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF, (byte)0xFF};
	    // Date.equals compares milliseconds, so a target time that differs from the entry time
	    // only below one second is still encoded here.
	    if (!targetExecutionTime.equals(jobEntryTime)) {
		    GregorianCalendar jobTime = new GregorianCalendar();
		    jobTime.setTime(targetExecutionTime);
            timeBytes[0] = (byte)(jobTime.get(Calendar.YEAR) - 1900);
            timeBytes[1] = (byte)(jobTime.get(Calendar.MONTH) + 1);
            timeBytes[2] = (byte)jobTime.get(Calendar.DAY_OF_MONTH);
            timeBytes[3] = (byte)jobTime.get(Calendar.HOUR_OF_DAY);
            timeBytes[4] = (byte)jobTime.get(Calendar.MINUTE);
            timeBytes[5] = (byte)jobTime.get(Calendar.SECOND);
	    }
    	return timeBytes;
	} /* getTargetExecutionTimeBytes() */

	/**
	 * Obtains the connection number of the NetWare server that services a queue job.
	 */
	public int getTargetServerID()
	{
	    return targetServerID;
	} /* getTargetServerID() */
	
	/**
	 * Sets the client connection ID number of the job's creator.
	 */
	public void setClientID(int clientID)
	{
	    this.clientID = clientID;
	} /* setClientID() */
	
	/**
	 * Sets the information record that was saved by an application.
	 */
	public void setClientRecordArea(byte[] clientRecordArea)
	{
	    // At most 152 bytes are copied into the existing buffer. A shorter array overwrites only
	    // its own length and leaves the remaining bytes as they were. A null array throws
	    // NullPointerException.
	    int copyLength = (clientRecordArea.length < this.clientRecordArea.length) ?
	        clientRecordArea.length : this.clientRecordArea.length;
	    System.arraycopy(clientRecordArea, 0, this.clientRecordArea, 0, copyLength);
	} /* setClientRecordArea() */
	
	/**
	 * Sets the client connection number of the job's creator.
	 */
	public void setClientStation(int clientStation)
	{
	    this.clientStation = clientStation;
	} /* setClientStation() */
	
	/**
	 * Sets the client task number of the job's creator.
	 */
	public void setClientTask(int clientTask)
	{
	    this.clientTask = clientTask;
	} /* setClientTask() */
	
	/**
	 * Sets the bitfield that indicates how a job is to be handled after the job has been read by the
	 * queue server.
	 */
	public void setJobControlFlags(int jobControlFlags)
	{
	    this.jobControlFlags = jobControlFlags;
	} /* setJobControlFlags() */
	
	/**
	 * Sets the string description of the job.
	 */
	public void setJobDescription(String jobDescription)
	{
	    /* The maximum length of a queue job description is 50 characters */
	    if (jobDescription.length() > 50)
	        this.jobDescription = jobDescription.substring(0, 50);
	    else
	        this.jobDescription = new String(jobDescription);
	} /* setJobDescription() */
	
	/**
	 * Sets the time the job was entered into the queue.
	 */
	public void setJobEntryTime(Date jobEntryTime)
	{
	    // Stores the caller's Date itself, so later changes to that Date show through this job. A
	    // target time that is not set (equal to the entry time) moves with it and stays not set.
	    if (targetExecutionTime.equals(this.jobEntryTime))
	        targetExecutionTime = new Date(jobEntryTime.getTime());
	    this.jobEntryTime = jobEntryTime;
	} /* setJobEntryTime() */
	
	/**
	 * Sets the job entry time from an array of bytes in the format <em>String2DateStruct</em>.
	 */
	public void setJobEntryTime(byte[] jobEntryTime)
	{
	    // Byte 0 is read unsigned, giving years 1900 to 2155. The other bytes are used as signed
	    // values. The array needs at least six bytes. GregorianCalendar is lenient, so
	    // out-of-range fields roll over instead of failing: a month byte of 13 gives January of
	    // the next year. Milliseconds come out as zero.
	    int year = 1900 + (jobEntryTime[0] & 0xFF);
	    int month = jobEntryTime[1] - 1;
	    int day = jobEntryTime[2];
	    int hour = jobEntryTime[3];
	    int minute = jobEntryTime[4];
	    int second = jobEntryTime[5];
	    GregorianCalendar timeDate = new GregorianCalendar(year, month, day, hour, minute, second);
	    setJobEntryTime(timeDate.getTime());
	} /* setJobEntryTime() */

	/**
	 * Sets the NetWare server's connection number on which a given print queue job file was opened.
	 */
	public void setJobFileHandle(int jobFileHandle)
	{
	    this.jobFileHandle = jobFileHandle;
	} /* setJobFileHandle() */
	
	/**
	 * Sets the print queue job's file name.
	 */
	public void setJobFileName(byte[] jobFileName)
	{
	    // At most 14 bytes are kept. A shorter name overwrites only its own length and leaves the
	    // rest of the old bytes in place.
	    int copyLength = (jobFileName.length < this.jobFileName.length) ?
	        jobFileName.length : this.jobFileName.length;
	    System.arraycopy(jobFileName, 0, this.jobFileName, 0, copyLength);
	} /* setJobFileName() */

	/**
	 * Sets the print job's 4-digit job identifier.
	 */
	public void setJobNumber(int jobNumber)
	{
	    this.jobNumber = jobNumber;
	} /* setJobNumber() */
	
	/**
	 * Sets the position in the queue that the print job entry took.
	 */
	public void setJobPosition(int jobPosition)
	{
	    this.jobPosition = jobPosition;
	} /* setJobPosition() */
	
	/**
	 * Sets the process type value of the job entry.
	 */
	public void setJobType(int jobType)
	{
	    this.jobType = jobType;
	} /* setJobType() */
	
	/**
	 * Sets the NetWare server's connection number from which the job file was opened.
	 */
	public void setLocalFileHandle(int localFileHandle)
	{
	    this.localFileHandle = localFileHandle;
	} /* setLocalFileHandle() */
	
	/**
	 * Sets the ID of the server that is currently servicing the job entry.
	 */
	public void setServicingServerID(int servicingServerID)
	{
	    this.servicingServerID = servicingServerID;
	} /* setServicingServerID() */
	
	/**
	 * Sets the number of the client that is servicing a job entry.
	 */
	public void setServicingServerStation(int servicingServerStation)
	{
	    this.servicingServerStation = servicingServerStation;
	} /* setServicingServerStation() */
	
	/**
	 * Sets the task number of the queue server process servicing the job.
	 */
	public void setServicingServerTask(int servicingServerTask)
	{
	    this.servicingServerTask = servicingServerTask;
	} /* setServicingServerTask() */

	/**
	 * Sets the time when the job entry should be serviced.
	 */
	public void setTargetExecutionTime(Date targetExecutionTime)
	{
	    this.targetExecutionTime = targetExecutionTime;
	} /* setTargetExecutionTime() */
	
	/**
	 * Sets the target execution time as an array of bytes in the format <em>String2DateStruct</em>.
	 */
	public void setTargetExecutionTime(byte[] targetExecutionTime)
	{
	    // All six bytes 0xFF mean no target time. The stored target Date is set in place to the
	    // entry time, and getTargetExecutionTimeBytes() turns that back into 0xFF.
	    if (targetExecutionTime[0] == (byte)0xFF &&
	        targetExecutionTime[1] == (byte)0xFF &&
	        targetExecutionTime[2] == (byte)0xFF &&
	        targetExecutionTime[3] == (byte)0xFF &&
	        targetExecutionTime[4] == (byte)0xFF &&
	        targetExecutionTime[5] == (byte)0xFF)
	        this.targetExecutionTime.setTime(this.jobEntryTime.getTime());
	    else {
    		// Same decoding and ranges as setJobEntryTime(byte[]).
    		int year = 1900 + (targetExecutionTime[0] & 0xFF);
    		int month = targetExecutionTime[1] - 1;
    		int day = targetExecutionTime[2];
    		int hour = targetExecutionTime[3];
    		int minute = targetExecutionTime[4];
    		int second = targetExecutionTime[5];
            GregorianCalendar jobTime = new GregorianCalendar(year, month, day, hour, minute, second);
    		this.targetExecutionTime = jobTime.getTime();
        }
	} /* setTargetExecutionTime() */

	/**
	 * Sets the connection number of the NetWare server that services the job entry.
	 */
	public void setTargetServerID(int targetServerID)
	{
	    this.targetServerID = targetServerID;
	} /* setTargetServerID() */
	
} /* class NWQueueJob */
