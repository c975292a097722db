/*
 * The four description strings of a file server, each read able to fail with NSIException, and the
 * attribute id they are listed under.
 */
package com.novell.service.server;

import com.novell.service.jncp.NSIException;

/**
 * The description strings of a file server.
 */
public interface ServerDescription
{
	public static final String ATTR_ID = "ServerDescription";

	public String getCompanyName() throws NSIException;

	public String getRevision() throws NSIException;

	public String getRevisionDate() throws NSIException;

	public String getCopyrightNotice() throws NSIException;
}
