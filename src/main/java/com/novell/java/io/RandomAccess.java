package com.novell.java.io;

import com.novell.java.io.spi.DataAccessor;

import java.io.IOException;

/**
 * Reads and writes the data of a DataAccessable object at any position. An object that does not
 * support random access gives RandomAccessNotSupportedException.
 */
public class RandomAccess
{
	/**
	 * Every operation below is forwarded to this accessor unchanged.
	 */
	protected DataAccessor accessor;

	public RandomAccess(DataAccessable accessable) throws IOException
	{
		// Checked before opening, so an object without random access is never opened in RANDOM
		// mode.
		if (!accessable.supportsRandomAccess())
			throw new RandomAccessNotSupportedException();
		accessor = accessable.openStream(DataAccessable.RANDOM);
	}

	public int read(byte[] b, int off, int len) throws IOException
	{
		return accessor.read(b, off, len);
	}

	public void write(byte[] b, int off, int len) throws IOException
	{
		accessor.write(b, off, len);
	}

	public long seek(long position) throws IOException
	{
		return accessor.seek(position);
	}

	public long length() throws IOException
	{
		return accessor.length();
	}

	public void setLength(long length) throws IOException
	{
		accessor.setLength(length);
	}

	public void close() throws IOException
	{
		accessor.close();
	}
}
