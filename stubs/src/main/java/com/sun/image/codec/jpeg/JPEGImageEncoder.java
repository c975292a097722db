/*
 * Stand-in for com.sun.image.codec.jpeg.JPEGImageEncoder (see JPEGCodec): writes a BufferedImage
 * as JPEG with the javax.imageio JPEG writer at the quality of its JPEGEncodeParam.
 */
package com.sun.image.codec.jpeg;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class JPEGImageEncoder
{
  private final OutputStream _out;
  private JPEGEncodeParam _param = new JPEGEncodeParam();

  JPEGImageEncoder(OutputStream out)
  {
    _out = out;
  }

  /**
   * The image is ignored here, giving a fixed 0.75-quality param; the JDK codec builds its default
   * param from the image's color type.
   */
  public JPEGEncodeParam getDefaultJPEGEncodeParam(BufferedImage image)
  {
    return new JPEGEncodeParam();
  }

  public void setJPEGEncodeParam(JPEGEncodeParam param)
  {
    _param = param;
  }

  public void encode(BufferedImage image) throws IOException, ImageFormatException
  {
    Iterator writers = ImageIO.getImageWritersByFormatName("jpeg");
    if (!writers.hasNext())
      throw new ImageFormatException("no JPEG writer");
    ImageWriter writer = (ImageWriter) writers.next();
    ImageWriteParam p = writer.getDefaultWriteParam();
    p.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
    p.setCompressionQuality(_param.getQuality());
    ImageOutputStream ios = ImageIO.createImageOutputStream(_out);
    try
    {
      writer.setOutput(ios);
      writer.write(null, new IIOImage(image, null, null), p);
    }
    finally
    {
      ios.flush();
      writer.dispose();
    }
  }
}
