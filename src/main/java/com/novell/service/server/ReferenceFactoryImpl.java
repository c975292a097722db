package com.novell.service.server;

import com.novell.utility.naming.URLParser;
import com.novell.utility.naming.spi.ReferenceFactory;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.Reference;
import javax.naming.StringRefAddr;

/**
 * Makes the Reference to a server context: the server name (the provider URL's host, or the URL
 * itself when it has none) under the address type java.naming.provider.url, for
 * ServerObjectFactory.
 */
public class ReferenceFactoryImpl implements ReferenceFactory
{
	public Reference createReference(Hashtable environment) throws NamingException
	{
		String url = (String) environment.get(Context.PROVIDER_URL);
		String server = new URLParser(url).getHost();
		if (server == null)
			server = url;
		return new Reference("com.novell.service.server.ServerDirContext",
			new StringRefAddr(Context.PROVIDER_URL, server),
			"com.novell.service.server.ServerObjectFactory", "");
	}
}
