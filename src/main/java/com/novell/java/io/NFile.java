package com.novell.java.io;

/**
 * A file-like object of a provider: it has a name and data that can be opened as a stream.
 */
public interface NFile extends DataAccessable
{
	/**
	 * The object's name. Opening its data comes from DataAccessable.
	 */
	String getName();
}
