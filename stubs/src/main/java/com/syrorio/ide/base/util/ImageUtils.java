/*
 * Stand-in for the designer workbench's image helper, which is not in the tree and that no registry
 * serves. Plain stand-in: only the members that the plug-ins call.
 */
package com.syrorio.ide.base.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.net.URL;

public class ImageUtils {
  /**
   * The image of a class-path resource, or null when there is none. A name followed by
   * "x y width height" names that cell of an image sheet.
   */
  public static Image createImageFromResource(String name, ClassLoader loader) {
    String[] parts = name.trim().split(" +");
    String path = parts[0].startsWith("/") ? parts[0].substring(1) : parts[0];
    URL url = loader.getResource(path);
    if (url == null)
      return null;
    Image image = Toolkit.getDefaultToolkit().createImage(url);
    if (parts.length < 5)
      return image;
    return Toolkit.getDefaultToolkit().createImage(new FilteredImageSource(image.getSource(),
      new CropImageFilter(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), Integer.parseInt(parts[4]))));
  }
}
