package com.novell.service.nds.naming;

import com.novell.utility.naming.Syntax;

import java.util.Vector;

/**
 * Splits an NDS name into its components by the syntax's separator, minding escapes and quotes.
 * The syntax reads right to left, so each component goes in front of the ones before it
 * ("admin.sales.acme" gives [acme, sales, admin]). Escapes stay in the component text; empty
 * components and "[Root]" add nothing.
 */
public class NdsNameUtility
{
	private Syntax syntax;

	public NdsNameUtility(Syntax syntax)
	{
		this.syntax = syntax;
	}

	/**
	 * Parses the component that starts at index start, adds it and returns the index past its
	 * separator.
	 */
	public int stringToComponent(String name, int start, int size, Vector components)
	{
		String separator = syntax.getSeparator();
		String escape = syntax.getEscape();
		String quote = syntax.getBeginQuote();
		StringBuffer component = new StringBuffer();
		boolean quoted = false;
		int i = start;
		while (i < size)
		{
			// An escape takes the next character with it, so an escaped separator or quote neither
			// splits nor toggles. An escape with nothing after it falls through as ordinary text.
			if (escape != null && name.startsWith(escape, i) && i + escape.length() < size)
			{
				component.append(name, i, i + escape.length() + 1);
				i += escape.length() + 1;
				continue;
			}
			// Quote marks toggle quoting but are still appended, so separators inside quotes stay
			// in the component.
			if (quote != null && name.startsWith(quote, i))
				quoted = !quoted;
			else if (!quoted && name.startsWith(separator, i))
			{
				i += separator.length();
				break;
			}
			component.append(name.charAt(i));
			i++;
		}
		String text = syntax.getTrimBlanks() ? component.toString().trim() : component.toString();
		if (text.length() > 0 && !text.equalsIgnoreCase("[Root]"))
			components.insertElementAt(text, 0);
		// For "admin.sales" from 0, this returns 6, the start of "sales"; at the end of the name
		// it returns size.
		return i;
	}
}
