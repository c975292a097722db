package com.syrorio.jbroker.saaj;

import javax.xml.soap.Name;

/**
 * An XML name: local name, prefix and namespace URI. Two names are equal when their local names
 * are equal and either both URIs are given and equal or, when one of them has no URI, their
 * prefixes are equal; so an attribute named "SOAP-ENV:actor" is found whether or not its
 * namespace was resolved. A missing prefix or URI reads as "".
 */
public class NameImpl implements Name, java.io.Serializable
{
  private final String _localName;
  private final String _prefix;
  private final String _uri;

  /**
   * A name given as "prefix:local" or as "local"; it has no namespace URI.
   */
  public NameImpl(String qualifiedName)
  {
    if (qualifiedName == null)
      throw new IllegalArgumentException("name cannot be null");
    // Splits at the first colon: "a:b:c" gives prefix "a" and local name "b:c". With no colon, the
    // prefix is empty.
    int ndx = qualifiedName.indexOf(':');
    _prefix = ndx == -1 ? "" : qualifiedName.substring(0, ndx);
    _localName = ndx == -1 ? qualifiedName : qualifiedName.substring(ndx + 1);
    _uri = "";
  }

  public NameImpl(String localName, String prefix, String uri)
  {
    if (localName == null)
      throw new IllegalArgumentException("local name cannot be null");
    _localName = localName;
    _prefix = prefix == null ? "" : prefix;
    _uri = uri == null ? "" : uri;
  }

  public String getLocalName()
  {
    return _localName;
  }

  public String getPrefix()
  {
    return _prefix;
  }

  public String getURI()
  {
    return _uri;
  }

  public String getQualifiedName()
  {
    return _prefix.length() == 0 ? _localName : _prefix + ":" + _localName;
  }

  public boolean equals(Object obj)
  {
    if (!(obj instanceof Name))
      return false;
    Name other = (Name) obj;
    if (!_localName.equals(other.getLocalName()))
      return false;
    String ouri = other.getURI();
    // The URI decides only when both sides have one. Otherwise names with equal prefixes are
    // equal, even if one side has a URI.
    if (_uri.length() > 0 && ouri != null && ouri.length() > 0)
      return _uri.equals(ouri);
    String op = other.getPrefix();
    return _prefix.equals(op == null ? "" : op);
  }

  public int hashCode()
  {
    // Uses only the local name, the one part equals always compares, so equal names always hash
    // alike.
    return _localName.hashCode();
  }

  public String toString()
  {
    return getQualifiedName();
  }
}
