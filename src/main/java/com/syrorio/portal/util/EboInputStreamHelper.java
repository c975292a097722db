/*
 * Reads an entire input stream into memory, either as text decoded with a named charset or as raw
 * bytes. Neither method closes the stream, so the caller keeps ownership of it.
 */
package com.syrorio.portal.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;

public class EboInputStreamHelper {

  /**
   * Reads the whole stream as characters in the given encoding.
   */
  public static String streamToString(InputStream is, String enc) 
    throws UnsupportedEncodingException,IOException {
    // An unknown encoding name fails here with UnsupportedEncodingException before anything is
    // read; characters are then copied one at a time until read returns -1.
    BufferedReader in = new BufferedReader(new InputStreamReader(is, enc));
    StringWriter sw = new StringWriter();
    while (true) {
        int c = in.read();
        if (c == -1) {
            break;
        }
        sw.write(c);
    }

    return sw.toString();
  }

  public static byte[] streamToByteArray (InputStream in) 
        throws IOException
  {
    int BUF_SIZE = 2048;
    byte[] byteBuf = new byte[BUF_SIZE];
    byte[] byteData = null;
    byte[] oldByteData = null;
    int readSize, totalLen = 0;
    
    // Reads until end of stream. Returns null if the stream held no data.
    while (true)
    {
        readSize = in.read (byteBuf);
        if (readSize < 0)
            break;
        // The result is reallocated to the exact running total on each read: after reads of 2048
        // and 500 bytes, the old 2048 bytes are copied into a new 2548-byte array and the 500 new
        // bytes are appended after them.
        totalLen += readSize;

        if (byteData == null)
        {
            byteData = new byte [totalLen];
            System.arraycopy (byteBuf, 0, byteData, 0, readSize);
        }
        else
        {
            oldByteData = new byte [byteData.length];
            System.arraycopy (byteData, 0, oldByteData, 0, byteData.length);

            byteData = new byte [totalLen];
            System.arraycopy (oldByteData, 0, byteData, 0, oldByteData.length);
            System.arraycopy (byteBuf, 0, byteData, oldByteData.length, readSize);
        }
    }
     
    return byteData;
  }

}
