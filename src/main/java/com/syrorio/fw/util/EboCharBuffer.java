/*
 * Stores characters in a forward-linked chain of CBuffer pages and grows by appending pages at the
 * write end. A separate read cursor lets the content be read, skipped or sought like a stream.
 * m_allBufs is the head of the chain, m_writeBuf is the page receiving writes, m_readBuf is the
 * page under the read cursor, and m_inuse is the total number of characters written. Reading and
 * writing advance independently. Absolute positions are each page's m_offset plus its local m_pos.
 */
package com.syrorio.fw.util;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

public class EboCharBuffer 
{
  private static final int g_ARRAY_DELTA = 4096;
  private static final int g_END_OF_BUFFER = -1;
  /**
   * Size of each page appended when a single-character write overflows. Constructors given a
   * positive size replace the 4096 default.
   */
  protected int    m_pageSz = g_ARRAY_DELTA;
  protected CBuffer  m_allBufs;
  protected CBuffer  m_readBuf;
  protected CBuffer  m_writeBuf;
  protected int    m_inuse;

  public void resetPos()
  {
    CBuffer buf = null;
    m_readBuf = m_allBufs;
    for(buf = m_allBufs; buf != null; buf = buf.m_next)
      buf.resetPos();
  }

  public char[] toCharArray()
  {
    char[] buf = null;
    CBuffer bufstr = null;
    int destpos = 0;
    // Relies on m_inuse equalling the sum of the pages' used counts. For example, pages holding
    // 4096 and 10 characters give an array of 4106.
    int len = size();

    buf = new char[len];
    for(bufstr = m_allBufs; bufstr != null; bufstr = bufstr.m_next)
    {
      System.arraycopy(bufstr.m_buf, 0, buf, destpos, bufstr.m_inuse);
      destpos += bufstr.m_inuse;
    }
    return buf;
  }

  public String toString()        { return new String(toCharArray()); }

  public int available()
  {
    int len = 0;
    CBuffer bufstr = null;

    // Sums the unread part of the current read page and of every page after it.
    for(bufstr = m_readBuf; bufstr != null; bufstr = bufstr.m_next)
      len += bufstr.m_inuse - bufstr.m_pos;
    return len;
  }

  public int size() { return m_inuse; }

  public void reset()
  {
    CBuffer bufstr = m_allBufs;
    bufstr.reset();
    m_writeBuf = bufstr;
    m_readBuf = bufstr;
    m_inuse = 0;
  }

  private boolean isISO_8859_1()
  {
    CBuffer bufstr = null;

    for(bufstr = m_allBufs; bufstr != null; bufstr = bufstr.m_next)
    {
      if(!bufstr.isISO_8859_1()) return false;
    }
    return true;
  }

  public String getEncoding()
  {
    // Only when every page passes CBuffer's check is iso-8859-1 reported. A single failing page
    // yields "unicode".
    if(isISO_8859_1()) return "iso-8859-1";
    return "unicode";
  }

  protected synchronized char[] getBuffer()
  {
    return toCharArray();
  }


  public int read()
  {
    // Skips exhausted or empty pages and rewinds each page it enters to 0. The method returns -1
    // only when the last page is exhausted.
    while(m_readBuf.m_pos >= m_readBuf.m_inuse)
    {
      if(m_readBuf.m_next == null) return g_END_OF_BUFFER;
      m_readBuf = m_readBuf.m_next;
      m_readBuf.m_pos = 0;
    }
    return m_readBuf.m_buf[m_readBuf.m_pos++];
  }

  public int read(char[] buf, int off, int len)
  {
    int altOff = off;
    int altLen = len;
    int bytesRead = 0;

    while(true)
    {
      if(m_readBuf.m_pos < m_readBuf.m_inuse)
      {
        int mylen = Math.min(m_readBuf.m_inuse-m_readBuf.m_pos, altLen);
        System.arraycopy(m_readBuf.m_buf, m_readBuf.m_pos, buf, altOff, mylen);
        m_readBuf.m_pos += mylen;
        altOff += mylen;
        bytesRead += mylen;
        altLen -= mylen;
      }
      // Continues into following pages until len is satisfied or the chain ends. For example, with
      // 3 characters left on this page, 5 on the next and len 6, it copies 3 and then 3 and
      // returns 6. When nothing is copied, including when len is 0, it returns -1 instead of 0.
      if(altLen == 0 || m_readBuf.m_next == null) break;
      m_readBuf = m_readBuf.m_next;
      m_readBuf.m_pos = 0;
    }
    return bytesRead > 0 ? bytesRead : -1;
  }

  public long skip(long n)
  {
    long pos = 0;
    long newpos = 0;
    long bufsz = size();

    pos = getPosition();
    // Clamps n so the position does not pass size(). For example, at position 10 with size 12, n
    // of 5 skips 2. A zero or negative n returns 0 without moving.
    if(pos + n > bufsz) n = bufsz - pos;
    if(n <= 0) return 0;
    newpos = pos + n;
    seek((int)newpos);
    return n;
  }

  public final boolean seek(int position)
  {
    CBuffer bufstr = null;
    int pos = 0;

    if(position < 0) return false;

    if((pos = getPosition()) == position && position < (m_readBuf.m_offset+m_readBuf.m_inuse))
      return true;

    pos = getPosition();
    if(position >= m_readBuf.m_offset && position < (m_readBuf.m_offset+m_readBuf.m_inuse))
    {
      m_readBuf.m_pos = position - m_readBuf.m_offset;
      return true;
    }

    // The chain links only forward, so the search starts from the current page for later targets
    // and from the head otherwise. Targets at or beyond the end of the written data return false
    // and leave the cursor unchanged.
    if(position >= m_readBuf.m_offset) bufstr = m_readBuf;
    else                   bufstr = m_allBufs;

    while(bufstr != null)
    {
      if(position < (bufstr.m_offset+bufstr.m_inuse))
      {
        m_readBuf = bufstr;
        m_readBuf.m_pos = position - bufstr.m_offset;
        return true;
      }
      bufstr = bufstr.m_next;
    }
    return false;
  }

  public final int getPosition() { return m_readBuf.m_offset + m_readBuf.m_pos; }

  public void write(int ch)
  {
    CBuffer newstr = null;

    // When the current write page is full, a new page of m_pageSz is linked after it. The char
    // cast keeps only the low 16 bits of ch.
    if(m_writeBuf.m_inuse >= m_writeBuf.m_buf.length)
    {
      newstr = new CBuffer(m_pageSz);
      newstr.addAfter(m_writeBuf);
      m_writeBuf = newstr;
    }
    m_writeBuf.m_buf[m_writeBuf.m_inuse++] = (char)ch;
    ++m_inuse;
  }

  public void write(char[] buf, int off, int len)
  {
    int altOff = off;
    int altLen = len;
    CBuffer bufstr = null;

    // Fills the room left in the current page, then puts the whole remainder into one new page
    // sized max(remainder, m_pageSz). For example, with a 4096 page holding 4000, writing 5000
    // copies 96 and then adds a 4904-character page.
    int towrite = Math.min(m_writeBuf.m_buf.length-m_writeBuf.m_inuse, altLen);
    if(towrite > 0)
    {
      System.arraycopy(buf, altOff, m_writeBuf.m_buf, m_writeBuf.m_inuse, towrite);
      altOff += towrite;
      m_writeBuf.m_inuse += towrite;
      m_inuse += towrite;
      altLen -= towrite;
    }

    if(altLen > 0)
    {
      towrite = altLen > m_pageSz ? altLen : m_pageSz;

      bufstr = new CBuffer(towrite);
      System.arraycopy(buf, altOff, bufstr.m_buf, 0, altLen);
      bufstr.m_inuse = altLen;
      bufstr.addAfter(m_writeBuf);
      m_writeBuf = bufstr;
      m_inuse += altLen;
    }
  }

  public void writeTo(Writer wr) throws IOException
  {
    CBuffer bufstr = null;

    for(bufstr = m_allBufs; bufstr != null; bufstr = bufstr.m_next)
      wr.write(bufstr.m_buf, 0, bufstr.m_inuse);
  }

  /**
   * Works like read but sends the characters to the Writer and advances the read cursor. It
   * returns -1 when nothing was written.
   */
  public int writeTo(Writer wr, int len) throws IOException
  {
    int altLen = len;
    int bytesWritten = 0;

    while(true)
    {
      if(m_readBuf.m_pos < m_readBuf.m_inuse)
      {
        int mylen = Math.min(m_readBuf.m_inuse-m_readBuf.m_pos, altLen);
        wr.write(m_readBuf.m_buf, m_readBuf.m_pos, mylen);
        m_readBuf.m_pos += mylen;
        bytesWritten += mylen;
        altLen -= mylen;
      }
      if(altLen == 0 || m_readBuf.m_next == null) break;
      m_readBuf = m_readBuf.m_next;
      m_readBuf.m_pos = 0;
    }
    return bytesWritten > 0 ? bytesWritten : -1;
  }

  public EboCharBuffer()
  {
    this(g_ARRAY_DELTA);
  }

  public EboCharBuffer(int sz)
  {
    CBuffer bufstr = new CBuffer(sz);

    m_allBufs = bufstr;
    m_writeBuf = bufstr;
    m_readBuf = bufstr;
    // A non-positive sz leaves m_pageSz at the default, but the first page is still built from sz
    // as given.
    if(sz > 0) m_pageSz = sz;
  }

  public EboCharBuffer(char[] buf)
  {
    CBuffer bufstr = new CBuffer(buf);

    m_allBufs = bufstr;
    m_writeBuf = bufstr;
    m_readBuf = bufstr;
    m_inuse = buf.length;
  }

  public EboCharBuffer(char[] buf, int used)
  {
    CBuffer bufstr = new CBuffer(buf);

    m_allBufs = bufstr;
    m_writeBuf = bufstr;
    m_readBuf = bufstr;
    m_readBuf.m_inuse = used;
    m_inuse = used;
  }

  public EboCharBuffer(String str)
  {
    // The page size becomes the string length when that length is positive. For example, "abc"
    // makes later single-character overflows add 3-character pages.
    this(str.length());
    m_writeBuf.m_inuse = str.length();
    m_inuse = m_writeBuf.m_inuse;
    str.getChars(0, m_writeBuf.m_inuse, m_writeBuf.m_buf, 0);
  }

  public EboCharBuffer(Reader r, int sz) throws IOException
  {
    this(sz);
    int rc = 0;
    CBuffer newstr = null;

    while(true)
    {
      // Reads straight into the free space of the current page and appends an m_pageSz page
      // whenever it fills. The loop ends when read returns -1, and the Reader is left open.
      if(m_writeBuf.m_inuse == m_writeBuf.m_buf.length)
      {
        newstr = new CBuffer(m_pageSz);
        newstr.addAfter(m_writeBuf);
        m_writeBuf = newstr;
      }
      rc = r.read(m_writeBuf.m_buf, m_writeBuf.m_inuse, m_writeBuf.m_buf.length-m_writeBuf.m_inuse);
      if(rc <= -1)  break;
      m_writeBuf.m_inuse += rc;
      m_inuse += rc;
    }
  }

  public EboCharBuffer(Reader r) throws IOException
  {
    this(r, g_ARRAY_DELTA);
  }
}
