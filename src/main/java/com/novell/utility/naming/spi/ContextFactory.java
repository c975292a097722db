package com.novell.utility.naming.spi;

import com.novell.utility.naming.Environment;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.ObjectFactory;

/**
 * Makes the context objects of one provider: from a name and an environment, or by wrapping
 * another provider's context object. As an ObjectFactory it also turns References into contexts.
 */
public interface ContextFactory extends ObjectFactory
{
	String getClassName(Object obj) throws NamingException;

	/**
	 * Builds a context from another provider's context object. The overloads below build one from
	 * a name and an environment.
	 */
	Context getContextInstance(Object obj) throws NamingException;

	Context getContextInstance(String name, Environment environment) throws NamingException;

	Context getContextInstance(String name, Object info, Environment environment) throws NamingException;
}
