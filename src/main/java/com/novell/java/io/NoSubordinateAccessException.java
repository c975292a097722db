/*
 * An IOException whose default message says that no subordinate access exists.
 */
package com.novell.java.io;

import java.io.IOException;

public class NoSubordinateAccessException extends IOException
{
	public NoSubordinateAccessException()
	{
		super("No subordinate access");
	}

	public NoSubordinateAccessException(String message)
	{
		super(message);
	}
}
