package com.novell.utility.naming.directory;

import javax.naming.directory.BasicAttributes;

/**
 * The attribute set the providers return.
 */
public class NAttributes extends BasicAttributes
{
	public NAttributes()
	{
	}

	/**
	 * true makes attribute IDs match regardless of case. The no-argument form keeps
	 * BasicAttributes' case-sensitive default.
	 */
	public NAttributes(boolean ignoreCase)
	{
		super(ignoreCase);
	}
}
