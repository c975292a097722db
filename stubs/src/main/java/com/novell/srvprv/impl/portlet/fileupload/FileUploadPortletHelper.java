package com.novell.srvprv.impl.portlet.fileupload;

import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;

/*
 * Stand-in for the identity application's upload helper (com.novell.srvprv.impl.portlet.
 * fileupload), which is not fetched.
 */
public class FileUploadPortletHelper
{
  /** True for a name with more than one extension, e.g. "a.jpg.exe". */
  public static boolean isMultipleFileExtension(String fileName)
  {
    String base = fileName.substring(Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
    return base.indexOf('.') != base.lastIndexOf('.');
  }

  /** True when ImageIO can read the bytes as an image. */
  public static boolean isValidImage(byte[] data)
  {
    try
    {
      return data != null && ImageIO.read(new ByteArrayInputStream(data)) != null;
    }
    catch (Exception e)
    {
      return false;
    }
  }
}
