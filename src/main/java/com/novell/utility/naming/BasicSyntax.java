/*
 * Answers each syntax getter from its own property table, with no defaults, so a key that was
 * never put gives null. The two boolean getters are the only ones that turn the stored string into
 * another type.
 */
package com.novell.utility.naming;

import java.util.Properties;

/**
 * A Syntax whose getters read the "jndi.syntax.*" properties it holds.
 */
public class BasicSyntax extends Syntax
{
	public BasicSyntax()
	{
	}

	/**
	 * Returns the object itself, not a copy, so a put on the result changes what the getters
	 * return.
	 */
	public Properties getProperties()
	{
		return this;
	}

	public String getDirection()
	{
		return getProperty("jndi.syntax.direction");
	}

	public String getSeparator()
	{
		return getProperty("jndi.syntax.separator");
	}

	public String getSeparator2()
	{
		return getProperty("jndi.syntax.separator2");
	}

	public String getEscape()
	{
		return getProperty("jndi.syntax.escape");
	}

	/**
	 * Boolean.valueOf is true only for "true" in any letter case, so a missing key or any other
	 * text reads as false.
	 */
	public boolean getIgnoreCase()
	{
		return Boolean.valueOf(getProperty("jndi.syntax.ignorecase")).booleanValue();
	}

	public boolean getTrimBlanks()
	{
		return Boolean.valueOf(getProperty("jndi.syntax.trimblanks")).booleanValue();
	}

	public String getBeginQuote()
	{
		return getProperty("jndi.syntax.beginquote");
	}

	public String getEndQuote()
	{
		return getProperty("jndi.syntax.endquote");
	}

	public String getBeginQuote2()
	{
		return getProperty("jndi.syntax.beginquote2");
	}

	public String getEndQuote2()
	{
		return getProperty("jndi.syntax.endquote2");
	}

	public String getAvaSeparator()
	{
		return getProperty("jndi.syntax.separator.ava");
	}

	public String getTypevalSeparator()
	{
		return getProperty("jndi.syntax.separator.typeval");
	}
}
