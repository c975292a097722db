package com.novell.service.session.xplat;

import com.novell.service.session.SessionException;

/**
 * The server reached for an object belongs to another tree than the one asked for.
 */
public class ServerTreeMismatchException extends SessionException
{
	/**
	 * Example: "SRV", "T1", "T2" give the message "SRV: tree T1 != T2", with the requested tree
	 * first.
	 */
	public ServerTreeMismatchException(String objectName, String requestedTree, String actualTree)
	{
		super(objectName + ": tree " + requestedTree + " != " + actualTree);
	}
}
