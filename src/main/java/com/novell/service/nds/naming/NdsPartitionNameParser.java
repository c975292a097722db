package com.novell.service.nds.naming;

import java.util.Properties;

import javax.naming.CompoundName;
import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingException;

/**
 * Parses names in a partition context: each partition (or replica) is named by its whole root
 * name, so the namespace is flat and a name is one component.
 */
public class NdsPartitionNameParser implements NameParser
{
	private static final Properties syntax = new Properties();

	static
	{
		// Flat means no separator is recognised, so a whole root name stays one component;
		// ignorecase makes name comparisons ignore case.
		syntax.put("jndi.syntax.direction", "flat");
		syntax.put("jndi.syntax.ignorecase", "true");
	}

	public Name parse(String name) throws NamingException
	{
		return new CompoundName(name, syntax);
	}
}
