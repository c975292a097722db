/*
 * Stand-in for com.sun.image.codec.jpeg.ImageFormatException (see JPEGCodec).
 */
package com.sun.image.codec.jpeg;

public class ImageFormatException extends RuntimeException
{
  public ImageFormatException(String message)
  {
    super(message);
  }
}
