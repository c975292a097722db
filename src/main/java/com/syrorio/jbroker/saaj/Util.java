package com.syrorio.jbroker.saaj;

import javax.xml.soap.Name;

/**
 * Helpers shared by the SAAJ classes.
 */
public class Util
{
  /**
   * The Name of a local name, prefix (may be null) and namespace URI (may be null).
   */
  public static Name createName(String localName, String prefix, String uri)
  {
    return new NameImpl(localName, prefix, uri);
  }
}
