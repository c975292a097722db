package com.novell.utility.naming.spi;

import com.novell.utility.naming.Environment;

import javax.naming.NamingException;

/**
 * Chooses the ContextFactory for a name in an environment.
 */
public interface ContextFactoryBuilder
{
	/**
	 * name is an Object, so either a String or a Name can be passed.
	 */
	ContextFactory createContextFactory(Object name, Environment environment) throws NamingException;
}
