package com.novell.java.io;

import java.io.IOException;

/**
 * The named data can only be reached through its subordinates.
 */
public class SubordinateAccessOnlyException extends IOException
{
	/**
	 * Without a name there is no detail message.
	 */
	public SubordinateAccessOnlyException()
	{
	}

	public SubordinateAccessOnlyException(String name)
	{
		super(name);
	}
}
