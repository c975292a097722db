/*
 * Stand-in for the JDK-internal JPEG codec com.sun.image.codec.jpeg (removed after Java 6), as
 * the SAAJ jpeg content handler calls it; the encoding is done by javax.imageio.
 */
package com.sun.image.codec.jpeg;

import java.io.OutputStream;

public class JPEGCodec
{
  public static JPEGImageEncoder createJPEGEncoder(OutputStream out)
  {
    return new JPEGImageEncoder(out);
  }
}
