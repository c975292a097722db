package com.syrorio.jbroker.tools.wsdl2java;

import java.util.HashMap;

/**
 * Maps the MIME type of a mime:content part to the Java type of the parameter (the JAX-RPC
 * mapping): images to java.awt.Image, text/plain to String, XML to javax.xml.transform.Source,
 * multipart/* to javax.mail.internet.MimeMultipart, anything else to
 * javax.activation.DataHandler.
 */
public class MimeTypes
{
  private static final HashMap _javaTypes = new HashMap();

  /**
   * Keys are lower case with no parameters, since every lookup goes through strip first.
   */
  static
  {
    _javaTypes.put("image/gif", "java.awt.Image");
    _javaTypes.put("image/jpeg", "java.awt.Image");
    _javaTypes.put("text/plain", "java.lang.String");
    _javaTypes.put("text/xml", "javax.xml.transform.Source");
    _javaTypes.put("application/xml", "javax.xml.transform.Source");
    _javaTypes.put("multipart/*", "javax.mail.internet.MimeMultipart");
  }

  /**
   * True for a MIME type of the form type/subtype (either may be "*").
   */
  public static boolean supportedMimeType(String mime)
  {
    String t = strip(mime);
    int i = t.indexOf('/');
    return i > 0 && i < t.length() - 1;
  }

  public static String getJavaType(String mime)
  {
    String t = strip(mime);
    String java = (String) _javaTypes.get(t);
    if (java == null && t.startsWith("multipart/"))
      java = (String) _javaTypes.get("multipart/*");
    // Unlisted types, such as application/octet-stream, map to DataHandler.
    return java == null ? "javax.activation.DataHandler" : java;
  }

  /** The type without parameters, in lower case: "Text/XML; charset=utf-8" gives "text/xml". */
  private static String strip(String mime)
  {
    int i = mime.indexOf(';');
    return (i == -1 ? mime : mime.substring(0, i)).trim().toLowerCase();
  }
}
