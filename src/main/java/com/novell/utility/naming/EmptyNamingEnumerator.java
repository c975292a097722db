package com.novell.utility.naming;

/**
 * A NamingEnumeration with no elements.
 */
public class EmptyNamingEnumerator extends NamingEnumerator
{
	/**
	 * Nothing to set up: the inherited no-argument constructor holds an empty array, so hasMore is
	 * always false.
	 */
	public EmptyNamingEnumerator()
	{
	}
}
