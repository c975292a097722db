package com.novell.service.nds.naming;

import com.novell.utility.naming.Syntax;

import javax.naming.Name;
import javax.naming.NameParser;
import javax.naming.NamingException;

/**
 * This class provides a non-static implementation of NameParser
 *
 * @see javax.naming.NameParser
 * @see javax.naming
 * @see javax.naming.directory
 */
public class NdsNameParser
	implements NameParser
{
	/**
	 * One NetSyntax instance is shared by all parsers.
	 */
	protected static Syntax syntax = new NetSyntax();
	private String treeName;


	/**
	 * Constructor
	 */
	public NdsNameParser()
	{
	}


	/**
	 * Constructor
	 *
	 * @param treeName	NDS tree name
	 */
	public NdsNameParser(String treeName)
	{
		// The tree name is used only by equals. Parsing ignores it.
		this.treeName = treeName;
	}


	/**
	 * Compares this parser to the specified Object
	 *
	 * @param obj The object to be compared
	 * @return True if the object is a parser for the same tree name, ignoring case
	 */
	public boolean equals(Object obj)
	{
		// Parsers built without a tree name never compare equal.
		if (treeName != null)
		{
			if (obj instanceof NdsNameParser)
			{
				if (treeName.equalsIgnoreCase(((NdsNameParser)obj).treeName))
						return true;
			}
		}
		return false;
	}


	/**
	 * Parse a name
	 *
	 * @param name The Name string 
	 * @return An instance of a name from the parse
	 * @exception NamingException Is thrown if an error occured
	 */
	public Name parse(String name) throws NamingException
	{
		return new NdsName(name, syntax);
	}
}
