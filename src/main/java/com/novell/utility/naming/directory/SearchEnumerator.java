package com.novell.utility.naming.directory;

import com.novell.utility.naming.NamingEnumerator;

import java.util.Vector;

/**
 * Enumerates search results that are already at hand; built with no arguments it is empty.
 */
public class SearchEnumerator extends NamingEnumerator
{
	public SearchEnumerator()
	{
	}

	public SearchEnumerator(Vector results)
	{
		// Results are copied to an array here, so later changes to the vector are not seen. A null
		// vector throws NullPointerException.
		super(results.toArray());
	}
}
