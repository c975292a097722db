package com.novell.service.session.xplat;

import com.novell.service.session.SessionException;

/**
 * The connection opened for a domain reports another domain name.
 */
public class DomainNameMismatchException extends SessionException
{
	public DomainNameMismatchException(String requested, String actual)
	{
		// The message is the two names joined by " != ".
		super(requested + " != " + actual);
	}

	public DomainNameMismatchException(String requested, String actual, Address address)
	{
		// The address text comes from its toString.
		super(requested + " != " + actual + " at " + address);
	}
}
