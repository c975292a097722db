package com.novell.utility.naming.directory;

import javax.naming.directory.BasicAttribute;

/**
 * An attribute with exactly one value: adding a value replaces the one it holds.
 */
public class SingleValueAttribute extends BasicAttribute
{
	public SingleValueAttribute(String id, Object value)
	{
		super(id, value);
	}

	public boolean add(Object value)
	{
		// Clearing first keeps at most one value, so super.add always has room for the new value.
		clear();
		return super.add(value);
	}
}
