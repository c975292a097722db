/*
 * Describes the dot-separated, right-to-left syntax used for NDS names, in two matching forms:
 * typed getters for NdsName, and the "jndi.syntax.*" properties that CompoundName parses with. The
 * constructor copies every constant into the property table, and getProperties returns this
 * object, so both forms stay in step.
 */
package com.novell.service.nds.naming;

import com.novell.utility.naming.BasicSyntax;

import java.util.Properties;

/**
 * @see javax.naming.Name
 * @see javax.naming.CompoundName
 * @see javax.naming.ldap.LdapName
 */
public class NetSyntax extends BasicSyntax
{
	public static final String direction = "right_to_left";
	/**
	 * NdsName.getCanonicalString joins components from last to first with this dot, so components
	 * [o, ou, cn] become "cn.ou.o".
	 */
	public static final String separator = ".";
	public static final String escape = "\\";
	public static final boolean ignoreCase = true;
	public static final boolean trimBlanks = true;
	public static final String beginQuote = "\"";
	public static final String endQuote = "\"";
	public static final String separatorAva = "+";
	/**
	 * getTypelessName cuts each component after its first unescaped "=", so "cn=admin" becomes
	 * "admin", while "\=x" is kept whole.
	 */
	public static final String separatorTypeval = "=";


	public NetSyntax()
	{
		super();
		put("jndi.syntax.direction", direction);
		put("jndi.syntax.separator", separator);
		put("jndi.syntax.escape", escape);
		put("jndi.syntax.ignorecase", String.valueOf(ignoreCase));
		put("jndi.syntax.trimblanks", String.valueOf(trimBlanks));
		put("jndi.syntax.beginquote", beginQuote);
		put("jndi.syntax.endquote", endQuote);
		put("jndi.syntax.separator.ava", separatorAva);
		put("jndi.syntax.separator.typeval", separatorTypeval);
	}


	public String getAvaSeparator()
	{
		return separatorAva;
	}


	public String getBeginQuote()
	{
		return beginQuote;
	}


	public String getBeginQuote2()
	{
		return null;
	}


	public String getDirection()
	{
		return direction;
	}


	public String getEndQuote()
	{
		return endQuote;
	}


	public String getEndQuote2()
	{
		return null;
	}


	public String getEscape()
	{
		return escape;
	}


	public boolean getIgnoreCase()
	{
		return ignoreCase;
	}

	
	public Properties getProperties()
	{
		return this;
	}


	public String getSeparator()
	{
		return separator;
	}


	public String getSeparator2()
	{
		return null;
	}


	public boolean getTrimBlanks()
	{
		return trimBlanks;
	}


	public String getTypevalSeparator()
	{
		return separatorTypeval;
	}
}
