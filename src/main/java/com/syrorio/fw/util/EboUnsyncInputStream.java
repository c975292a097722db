package com.syrorio.fw.util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Buffered input stream without synchronization. Bytes m_pos..m_count-1 of m_buf are unread;
 * m_markpos is -1 when no mark is set, otherwise an index into m_buf that reset returns to.
 */
public class EboUnsyncInputStream extends InputStream {
  public byte[] m_buf;
  public int m_count;
  public int m_pos;
  public int m_markpos = -1;

  /**
   * The input stream to be filtered.
   */

  protected InputStream m_in;

  /* ********************************************************************
   * Buffer management
   * ******************************************************************** */

  public int fill() throws IOException {
    // Remember the mark before refilling, so the caller can tell how far buffered bytes moved
    // toward the start of m_buf.
    int m_eraseCount = m_markpos;
    // A refill continues after the last buffered byte; the branches below decide what, if
    // anything, must be kept before it.
    m_pos = m_count;

    // With no mark nothing needs keeping, so the whole buffer is reused from index 0.
    if (m_markpos < 0) {
      m_pos = 0;
    } else if (m_pos >= m_buf.length) {
      // Buffer is full and the mark is not at 0: slide the marked bytes to the front to make room.
      // Example: length 8192, mark 6000, so 2192 bytes move to 0..2191 and reading resumes at
      // 2192.
      if (m_markpos > 0) {
        int m_sz = m_pos - m_markpos;
        System.arraycopy(m_buf, m_markpos, m_buf, 0, m_sz);

        m_pos = m_sz;
        m_markpos = 0;
      } else {
        // Mark at 0 with a full buffer means the marked span fills the whole buffer; it is dropped
        // by overwriting from 0, although m_markpos stays 0.
        m_pos = 0;
      }
    } else if (m_pos == m_markpos) {
      // Nothing has been read since the mark, so mark and position can both restart at 0.
      m_pos = m_markpos = 0;
    }

    // Reads at most the free space after m_pos; a short read is normal and only adds what arrived.
    int n = m_in.read(m_buf, m_pos, m_buf.length - m_pos);
    // On end of stream (-1) or a zero-byte read the buffer ends at m_pos, so callers see m_pos >=
    // m_count.
    m_count = (n <= 0) ? m_pos : n + m_pos;
    // Shift applied to buffered bytes: 6000 in the example above, 0 when nothing moved. With no
    // mark it is -1 - (-1) = 0.
    return m_eraseCount - m_markpos;
  }

  /**
   * Sets position and mark together; pos must lie within 0..m_count for later reads to stay inside
   * valid data.
   */
  public void markAt(int pos) {
    m_pos = m_markpos = pos;
  }

  /**
   * Moves to pos and clears the mark, so the next fill may reuse the whole buffer.
   */
  public void unmarkAt(int pos) {
    m_pos = pos;
    m_markpos = -1;
  }

  /* ********************************************************************
   * Constructors
   * ******************************************************************** */

  public EboUnsyncInputStream(InputStream in) {
    // Default buffer of 8192 bytes.
    this(in, 8192);
  }

  public EboUnsyncInputStream(InputStream in, int bufsize) {
    // Only in is kept; the buffer starts empty with m_pos = m_count = 0, so the first read
    // triggers fill.
    m_in = in;
    m_buf = new byte[bufsize];
  }

  /* ********************************************************************
   * Public methods
   * ******************************************************************** */

  /**
   * Read the next byte of data from this input stream. The value byte is
   * returned as an <code>int</code> in the range <code>0</code> to
   * <code>255</code>. If no byte is available because the end of the stream
   * has been reached, the value <code>-1</code> is returned. This method
   * blocks until input data is available, the end of the stream is detected,
   * or an exception is thrown.
   *
   * @return     the next byte of data, or <code>-1</code> if the end of the
   *             stream is reached.
   * @exception  IOException  if an I/O error occurs.
   */
  public int read() throws IOException {
    if (m_pos >= m_count) {
      fill();
      // fill left no new bytes, which here means end of stream.
      if (m_pos >= m_count) {
        return -1;
      }
    }
    // Mask so bytes 0x80..0xFF come back as 128..255 and not as negative values that would look
    // like -1.
    return m_buf[ m_pos++ ] & 0xff;
  }

  /**
   * Reads up to <code>len</code> bytes of data from this input stream into
   * an array of bytes. This method blocks until some input is available.
   *
   * @param      b     the buffer into which the data is read.
   * @param      off   the start offset of the data.
   * @param      len   the maximum number of bytes read.
   * @return     the total number of bytes read into the buffer, or
   *             <code>-1</code> if there is no more data because the end
   *             of the stream has been reached.
   * @exception  IOException  if an I/O error occurs.
   * @see        java.io.InputStream#read()
   */
  public int read(byte b[], int off, int len) throws IOException {
    int n, r = 0;

    // Unlike a single read, this loops until len bytes are copied or the stream ends, so it may
    // block across several reads of m_in. If len is 0 the body runs once, copies nothing and
    // returns 0.
    do {
      if ((n = read_(b, off + r, len - r)) < 0) {
        // End of stream after partial data returns the count so far; -1 comes back only when
        // nothing was read.
        return (r == 0 ? n : r);
      }

      r += n;
    } while (r < len);

    return r;
  }

  /**
   * Reads up to <code>len</code> bytes of data from the internal buffer
   * into an array of bytes, refilling the buffer when it is empty. If no
   * mark is set and the request is at least as large as the buffer, the
   * data is read directly from the underlying stream.
   *
   * @param      b     the buffer into which the data is read.
   * @param      off   the start offset of the data.
   * @param      len   the maximum number of bytes read.
   * @return     the total number of bytes read into the buffer, or
   *             <code>-1</code> if there is no more data because the end
   *             of the stream has been reached.
   * @exception  IOException  if an I/O error occurs.
   * @see        java.io.InputStream#read()
   */
  public int read_(byte b[], int off, int len) throws IOException {
    int n = m_count - m_pos;
    if (n <= 0) { // no data available
      // With no mark and a request at least as large as the buffer, copying through m_buf gains
      // nothing, so read straight from m_in.
      if (m_markpos < 0 && len >= m_buf.length) // buffering not required
      {
        return m_in.read(b, off, len);
      } else {
        fill();

        if ((n = m_count - m_pos) <= 0) {
          return -1; // eof reached
        }
      }
    }

    // Copy only what is buffered; the caller's loop asks again for the rest.
    if (n < len) { // only n bytes available
      len = n;
    }

    System.arraycopy(m_buf, m_pos, b, off, len);
    m_pos += len;

    return len;
  }

  /**
   * Skips <code>n</code> bytes of input from this input stream. Fewer
   * bytes might be skipped if the end of the input stream is reached.
   *
   * @param      n   the number of bytes to be skipped.
   * @return     the actual number of bytes skipped.
   * @exception  IOException  if an I/O error occurs.
   */
  public long skip(long n) throws IOException {
    // Negative counts skip nothing, as InputStream allows.
    if (n < 0) return 0L;
    long c = (long) (m_count - m_pos);

    // The whole skip fits in the buffered bytes, so only m_pos advances and m_in is not touched.
    if (c >= n) {
      m_pos += (int) n;
      return n; // && already skipped
    }

    // do real skipping
    m_pos += (int) c;
    return (c + m_in.skip(n - c));
  }

  /**
   * Returns the number of bytes that can be read (or skipped over) from 
   * this input stream without blocking by the next caller of a method for 
   * this input stream. 
   *
   * <p> This is the number of buffered bytes plus the result of
   * <code>in.available()</code>.
   *
   * @return     the number of bytes that can be read from this input stream
   *             without blocking.
   * @exception  IOException  if an I/O error occurs.
   */
  public int available() throws IOException {
    // Buffered bytes plus whatever the wrapped stream reports.
    return m_count - m_pos + m_in.available();
  }

  /**
   * Marks the current position in this input stream. A subsequent
   * call to the <code>reset</code> method repositions this stream at
   * the last marked position so that subsequent reads re-read the same bytes.
   *
   * <p> The <code>readlimit</code> arguments indicates the number of
   * bytes to be buffered after marking. Reading more than <code>readlimit</code>
   * bytes invalidates marking.
   *
   * @param readlimit the maximum limit of bytes that can be read before
   *                  the mark position becomes invalid.
   * @see        java.io.FilterInputStream#reset()
   */
  public void mark(int readlimit) {
    // A mark can only be kept while the bytes read since it fit in m_buf; a larger readlimit
    // clears any mark instead.
    if (readlimit <= m_buf.length) {
      m_markpos = m_pos;
    } else {
      m_markpos = -1; // cannot buffer more then m_buf.length bytes
    }
  }

  /**
   * Repositions this stream to the position at the time the
   * <code>mark</code> method was last called on this input stream.
   *
   * @exception  IOException  if the stream has not been marked or if the
   *               mark has been invalidated.
   * @see        java.io.FilterInputStream#mark(int)
   */
  public void reset() throws IOException {
    // Also reached after mark was called with a readlimit larger than the buffer.
    if (m_markpos < 0) {
      throw new IOException("No mark is set or the readlimit was larger than the buffer");
    }

    m_pos = m_markpos;
  }

  /**
   * Tests if this input stream supports the <code>mark</code> and
   * <code>reset</code> methods, which it does by returning <code>true</code>.
   *
   * @return  <code>true</code>, always.
   * @see        java.io.FilterInputStream#mark(int)
   * @see        java.io.FilterInputStream#reset()
   */
  public boolean markSupported() {
    return true;
  }
}
