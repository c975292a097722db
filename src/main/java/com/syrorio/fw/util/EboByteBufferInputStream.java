/*
 * Adapts an EboByteBuffer to the InputStream interface by forwarding each read, skip and reset
 * call to the wrapped buffer. Each constructor that receives existing data rewinds the buffer so
 * reading starts at its first byte. The constructor that takes an output stream moves that
 * stream's buffer here rather than sharing it. getBuffer and setBuffer let callers detach or swap
 * the backing buffer between uses.
 */
package com.syrorio.fw.util;

import java.io.InputStream;

public class EboByteBufferInputStream extends InputStream
{
  private EboByteBuffer m_byteBuffer;
  
  public synchronized int read()                              { return m_byteBuffer.read(); }
  public synchronized int read(byte[] b)                      { return m_byteBuffer.read(b, 0, b.length); }
  public synchronized int read(byte[] b, int off, int len)    { return m_byteBuffer.read(b, off, len); }
  public synchronized long skip(long n)                       { return m_byteBuffer.skip(n); }
  public int available()                                      { return m_byteBuffer.available();  }
  public synchronized void reset()                            { m_byteBuffer.resetPos(); }
  public int  size()                                          { return m_byteBuffer.size();  }

  /**
   * Hands the buffer to the caller and clears the field, so any later call that delegates to it
   * throws NullPointerException until setBuffer installs a new buffer.
   */
  public synchronized EboByteBuffer getBuffer()
  {
    EboByteBuffer buf = m_byteBuffer;
    m_byteBuffer = null;
    return buf;
  }

  public synchronized EboByteBuffer setBuffer(EboByteBuffer buf)
  {
    EboByteBuffer b = m_byteBuffer;
    m_byteBuffer = buf;
    return b;
  }

  public EboByteBufferInputStream()                        
  { 
    m_byteBuffer = new EboByteBuffer(); 
  }
  
  public EboByteBufferInputStream(EboByteBuffer buf)       
  { 
    m_byteBuffer = buf; 
    m_byteBuffer.resetPos();
  }
  
  public EboByteBufferInputStream(String str)              
  { 
    m_byteBuffer = new EboByteBuffer(str); 
    m_byteBuffer.resetPos();
  }
  
  public EboByteBufferInputStream(byte[] buf)              
  { 
    m_byteBuffer  = new EboByteBuffer(buf); 
    m_byteBuffer.resetPos();
  }

  public EboByteBufferInputStream(EboByteBufferOutputStream os) 
  { 
    // A null stream yields an empty buffer. Otherwise the output stream's getBuffer leaves that
    // stream holding null, so it can no longer be written.
    if(os != null)
    {
      m_byteBuffer = os.getBuffer();
      m_byteBuffer.resetPos();
    }
    else
      m_byteBuffer = new EboByteBuffer();
  }
}
