package com.novell.java.io.spi;

import java.io.IOException;

/**
 * An open data stream of a DataAccessable object: read, write, and (when the object supports
 * random access) seek and resize.
 */
public interface DataAccessor
{
	/**
	 * NInputStream and RandomAccess forward their calls here one for one. Only RandomAccess uses
	 * seek, length and setLength.
	 */
	int available() throws IOException;

	void close() throws IOException;

	void flush() throws IOException;

	long length() throws IOException;

	void mark(int readlimit);

	boolean markSupported();

	int read() throws IOException;

	int read(byte[] b) throws IOException;

	int read(byte[] b, int off, int len) throws IOException;

	void reset() throws IOException;

	long seek(long position) throws IOException;

	void setLength(long newsize) throws IOException;

	long skip(long n) throws IOException;

	void write(int b) throws IOException;

	void write(byte[] b) throws IOException;

	void write(byte[] b, int off, int len) throws IOException;
}
