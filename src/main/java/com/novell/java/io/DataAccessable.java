package com.novell.java.io;

import com.novell.java.io.spi.DataAccessor;

import java.io.IOException;

/**
 * An object whose data can be opened as a stream: its own data, or that of a named subordinate
 * (for a directory, a file in it). The modes are READ, WRITE and RANDOM.
 */
public interface DataAccessable
{
	/**
	 * Modes passed to openStream.
	 */
	int READ = 1;
	int WRITE = 2;
	int RANDOM = 3;

	DataAccessor openStream(int mode) throws IOException;

	DataAccessor openStream(int mode, Object params) throws IOException;

	/**
	 * The name selects a subordinate, e.g. a file in a directory. The supportsSubordinate methods
	 * tell which modes it allows.
	 */
	DataAccessor openStream(String name, int mode) throws IOException;

	DataAccessor openStream(String name, int mode, Object params) throws IOException;

	boolean supportsInputStream();

	boolean supportsOutputStream();

	boolean supportsRandomAccess();

	boolean supportsSubordinateInputStream();

	boolean supportsSubordinateOutputStream();

	boolean supportsSubordinateRandomAccess();
}
