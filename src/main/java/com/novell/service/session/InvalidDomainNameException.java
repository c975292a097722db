package com.novell.service.session;

import com.novell.java.lang.HasRootCauses;

import java.util.Enumeration;
import java.util.Vector;

/**
 * No session could be had for a domain name. When several ways were tried, it carries the
 * failure of each, in the order tried.
 */
public class InvalidDomainNameException extends SessionException implements HasRootCauses
{
	/**
	 * Starts empty, so getRootCauses works before any set.
	 */
	private Vector rootCauses = new Vector();

	public InvalidDomainNameException(String s)
	{
		super(s);
	}

	public InvalidDomainNameException(String s, Throwable rootException)
	{
		super(s, rootException);
	}

	public void setRootCauses(Vector rootCauses)
	{
		// Keeps the given Vector itself, so later changes to it show here. Null makes
		// getRootCauses throw.
		this.rootCauses = rootCauses;
	}

	public Enumeration getRootCauses()
	{
		return rootCauses.elements();
	}
}
