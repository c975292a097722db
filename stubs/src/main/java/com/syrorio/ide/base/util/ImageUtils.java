/*
 * Stand-in for the designer workbench's image helper, which is not in the tree and that no registry
 * serves. Plain stand-in: only the members that the plug-ins call.
 */
package com.syrorio.ide.base.util;

import java.awt.Image;
import java.awt.Toolkit;
import java.net.URL;

public class ImageUtils {
  /** Loads an image from a class-path resource; null when the resource is not there. */
  public static Image createImageFromResource(String name, ClassLoader loader) {
    URL url = loader.getResource(name.startsWith("/") ? name.substring(1) : name);
    return url == null ? null : Toolkit.getDefaultToolkit().createImage(url);
  }
}
