package com.novell.service.file.nw.naming;

import java.util.Hashtable;

import javax.naming.ConfigurationException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

/**
 * Makes the initial context of the NetWare file system provider. The provider URL names the
 * server and, optionally, a path on it: "SERVER", "SERVER/SYS:" or "SERVER/SYS:/PUBLIC"
 * (a leading "//" is allowed). The context is that of the server, or of the entry the path names.
 */
public class FileSystemInitialContextFactory implements InitialContextFactory
{
	public Context getInitialContext(Hashtable environment) throws NamingException
	{
		String url = environment == null ? null : (String) environment.get(Context.PROVIDER_URL);
		if (url == null || url.length() == 0)
			throw new ConfigurationException(Context.PROVIDER_URL);
		// All leading slashes are dropped, so "//SERVER/SYS:" gives the server "SERVER".
		while (url.startsWith("/"))
			url = url.substring(1);
		// Only the first slash splits: "SERVER/SYS:/PUBLIC" gives server "SERVER" and path
		// "SYS:/PUBLIC". With no slash the path is null, and "SERVER/" gives an empty path.
		int slash = url.indexOf('/');
		String serverName = slash < 0 ? url : url.substring(0, slash);
		String path = slash < 0 ? null : url.substring(slash + 1);
		try
		{
			return (Context) ContextFactoryImpl.getObjectInstance(serverName, path, environment);
		}
		catch (NamingException e)
		{
			throw e;
		}
		catch (Exception e)
		{
			// Any other exception is wrapped, so callers see only NamingException, with the
			// original kept as root cause.
			NamingException ne = new NamingException(e.getMessage());
			ne.setRootCause(e);
			throw ne;
		}
	}
}
