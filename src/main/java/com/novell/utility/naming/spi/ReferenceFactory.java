package com.novell.utility.naming.spi;

import java.util.Hashtable;

import javax.naming.NamingException;
import javax.naming.Reference;

/**
 * Makes a JNDI Reference to a provider's object from an environment.
 */
public interface ReferenceFactory
{
	/**
	 * Takes the plain property table, not an Environment with its session.
	 */
	Reference createReference(Hashtable environment) throws NamingException;
}
