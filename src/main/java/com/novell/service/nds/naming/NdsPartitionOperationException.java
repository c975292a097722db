package com.novell.service.nds.naming;

import javax.naming.NamingException;

/**
 * A partition operation (split, join, replica change, abort) failed; the root cause says why.
 */
public class NdsPartitionOperationException extends NamingException
{
	/**
	 * Leaves the explanation null; a root cause can still be attached afterwards.
	 */
	public NdsPartitionOperationException()
	{
	}

	public NdsPartitionOperationException(String explanation)
	{
		super(explanation);
	}
}
