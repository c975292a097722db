/*
 * A schema definition node that passes its full name to StaticClassDefContext and keeps the server
 * name it was built for.
 */
package com.novell.service.server;

import com.novell.utility.naming.directory.StaticClassDefContext;

import javax.naming.NameParser;

public class ServerSchemaDefContext extends StaticClassDefContext
{
	NameParser parser = null;
	String serverName;

	public ServerSchemaDefContext(String fullname, String serverNameIn)
	{
		super(fullname);
		this.serverName = serverNameIn;
	}
}
