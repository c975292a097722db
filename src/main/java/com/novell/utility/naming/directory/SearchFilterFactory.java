package com.novell.utility.naming.directory;

import java.util.Vector;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;

/**
 * Turns matching attributes into a search filter with arguments: every value becomes an item
 * (id={n}) with the value as argument n, an attribute without values becomes (id=*), and all
 * items are joined with &.
 */
public class SearchFilterFactory
{
	private String expression;
	private Object[] args;

	public SearchFilterFactory(Attributes attributes) throws NamingException
	{
		StringBuffer filter = new StringBuffer("(&");
		Vector values = new Vector();
		// The order of items follows the order in which getAll returns the attributes.
		for (NamingEnumeration e = attributes.getAll(); e.hasMore();)
		{
			Attribute attribute = (Attribute) e.next();
			if (attribute.size() == 0)
				filter.append('(').append(attribute.getID()).append("=*)");
			for (int i = 0; i < attribute.size(); i++)
			{
				// The placeholder number is taken before the value is added, so {n} always names
				// args[n]. Example: cn with "a" and "b", then sn with none, gives
				// "(&(cn={0})(cn={1})(sn=*))" with args ["a", "b"].
				filter.append('(').append(attribute.getID()).append("={").append(values.size()).append("})");
				values.addElement(attribute.get(i));
			}
		}
		// With no attributes at all, the expression is "(&)" and args is empty.
		expression = filter.append(')').toString();
		args = values.toArray();
	}

	public String getExpression()
	{
		return expression;
	}

	public Object[] getArgs()
	{
		return args;
	}
}
