/*
 * Builds a tree of and/or/not nodes and simple items in one recursive pass, and also keeps the
 * simple items in a flat vector in the order written. Callers take items with next, test each one,
 * record its result with setCompareResult, and then call compared, which evaluates the tree over
 * the stored results. The cursor used by next only moves forward.
 */
package com.novell.service.rfc1960;

import java.util.Vector;

/**
 * Parses an RFC 1960 search filter, e.g. (&(TotalBlocks>=10)(!(VolName=SYS*))), and hands out
 * its simple items in the order written. The caller records whether each item matched
 * (setCompareResult); compared then evaluates the filter's and/or/not over those results.
 * A malformed filter throws IllegalArgumentException.
 */
public class Rfc1960Parser
{
	private Node root;
	private Vector components = new Vector();
	private int index = 0;

	private static class Node
	{
		char kind; // '&', '|', '!' or 'c' for a simple item
		Vector children = new Vector();
		SearchStringComponent component;
		boolean result;
	}

	public Rfc1960Parser(String filter)
	{
		if (filter == null)
			throw new IllegalArgumentException("null filter");
		String text = filter.trim();
		if (!text.startsWith("("))
			text = "(" + text + ")";
		// A one-element array lets the recursive parse calls share and advance a single cursor.
		int[] at = { 0 };
		root = parse(text, at);
		// Text left after the first complete item is rejected, e.g. "(a=1)(b=2)".
		if (at[0] != text.length())
			throw new IllegalArgumentException(filter);
	}

	private Node parse(String text, int[] at)
	{
		if (at[0] >= text.length() || text.charAt(at[0]) != '(')
			throw new IllegalArgumentException(text);
		at[0]++;
		Node node = new Node();
		char c = at[0] < text.length() ? text.charAt(at[0]) : ')';
		if (c == '&' || c == '|' || c == '!')
		{
			node.kind = c;
			at[0]++;
			// Children must follow directly. Whitespace after the operator or between children
			// ends this loop, and the ')' check below then fails.
			while (at[0] < text.length() && text.charAt(at[0]) == '(')
				node.children.addElement(parse(text, at));
			if (node.children.isEmpty() || (c == '!' && node.children.size() != 1))
				throw new IllegalArgumentException(text);
		}
		else
		{
			int start = at[0];
			int depth = 0;
			// The item runs to the first ')' not escaped by a backslash; an escaped character is
			// skipped without being examined.
			while (at[0] < text.length() && (text.charAt(at[0]) != ')' || depth > 0))
			{
				if (text.charAt(at[0]) == '\\')
					at[0]++;
				at[0]++;
			}
			node.kind = 'c';
			node.component = item(text.substring(start, at[0]));
			// Items are added as they are reached, so the vector follows the left-to-right order
			// of the filter text.
			components.addElement(node);
		}
		if (at[0] >= text.length() || text.charAt(at[0]) != ')')
			throw new IllegalArgumentException(text);
		at[0]++;
		return node;
	}

	private static SearchStringComponent item(String item)
	{
		int eq = item.indexOf('=');
		if (eq <= 0)
			throw new IllegalArgumentException(item);
		String operand = item.substring(eq + 1);
		char before = item.charAt(eq - 1);
		int type;
		String attr;
		// The character before '=' picks the operator. For example, in "TotalBlocks>=10" the '='
		// is at 12 and the '>' at 11, which gives attribute "TotalBlocks", operand "10" and
		// GREATER_OR_EQUAL.
		if (before == '>' || before == '<' || before == '~')
		{
			attr = item.substring(0, eq - 1);
			type = before == '>' ? SearchStringComponent.GREATER_OR_EQUAL
				: before == '<' ? SearchStringComponent.LESS_OR_EQUAL : SearchStringComponent.APPROXIMATE;
		}
		else
		{
			attr = item.substring(0, eq);
			// Only plain '=' items look for wildcards: "*" alone is PRESENT and "SYS*" is
			// SUBSTRING. The operand is kept untrimmed.
			if (operand.equals("*"))
				type = SearchStringComponent.PRESENT;
			else if (operand.indexOf('*') >= 0)
				type = SearchStringComponent.SUBSTRING;
			else
				type = SearchStringComponent.EQUAL;
		}
		attr = attr.trim();
		if (attr.length() == 0)
			throw new IllegalArgumentException(item);
		return new SearchStringComponent(attr, type, operand, "(" + item + ")");
	}

	public boolean hasMoreElements()
	{
		return index < components.size();
	}

	public SearchStringComponent next()
	{
		if (index >= components.size())
			throw new java.util.NoSuchElementException();
		return ((Node) components.elementAt(index++)).component;
	}

	/**
	 * Records whether the given item of this filter matched.
	 */
	public void setCompareResult(SearchStringComponent component, boolean result)
	{
		for (int i = 0; i < components.size(); i++)
		{
			Node node = (Node) components.elementAt(i);
			// Matching is by identity, so only the node holding this very component gets the
			// result. Results can be recorded in any order, and a later call overwrites an earlier
			// one.
			if (node.component == component)
				node.result = result;
		}
	}

	/**
	 * Evaluates the filter over the recorded results (an item with none recorded is false).
	 */
	public boolean compared()
	{
		return evaluate(root);
	}

	private boolean evaluate(Node node)
	{
		switch (node.kind)
		{
			case 'c':
				return node.result;
			case '!':
				return !evaluate((Node) node.children.elementAt(0));
			case '&':
				for (int i = 0; i < node.children.size(); i++)
					if (!evaluate((Node) node.children.elementAt(i)))
						return false;
				return true;
			// This branch is reached only for '|'. Both '&' and '|' stop at the first child that
			// decides the result.
			default:
				for (int i = 0; i < node.children.size(); i++)
					if (evaluate((Node) node.children.elementAt(i)))
						return true;
				return false;
		}
	}
}
