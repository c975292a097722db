package com.syrorio.fw.util;

/**
 * Class for char buffers. These buffers have an offset
 * associated with them allowing them to be used in a linked list.
 */
final class CBuffer
{
    char[]   m_buf; // the buffer
    CBuffer m_next; // next buffer in list
    int     m_inuse; // the number of chars in use
    int     m_pos; // the position within the buffer
    int     m_offset; // the offset from start of buffers

    /**
     * Links b in front of this one; this offset becomes b's offset plus its used chars.
     */
    void addAfter(CBuffer b)
    {
        b.m_next = this;
        m_offset = b.m_offset + b.m_inuse;
    }

    void resetPos()
    {
        m_pos = 0;
    }

    void reset()
    {
        m_inuse = 0;
        m_pos = 0;
        m_offset = 0;
        m_next = null;
    }

    /**
     * True only if every used char is in 0x00-0xFF and outside the 0x80-0x9F control range.
     */
    boolean isISO_8859_1()
    {
        for (int i=0; i < m_inuse; i++) {
            char c = m_buf[i];
            if (c > ((char)0xff) || 
                (c >= ((char)0x80) && c <= ((char)0x9f)))
                return false;
        }
        return true;
    }
        
    CBuffer(int allocSize)
    {
        m_buf = new char[allocSize];
        m_inuse = 0;
        m_pos = 0;
        m_offset = 0;
        m_next = null;
    }

    /**
     * Uses the given array directly and counts its full length as in use.
     */
    CBuffer(char[] buf)
    {
        m_buf = buf;
        m_inuse = buf.length;
        m_pos = 0;
        m_offset = 0;
        m_next = null;
    }

} // class CBuffer
