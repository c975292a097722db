package com.novell.service.qms;

/**
 * Work entries for print jobs or file copies are described in job and file server entites. The queue
 * management service uses <code>QueueJobListReply</code> in the <em>Get Queue Job List</em> operation.
 */

public class QueueJobListReply
{
	int totalQueueJobs;
	int replyQueueJobNumbers;
	/**
	 * Fixed capacity of 250 job numbers. The array is never replaced, so copy() and the setters
	 * always work on 250 slots.
	 */
	int[] jobNumberList = new int[250];
	
	/**
	 * Copies a queue job list reply.
	 */
	public void copy(QueueJobListReply src)
	{
	    totalQueueJobs = src.totalQueueJobs;
	    replyQueueJobNumbers = src.replyQueueJobNumbers;
	    // Both arrays always hold 250 entries, so looping over the length of src stays in range.
	    for (int i = 0; i < src.jobNumberList.length; i++)
	        jobNumberList[i] = src.jobNumberList[i];
	} /* copy() */
	
	/**
	 * Obtains a list of print job identifiers in the queue from the queue management service.
	 */
	public int[] getJobNumberList()
	{
	    // Returns all 250 slots whatever replyQueueJobNumbers holds. Slots never set are 0, or
	    // keep values from an earlier longer list.
	    int[] clone = new int[jobNumberList.length];
	    System.arraycopy(jobNumberList, 0, clone, 0, clone.length);
	    return clone;
	} /* getJobNumberList() */
	
	/**
	 * Obtains a 32-bit integer that represents the number of print job entries in the queue for which
	 * information is currently available.
	 */
	public int getReplyQueueJobNumbers()
	{
	    return replyQueueJobNumbers;
	} /* getReplyQueueJobNumbers() */

	/**
	 * Obtains a 32-bit integer that represents the actual number of print jobs entries in the queue.
	 */
	public int getTotalQueueJobs()
	{
	    return totalQueueJobs;
	} /* getTotalQueueJobs() */

	/**
	 * Sets a list of print job identifiers in the queue from the queue management service.
	 */
	public void setJobNumberList(int[] jobNumberList)
	{
	    // At most 250 numbers are kept. Extra input is dropped, and a shorter list leaves the
	    // later slots unchanged.
	    int copyLength = (jobNumberList.length < this.jobNumberList.length ? jobNumberList.length : this.jobNumberList.length);
	    System.arraycopy(jobNumberList, 0, this.jobNumberList, 0, copyLength);
	} /* setJobNumberList() */
	
	/**
	 * Sets a 32-bit integer that represents the number of print job entries in the queue for which
	 * information is currently available.
	 */
	public void setReplyQueueJobNumbers(int replyQueueJobNumbers)
	{
	    this.replyQueueJobNumbers = replyQueueJobNumbers;
	} /* setReplyQueueJobNumbers() */
	
	/**
	 * Sets a 32-bit integer that represents the actual number of print job entries in the queue.
	 */
	public void setTotalQueueJobs(int totalQueueJobs)
	{
	    this.totalQueueJobs = totalQueueJobs;
	} /* setTotalQueueJobs() */

} /* class QueueJobListReply */
