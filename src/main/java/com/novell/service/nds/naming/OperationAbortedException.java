package com.novell.service.nds.naming;

/**
 * A partition operation was refused before it started, e.g. "Split" or "Join".
 */
public class OperationAbortedException extends NdsPartitionOperationException
{
	/**
	 * The operation name is the whole explanation, such as "Join".
	 */
	public OperationAbortedException(String operation)
	{
		super(operation);
	}
}
