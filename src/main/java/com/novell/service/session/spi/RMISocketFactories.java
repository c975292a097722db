package com.novell.service.session.spi;

import java.io.Serializable;
import java.rmi.server.RMIClientSocketFactory;
import java.rmi.server.RMIServerSocketFactory;

/**
 * The port and the socket factories that the session objects of one session manager are exported
 * with. Handed in through the SessionEnv key "com.novell.service.session.spi.RMISocketFactoriesObject".
 */
public class RMISocketFactories implements Serializable
{
	private int port;
	private RMIClientSocketFactory clientSocketFactory;
	private RMIServerSocketFactory serverSocketFactory;

	/**
	 * Values are stored as given. Serializing an instance also serializes both factories, so they
	 * must be Serializable as well, unless they are null.
	 */
	public RMISocketFactories(int port, RMIClientSocketFactory clientSocketFactory, RMIServerSocketFactory serverSocketFactory)
	{
		this.port = port;
		this.clientSocketFactory = clientSocketFactory;
		this.serverSocketFactory = serverSocketFactory;
	}

	public int getPort()
	{
		return port;
	}

	public RMIClientSocketFactory getClientSocketFactory()
	{
		return clientSocketFactory;
	}

	public RMIServerSocketFactory getServerSocketFactory()
	{
		return serverSocketFactory;
	}
}
