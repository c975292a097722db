package com.novell.service.session.xplat;

import java.io.Serializable;

/**
 * An exception raised by multi-tree support, optionally wrapping the
 * exception that caused it.
 */
public class MultiTreeSupportException extends Exception implements Serializable, com.novell.java.lang.HasRootCause
{
	/**
	 * Null when the exception is built from a message alone.
	 */
	protected Throwable rootException = null;
	
	/**
	 * Constructs an exception object with a message.
	 * @param message A message described the reason for the exception.
	 */
	public 	MultiTreeSupportException(String message)
	{
		super(message);
	}

	/**
	 * Constructs an exception object with a message and a Throwable exception.
	 * @param message A message described the reason for the exception.
	 * @param root Another exception.
	 */
	public MultiTreeSupportException(String message, Throwable root)
	{
		// root must be non-null here. Its toString is appended to the message after ": ".
		super(message+": "+root.toString());
		rootException = root;
	}
	
	public MultiTreeSupportException(Throwable root)
	{
		super("Wrapped exception");
		rootException = root;
	}

	/**
	 * Returns the root Throwable that caused this exception.
	 * @return A java.lang.Throwable 
	 */
	public Throwable getRootCause()
	{
		return rootException;
	}
}
