/*
 * Stand-in for com.sun.image.codec.jpeg.JPEGEncodeParam (see JPEGCodec): the compression
 * quality, 0.0 to 1.0.
 */
package com.sun.image.codec.jpeg;

public class JPEGEncodeParam
{
  private float _quality = 0.75f;

  /** The quality; the flag (forcing the baseline tables) has no javax.imageio counterpart. */
  public void setQuality(float quality, boolean forceBaseline)
  {
    if (quality < 0f || quality > 1f)
      throw new ImageFormatException("quality out of range: " + quality);
    _quality = quality;
  }

  public float getQuality()
  {
    return _quality;
  }
}
