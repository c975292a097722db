/*
 * Collects written bytes in an EboByteBuffer and delegates every OutputStream call and each
 * extraction method to it. The buffer can be taken over from an input stream, filled at
 * construction by draining any InputStream, or detached with getBuffer. This lets the same buffer
 * move between the two stream types without copying its bytes.
 */
package com.syrorio.fw.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;

public class EboByteBufferOutputStream extends OutputStream
{
  private EboByteBuffer m_byteBuffer;

  public void write(int b)                                { m_byteBuffer.write(b); }
  public void write(byte[] b)                             { m_byteBuffer.write(b, 0, b.length); }
  public void write(byte[] b, int off, int len)           { m_byteBuffer.write(b, off, len); }
  public void writeTo(OutputStream out) throws IOException{ m_byteBuffer.writeTo(out); }
  public byte[] toByteArray()                             { return m_byteBuffer.toByteArray();  }
  public void   reset()                                   { m_byteBuffer.reset();    }
  public int    size()                                    { return m_byteBuffer.size();  }
  public String toString()                                { return m_byteBuffer.toString();  }  
  public String toString(String enc) throws UnsupportedEncodingException
                                                          { return m_byteBuffer.toString(enc);  }  

  /**
   * After this call the field is null, so writes throw NullPointerException until setBuffer
   * supplies a buffer.
   */
  public EboByteBuffer getBuffer()
  {
    EboByteBuffer buf = m_byteBuffer;
    m_byteBuffer = null;
    return buf;
  }

  public EboByteBuffer setBuffer(EboByteBuffer buf)
  {
    EboByteBuffer b = m_byteBuffer;
    m_byteBuffer = buf;
    return b;
  }

  public EboByteBufferOutputStream()                        
  { 
    m_byteBuffer = new EboByteBuffer(); 
  }
  
  public EboByteBufferOutputStream(EboByteBuffer buf)       
  { 
    m_byteBuffer = buf; 
  }
  
  public EboByteBufferOutputStream(EboByteBufferInputStream is) 
  { 
    // Takes ownership of the input stream's buffer and clears it there. A stream that has already
    // given its buffer away returns null, which is replaced by an empty buffer.
    m_byteBuffer = is.getBuffer();
    if(m_byteBuffer == null)
      m_byteBuffer = new EboByteBuffer();
  }

  public EboByteBufferOutputStream(InputStream is) throws IOException 
  {
    int readLen = 0;
    byte[] byteArray = new byte[4096];

    m_byteBuffer = new EboByteBuffer();
    // Copies in 4096-byte chunks until read returns zero or less. The source stream is left open.
    while((readLen = is.read(byteArray)) > 0)
      m_byteBuffer.write(byteArray, 0, readLen);
  }

}
