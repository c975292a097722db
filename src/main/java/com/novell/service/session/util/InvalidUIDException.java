package com.novell.service.session.util;

import com.novell.service.session.SessionException;

/**
 * The UID is unknown to the JVMUID table.
 */
public class InvalidUIDException extends SessionException
{
	public InvalidUIDException()
	{
		// No UID is carried; unknown, unwritten and already written UIDs all give this same
		// message.
		super("Invalid UID");
	}
}
