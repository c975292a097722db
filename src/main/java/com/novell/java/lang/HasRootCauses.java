package com.novell.java.lang;

import java.util.Enumeration;

/**
 * An exception that carries several exceptions that caused it.
 */
public interface HasRootCauses
{
	/**
	 * Unlike HasRootCause, several causes can be carried. They are returned as an Enumeration.
	 */
	Enumeration getRootCauses();
}
