package com.syrorio.fw.util;

/**
* Class for byte buffers.
* These buffers have an offset associated with them
* allowing them to be used in a linked list.
*/
final class Buffer
{
	byte[]		m_buf;		// the buffer
	Buffer		m_next;		// next buffer in list
	int			m_inuse;	// the number of bytes in use
	int			m_pos;		// the position within the buffer
	int			m_offset;	// the offset from start of buffers

	/**
	 * Links b in front of this one and sets this offset to where b ends, e.g. b at 0 with 100 in
	 * use gives 100.
	 */
	void		addAfter(Buffer b)
	{
		b.m_next = this;
		m_offset = b.m_offset + b.m_inuse;
	}

	void		resetPos()
	{
		m_pos = 0;
	}

	void		reset()
	{
		m_inuse = 0;
		m_pos = 0;
		m_offset = 0;
		m_next = null;
	}

	Buffer(int allocSize)
	{
		m_buf = new byte[allocSize];
		m_inuse = 0;
		m_pos = 0;
		m_offset = 0;
		m_next = null;
	}

	/**
	 * Wraps the given array without copying, counting all of it as in use.
	 */
	Buffer(byte[] buf)
	{
		m_buf = buf;
		m_inuse = buf.length;
		m_pos = 0;
		m_offset = 0;
		m_next = null;
	}

} // class Buffer
