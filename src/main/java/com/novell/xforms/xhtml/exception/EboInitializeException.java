package com.novell.xforms.xhtml.exception;

/**
 *  Indicates initialization exceptions in the base objects this includes all
 * sax parse exceptions and almost runtime exceptions.
 */
public class EboInitializeException extends EbaException {
	public EboInitializeException()
	{
	}

	/**
	 * Wraps another exception as the parent; the message stays null.
	 */
	public EboInitializeException(final Exception e)
	{
		super(e);
	}

	/**
	 * Keeps both the message and the wrapped parent exception.
	 */
	public EboInitializeException(final String text, final Exception e)
	{
		super(text, e);
	}

	public EboInitializeException(final String text) {
		super(text);
	}
}
