package com.syrorio.fw.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Provides buffer functionality.
 * <p>
 * Data is kept in a chain of buffers.
 */
public class EboByteBuffer
{
	/**
	 * Default page size; it also caps the first read chunk when building from a stream.
	 */
	private static final int g_ARRAY_DELTA = 4096;
	private static final int g_END_OF_BUFFER = -1;
	/**
	 * Total bytes written across all buffers; size and toByteArray rely on it matching the sum of
	 * every buffer's m_inuse.
	 */
	protected int m_inuse;

	protected Buffer m_allBufs;
	protected Buffer m_readBuf;
	protected Buffer m_writeBuf;
	protected int m_pageSz = g_ARRAY_DELTA;

	/**
	 * Resets the read position to the start of the buffer.
	 */

	public void resetPos()
	{
		// reset read index to allBuffs block 1
		m_readBuf = m_allBufs;
		// reset all Buffer's m_pos to 0
		for (Buffer buf = m_allBufs; buf != null; buf = buf.m_next)
		{
			buf.resetPos();
		}

	}

	/**
	 * Returns a byte array containing the current contents of this buffer. A new byte array is
	 * allocated and the contents of the buffer are copied into it.
	 * <p>
	 * Returns:
	 * <p>
	 * the current contents of this buffer.
	 * <p>
	 * <b>WARNING: toByteArray can be very expensive and resource intensive.</b>
	 */

	public byte[] toByteArray()
	{
		byte[] ba = new byte[size()];
		int idx = 0;
		for (Buffer buf = m_allBufs; buf != null; idx += buf.m_inuse, buf = buf.m_next)
		{
			System.arraycopy(buf.m_buf, 0, ba, idx, buf.m_inuse);
		}
		return ba;
	}

	/**
	 * Converts the the contents of the buffer to a string, decoding the bytes using the default
	 * system encoding.
	 * <p>
	 * Returns:
	 * <p>
	 * the current contents of this byte buffer converted to a String.
	 * <p>
	 */

	public String toString()
	{
		return new String(toByteArray());
	}


	/**
	 * Converts the the contents of the buffer to a string, decoding the bytes using the specified
	 * encoding.
	 * <p>
	 * Returns:
	 * <p>
	 * the current contents of this byte buffer converted to a String.
	 * <p>
	 */

	public String toString(String enc) throws UnsupportedEncodingException
	{
		return new String(toByteArray(), EboStringMisc.getEncodingName(enc));
	}

	/**
	 * Returns the number of bytes that can be read (or skipped over) from this buffer.
	 * <p>
	 *
	 * @return the number of bytes that can be read from this buffer.
	 */
	public int available()
	{
		int bytesAvailable = 0;
		for (Buffer buf = m_readBuf; buf != null; buf = buf.m_next)
		{
			bytesAvailable += (buf.m_inuse - buf.m_pos);
		}
		return bytesAvailable;
	}

	/**
	 * Returns the size of the the byte array.
	 *
	 * @return the size of the byte array.
	 */
	public int size()
	{
		return m_inuse;
	}

	/**
	 * Resets the buffer to a zero length; buffers after the first are unlinked.
	 * <p>
	 */
	public void reset()
	{
		Buffer buf = m_allBufs;
		// Only the first buffer is kept; later buffers are unlinked.
		buf.reset();
		buf.m_next = null;

		m_writeBuf = buf;
		m_readBuf = buf;
		m_inuse = 0;
	}

	/**
	 * Returns a byte array containing a copy of the current contents of this buffer.
	 * <p>
	 *
	 * @return a copy of the buffer contents.
	 */

	protected synchronized byte[] getBuffer()
	{
		return toByteArray();
	}


	// -----------------------------------------------------------
	// java.io.InputStream methods
	// -----------------------------------------------------------

	/**
	 * Reads the next byte of data from this buffer. The value byte is returned as an int in
	 * the range 0 to 255.
	 * <p>
	 *
	 * @return the next byte of data, or -1 if the end of the buffer is reached.
	 */
	public int read()
	{
		// Loops because a chained buffer may be empty; each buffer passed over has its position
		// reset to its start.
		while (m_readBuf.m_pos >= m_readBuf.m_inuse)
		{
			if (m_readBuf.m_next == null)
			{
				return g_END_OF_BUFFER;
			}
			else
			{
				m_readBuf = m_readBuf.m_next;
				m_readBuf.m_pos = 0;
			}
		}
		return m_readBuf.m_buf[m_readBuf.m_pos++] & 0xff;
	}

	/**
	 * Reads bytes from this buffer into the specified byte array, starting at the given
	 * offset.
	 * <p>
	 * Reading continues until the specified number of bytes have been read or the end of
	 * the buffer is reached.
	 *
	 * @param buf the buffer into which the data is read.
	 * @param off the start offset of the data.
	 * @param len the maximum number of bytes read.
	 * @return the total number of bytes read into the buffer, or -1 if there is no more data because
	 *         the end of the buffer has been reached.
	 */

	public int read(byte buf[], int off, int len)
	{
		int totalBytesRead = 0;

		for (; ; )
		{
			if (m_readBuf.m_pos < m_readBuf.m_inuse)
			{
				int lenToRead = Math.min(m_readBuf.m_inuse - m_readBuf.m_pos, len);

				System.arraycopy(m_readBuf.m_buf, m_readBuf.m_pos, buf, off, lenToRead);
				m_readBuf.m_pos += lenToRead;
				off += lenToRead;
				totalBytesRead += lenToRead;
				len -= lenToRead;
			}
			if (len == 0 || m_readBuf.m_next == null)
			{
				break;
			}
			else
			{
				m_readBuf = m_readBuf.m_next;
				m_readBuf.m_pos = 0;
			}
		}
		// Returns -1 only when nothing at all was read, including when len is 0.
		return totalBytesRead > 0 ? totalBytesRead : g_END_OF_BUFFER;
	}

	/**
	 * Skips n bytes of input from this buffer. Fewer bytes might be skipped if the end of the
	 * buffer is reached.
	 * <p>
	 *
	 * @param n the number of bytes to be skipped.
	 * @return the actual number of bytes skipped.
	 */

	public long skip(long n)
	{
		long eob = size();
		long pos = getPosition();
		// Clamps to the end so that, at position 10 of 12 bytes, skip(5) moves 2 and returns 2.
		if ((pos + n) > eob)
		{
			n = eob - pos;
		}
		if (n <= 0)
		{
			return 0;
		}
		else
		{
			if (!seek((int) (pos + n)))
			{
				m_readBuf = m_writeBuf;
				m_readBuf.m_pos = m_readBuf.m_inuse;
			}
			return n;
		}
	}

	/**
	 * Sets the read position.
	 *
	 * @param pos the read position to set the buffer to.
	 * @return boolean indicating if the buffer was able to be set to position.
	 */
	public final boolean seek(int pos)
	{
		if (pos < 0)
		{
			return false;
		}

		int currentPosition = getPosition();
		if (currentPosition == pos)
		{
			// Haven't moved so only a readBuf problem.
			if (pos < m_readBuf.m_offset + m_readBuf.m_inuse)
			{
				// Position is still good; no seek required.
				return true;
			}
		}

		currentPosition = getPosition();
		if (pos >= m_readBuf.m_offset && pos < m_readBuf.m_offset + m_readBuf.m_inuse)
		{
			// ReadBuf is good, just start from here.
			m_readBuf.m_pos = pos - m_readBuf.m_offset;
			return true;
		}

		// Buf is bad, find a better one.
		Buffer buf = pos >= m_readBuf.m_offset ? m_readBuf : m_allBufs;
		for (; buf != null; buf = buf.m_next)
		{
			if (pos < buf.m_offset + buf.m_inuse)
			{
				// Found the correct position, stop here.
				m_readBuf = buf;
				m_readBuf.m_pos = pos - buf.m_offset;
				return true;
			}
		}

		// Position not found.
		return false;
	}

	/**
	 * Gets the current read position in the resource.
	 *
	 * @return Integer representing the current read position in the resource.
	 */
	public final int getPosition()
	{
		// The absolute position is the buffer's starting offset plus the position within it.
		return (m_readBuf.m_offset + m_readBuf.m_pos);
	}

	// -----------------------------------------------------------
	// java.io.OutputStream methods
	// -----------------------------------------------------------

	/**
	 * Writes the specified byte to this buffer. The byte to be written is the eight low-order
	 * bits of the argument b. The 24 high-order bits of b are ignored.
	 * <p>
	 *
	 * @param b the byte.
	 */
	public void write(int b)
	{
		// A full write buffer gets a new page linked after it; earlier pages are never refilled.
		if (m_writeBuf.m_inuse >= m_writeBuf.m_buf.length)
		{
			Buffer newBuf = new Buffer(m_pageSz);
			newBuf.addAfter(m_writeBuf);
			m_writeBuf = newBuf;
		}
		m_writeBuf.m_buf[m_writeBuf.m_inuse++] = (byte) b;
		m_inuse++;
	}

	/**
	 * Writes len bytes from the specified byte array starting at offset off to this byte buffer.
	 *
	 * @param buf the data.
	 * @param off the start offset in the data.
	 * @param len the number of bytes to write.
	 */
	public void write(byte buf[], int off, int len)
	{
		// Fill up the current buffer
		int lenToWrite = Math.min(m_writeBuf.m_buf.length - m_writeBuf.m_inuse, len);
		if (lenToWrite > 0)
		{
			System.arraycopy(buf, off, m_writeBuf.m_buf, m_writeBuf.m_inuse, lenToWrite);
			off += lenToWrite;
			m_writeBuf.m_inuse += lenToWrite;
			m_inuse += lenToWrite;
			len -= lenToWrite;
		}
		if (len > 0)
		{
			// Allocate enough room for this and more.
			int newLen = len > m_pageSz ? len : m_pageSz;
			Buffer newBuf = new Buffer(newLen);
			System.arraycopy(buf, off, newBuf.m_buf, 0, len);
			newBuf.m_inuse = len;
			newBuf.addAfter(m_writeBuf);
			m_writeBuf = newBuf;
			m_inuse += len;
		}
	}

	/**
	 * Writes the complete contents of this byte buffer to the specified output stream. Note that this
	 * method does not close the OutputStream.
	 * <p>
	 *
	 * @param out the OutputStream.
	 */
	public void writeTo(OutputStream out) throws java.io.IOException
	{
		for (Buffer buf = m_allBufs; buf != null; buf = buf.m_next)
		{
			out.write(buf.m_buf, 0, buf.m_inuse);
		}
	}


	/**
	 * Constructor
	 */
	public EboByteBuffer()
	{
		this(g_ARRAY_DELTA);
	}

	/**
	 * Constructor
	 */
	public EboByteBuffer(int pageSz)
	{
		Buffer tBuf = new Buffer(pageSz);
		m_allBufs = tBuf;
		m_writeBuf = m_allBufs;
		m_readBuf = m_allBufs;
		// A size of zero or less leaves the default page size for later buffers, although the
		// first buffer uses pageSz as given.
		if (pageSz > 0)
		{
			m_pageSz = pageSz;
		}
	}

	/**
	 * Constructor
	 */
	public EboByteBuffer(byte data[])
	{
		Buffer tBuf = new Buffer(data);
		m_allBufs = tBuf;
		m_writeBuf = m_allBufs;
		m_readBuf = m_allBufs;
		m_inuse = data.length;
	}

	/**
	 * Constructor
	 */
	public EboByteBuffer(String data)
	{
		this(data.getBytes());
	}

	/**
	 * Constructor
	 */
	public EboByteBuffer(InputStream in, int inLen) throws IOException
	{
		this(inLen);
		int lenRead;
		for (; ; )
		{
			// Keeps reading until the stream reports end; inLen sets only the first buffer size,
			// not a limit on bytes read.
			if (m_writeBuf.m_inuse == m_writeBuf.m_buf.length)
			{
				Buffer newBuf = new Buffer(m_pageSz);
				newBuf.addAfter(m_writeBuf);
				m_writeBuf = newBuf;
			}
			lenRead = in.read(m_writeBuf.m_buf, m_writeBuf.m_inuse, m_writeBuf.m_buf.length - m_writeBuf.m_inuse);
			if (lenRead > g_END_OF_BUFFER)
			{
				m_writeBuf.m_inuse += lenRead;
				m_inuse += lenRead;
			}
			else
			{
				break;
			}
		}
	}

	/**
	 * Constructor
	 */
	public EboByteBuffer(InputStream in) throws IOException
	{
		this(in, g_ARRAY_DELTA);
	}
}
