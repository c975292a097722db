package com.novell.service.server;

import com.novell.service.jncp.NSIException;

import java.util.Calendar;

import javax.naming.directory.DirContext;

/**
 * A NetWare file server as a directory context: its time and its loadable modules.
 */
public interface NWServer extends DirContext
{
	public Calendar getTime() throws NSIException;

	public void setTime(Calendar dateAndTime) throws NSIException;

	/**
	 * A module is named by a plain string, and both loading and unloading report failure as
	 * NSIException.
	 */
	public void loadNLM(String nlmName) throws NSIException;

	public void unloadNLM(String nlmName) throws NSIException;
}
