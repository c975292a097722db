package com.syrorio.fw.util;

import java.io.InputStream;

/**
 * This class allows an application to create an input stream in
 * which the bytes read are supplied by the contents of a UNICODE encoded
 * string buffer.  Application can also read bytes
 * from a large UNICODE encoded string by using a string buffer.<p>
 *
 * Note that this class does not respect European encoded characters, hence the
 * Unicode nomenclature.
 *
 * @see     java.io.InputStream
 * @see     java.io.StringBufferInputStream
 */

public class EboUnicodeStringBufferInputStream extends InputStream {
    /**
     * The string buffer from which bytes are read.
     */
    protected String m_buffer;

    /**
     * The index of the next byte to read from the input stream buffer.
     */
    protected int m_pos;

    /**
     * The number of bytes available in the input stringbuffer.  This can also
     * be thought of as the offset in the buffer past which bytes cannot be read.
     */
    protected int m_count;

    /**
     * Creates a string buffer input stream to read data from the
     * specified string buffer.  This constructor requires a Java String object which
     * is already in Unicode format.
     *
     * @param   buffer   the input string buffer.
     */
    public EboUnicodeStringBufferInputStream(String buffer) {
        this.m_buffer = buffer;
        this.m_pos = 0;
        // Each char gives two bytes, high byte first, so m_count and m_pos count bytes and the
        // char index is m_pos/2; "A" (0x0041) reads as 0x00 then 0x41.
        this.m_count = buffer.length()*2; // double the size since unicode takes 2 bytes
    }

    /**
     * Reads the next byte of data from this input stream. The value
     * byte is returned as an <code>int</code> in the range
     * <code>0</code> to <code>255</code>.
     * If no byte is available because the end of the stream has been
     * reached, the value <code>-1</code> is returned.
     * <p>
     * The <code>read</code> method of <code>StringBufferInputStream</code>
     * cannot block.
     *
     * @return  the next byte of data, or <code>-1</code> if the end of the
     *          stream is reached.
     */
    public synchronized int read() {
        int rVal = -1;
        if (m_pos < m_count){
            char c = m_buffer.charAt(m_pos/2);
            // Even positions return the high byte of the char, odd positions the low byte.
            if ((m_pos & 1) == 0) {
                rVal = (c>>8) & 0xFF;
            }
            else {
                rVal = c & 0xFF;
            }
            m_pos ++;
        }
        return rVal;
    }

    /**
     * Reads up to <code>length</code> bytes of data from this input stream
     * into an array of bytes.
     * <p>
     * The <code>read</code> method of <code>StringBufferInputStream</code>
     * cannot block.
     *
     * @param      buffer   the buffer into which the data is read.
     * @param      offset   the start offset of the data.
     * @param      length   the maximum number of bytes read.
     * @return     the total number of bytes read into the buffer, or
     *             <code>-1</code> if there is no more data because the end of
     *             the stream has been reached.
     */
    public synchronized int read(byte buffer[], int offset, int length) {
        // Returns -1 only at end of data; below, length is clipped to the bytes left, and a zero
        // or negative length returns 0.
        if (m_pos >= m_count) {
            return -1;
        }
        if (m_pos + length > m_count) {
            length = m_count - m_pos;
        }
        if (length <= 0) {
            return 0;
        }
        int i = m_pos;
        while(i < m_pos + length){
            char c = m_buffer.charAt(i/2);
            if ((i&1) == 0){
                buffer[offset++] = (byte)((c >> 8) & 0xFF);
            }
            else {
                buffer[offset++] = (byte)(c & 0xFF);
            }
            i++;
        }
        m_pos = i;
        return length;
    }

    /**
     * Skips <code>n</code> bytes of input from this input stream. Fewer
     * bytes might be skipped if the end of the input stream is reached.
     *
     * @param      n   the number of bytes to be skipped.
     * @return     the actual number of bytes skipped.
     */
    public synchronized long skip(long n) {
        // Negative n skips nothing; n is clipped so m_pos never passes m_count.
        if (n < 0L) {
            return 0L;
        }
        if (n > m_count - m_pos) {
            n = m_count - m_pos;
        }
        m_pos += n;
        return n;
    }

    /**
     * Returns the number of bytes that can be read from this input
     * stream without blocking.
     *
     * @return     the number of bytes that can be read from the input stream
     *             without blocking.
     */
    public synchronized int available() {
        return m_count - m_pos;
    }

    /**
     * Resets the input stream to begin reading from the first character
     * of this input stream's underlying buffer.
     */
    public synchronized void reset() {
        // Always rewinds to byte 0; a mark() call has no effect on where reading resumes.
        m_pos = 0;
    }
}
