package com.novell.service.qms;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

/**
 * A queue job as the queue calls fill it from a queue entry: its times in String2DateStruct bytes.
 */
public class NWQueueJobTest
{
	@Test
	public void aTargetTimeNotSetStaysNotSetWhenTheEntryTimeIsRead()
	{
		byte[] notSet = { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF };
		NWQueueJob job = new NWQueueJob();
		job.setTargetExecutionTime(notSet);
		job.setJobEntryTime(new byte[] { 126, 12, 17, 9, 30, 0 });
		assertArrayEquals(notSet, job.getTargetExecutionTimeBytes());
	}
}
