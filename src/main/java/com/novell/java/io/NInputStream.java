/*
 * Adapts a DataAccessor opened in READ mode to InputStream: read, available, skip and close each
 * pass straight to the accessor. The constructors open it on the object itself or on its named
 * subordinate.
 */
package com.novell.java.io;

import com.novell.java.io.spi.DataAccessor;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the data of a DataAccessable object (or of its named subordinate).
 */
public class NInputStream extends InputStream
{
	protected DataAccessor accessor;

	/**
	 * Leaves accessor null, so a subclass sets it before any read or close.
	 */
	protected NInputStream()
	{
	}

	public NInputStream(DataAccessable accessable) throws IOException
	{
		accessor = accessable.openStream(DataAccessable.READ);
	}

	public NInputStream(String name, DataAccessable accessable) throws IOException
	{
		accessor = accessable.openStream(name, DataAccessable.READ);
	}

	public int read() throws IOException
	{
		return accessor.read();
	}

	public int read(byte[] b, int off, int len) throws IOException
	{
		return accessor.read(b, off, len);
	}

	public int available() throws IOException
	{
		return accessor.available();
	}

	public long skip(long n) throws IOException
	{
		return accessor.skip(n);
	}

	public void close() throws IOException
	{
		accessor.close();
	}
}
