/*
 * An IOException for an object without random access; RandomAccess throws the default form.
 */
package com.novell.java.io;

import java.io.IOException;

public class RandomAccessNotSupportedException extends IOException
{
	public RandomAccessNotSupportedException()
	{
		super("Random access not supported");
	}

	public RandomAccessNotSupportedException(String message)
	{
		super(message);
	}
}
