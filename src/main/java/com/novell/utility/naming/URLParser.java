package com.novell.utility.naming;

/**
 * Splits a provider URL of the form scheme://host[/path] into its host and path. A string
 * without "//" is all path and has no host (null); the scheme is optional.
 */
public class URLParser
{
	private String scheme = null;
	private String host = null;
	private String path = null;
	private String url;

	public URLParser(String url)
	{
		// A null URL leaves scheme, host and path all null.
		if (url == null)
			return;
		this.url = url;
		path = "";
		String rest = url;
		int colon = rest.indexOf("://");
		// colon > 0, so a string starting with "://" has no scheme.
		if (colon > 0)
		{
			scheme = rest.substring(0, colon);
			rest = rest.substring(colon + 1);
		}
		if (rest.startsWith("//"))
		{
			rest = rest.substring(2);
			int slash = rest.indexOf('/');
			if (slash < 0)
			{
				// With no slash after the host, the path stays "".
				host = rest;
				return;
			}
			host = rest.substring(0, slash);
			rest = rest.substring(slash + 1);
		}
		path = rest;
	}

	/**
	 * The URL without its path: scheme://host.
	 */
	public String getURL()
	{
		if (host == null)
			return url.substring(0, url.length() - path.length());
		return (scheme == null ? "" : scheme + ":") + "//" + host;
	}

	public String getScheme()
	{
		return scheme;
	}

	public String getHost()
	{
		return host;
	}

	public String getPath()
	{
		return path;
	}
}
