package com.novell.java.lang;

/**
 * An exception that carries the exception that caused it.
 */
public interface HasRootCause
{
	/**
	 * May be null when no cause was given, as with AuthenticatorException.
	 */
	Throwable getRootCause();
}
