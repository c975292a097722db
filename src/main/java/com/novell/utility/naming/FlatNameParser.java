package com.novell.utility.naming;

import java.util.Properties;

import javax.naming.CompoundName;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingException;

/**
 * Parses names of a flat namespace: the whole string is one component.
 */
public class FlatNameParser implements NameParser
{
	/**
	 * Shared by every parser and filled once by the static block below.
	 */
	private static final Properties syntax = new Properties();

	/**
	 * Names the namespace parsed (e.g. "server+NAME"); parsers of one namespace are equal.
	 */
	private String namespace;

	public FlatNameParser()
	{
	}

	public FlatNameParser(String namespace)
	{
		this.namespace = namespace;
	}

	public boolean equals(Object obj)
	{
		// A parser with a null namespace equals no parser, not even itself. Namespaces are
		// compared regardless of case.
		return obj instanceof FlatNameParser && namespace != null && namespace.equalsIgnoreCase(((FlatNameParser) obj).namespace);
	}

	public int hashCode()
	{
		// Upper-cased so that namespaces differing only in case, which equals treats as equal,
		// hash alike.
		return namespace == null ? 0 : namespace.toUpperCase().hashCode();
	}

	static
	{
		syntax.put("jndi.syntax.direction", "flat");
		syntax.put("jndi.syntax.ignorecase", "true");
	}

	public Name parse(String name) throws NamingException
	{
		// With "flat" direction the whole string is one component, and "ignorecase" makes
		// component comparisons case-insensitive.
		return new CompoundName(name, syntax);
	}
}
