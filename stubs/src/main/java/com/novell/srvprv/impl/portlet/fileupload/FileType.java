package com.novell.srvprv.impl.portlet.fileupload;

import java.util.Arrays;
import java.util.List;

/*
 * Stand-in for the identity application's upload file types (com.novell.srvprv.impl.portlet.
 * fileupload), which is not fetched: the image types an upload may have.
 */
public class FileType
{
  private static final List<String> IMAGES = Arrays.asList("gif", "jpg", "jpeg", "png", "bmp");

  public static boolean isValidFileType(String ext)
  {
    return ext != null && IMAGES.contains(ext.toLowerCase());
  }
}
