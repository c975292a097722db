package com.syrorio.jbroker.util;

/**
 * Base64 encoding and decoding of byte arrays, as used for xsd:base64Binary values and for
 * Java-serialized objects carried in SOAP messages.
 */
public class Base64Encoder
{
  /**
   * Encodes the bytes as one line of Base64 text.
   */
  public static String encode(byte[] data)
  {
    // The basic encoder inserts no line breaks and keeps the padding.
    return java.util.Base64.getEncoder().encodeToString(data);
  }

  /**
   * Decodes Base64 text; line breaks and other whitespace in it are skipped.
   */
  public static byte[] decode(String text)
  {
    // The MIME decoder also skips any other character outside the Base64 alphabet.
    return java.util.Base64.getMimeDecoder().decode(text);
  }
}
