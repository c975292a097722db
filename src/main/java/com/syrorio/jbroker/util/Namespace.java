/*
 * Holds the namespace context of an XML element: the default namespace, the target namespace, a
 * prefix-to-URI map and a reverse URI-to-prefix map. getNamespace builds a child context by
 * copying the parent and then applying the element's xmlns, xmlns:prefix and targetNamespace
 * attributes, so nested elements inherit their parent's declarations and can override them.
 * Lookups then resolve prefixes, reverse-map URIs to prefixes, or choose an XML Schema URI.
 */
package com.syrorio.jbroker.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

/**
 * Resource object for XML name spaces.
 *
 */
public final class Namespace
{
  private String _tns;
  private String _xmlns;
  /**
   * Maps prefix to URI; addNamespaceURI updates it together with _prefixMap, and when two prefixes
   * share a URI the reverse map keeps the last one added.
   */
  private final HashMap _nsMap;
  private final HashMap _prefixMap;
  private final static String XSD_URI_1999 = "http://www.w3.org/1999/XMLSchema";
  private final static String XSD_URI_2000 = "http://www.w3.org/2000/10/XMLSchema";
  private final static String XSD_URI_2001 = "http://www.w3.org/2001/XMLSchema";

  
  public Namespace()
  {
    _tns = "";
    _xmlns = "";
    _nsMap = new HashMap();
    _prefixMap = new HashMap();
  }

  public Namespace(Namespace other)
  {
    _tns = other._tns;
    _xmlns = other._xmlns;
    // The maps are copied, so declarations added to a child context do not change the parent's
    // maps.
    _nsMap = new HashMap(other._nsMap);
    _prefixMap = new HashMap(other._prefixMap);
  }

  public static Namespace getNamespace(Namespace parent, Element elem)
  {
    Namespace child = new Namespace(parent);
    NamedNodeMap attrs = elem.getAttributes();
    int namespaceCount = attrs.getLength();
    for (int i = 0; i < namespaceCount; i++)
    {
      Attr attr = (Attr)attrs.item(i);
      // The exact "xmlns" test must come first, because "xmlns" also passes the startsWith test
      // below and has no colon to split on.
      if (attr.getNodeName().equalsIgnoreCase("xmlns"))
        child.setNamespaceURI(attr.getNodeValue());
      else if (attr.getNodeName().startsWith("xmlns"))
      {
        String nodeName = attr.getNodeName();
        int index = nodeName.indexOf(":");
        // For "xmlns:soap" the prefix is "soap"; a name starting with "xmlns" that has no colon
        // declares nothing.
        if (index != -1)
          child.addNamespaceURI(nodeName.substring(index+1), 
            attr.getNodeValue());
      }
      else if (attr.getNodeName().equalsIgnoreCase("targetNamespace"))
        child.setTargetNamespace(attr.getNodeValue());
    }

    return child;
  }

  public String getNamespaceURI()
  {
    return _xmlns;
  }

  public void setNamespaceURI(String xmlns)
  {
    _xmlns = xmlns;
  }

  public Map getNSMap()
  {
    return _nsMap;
  }

  public String getTargetNamespace()
  {
    return _tns;
  }

  public void setTargetNamespace(String tns)
  {
    _tns = tns;
  }

  public String getNamespaceURI(String prefix)
    throws RuntimeException
  {
    // A null prefix or "tns" in any case gives the target namespace, even if a "tns" prefix was
    // declared in _nsMap.
    if (prefix == null || prefix.equalsIgnoreCase("tns"))
      return _tns;

    String namespace = (String)_nsMap.get(prefix);
    if (namespace == null)
      throw new RuntimeException("prefix " + prefix + " has not been declared");

    return namespace;
  }

  public String getPrefix(String nsURI)
  {
    // Returns null when no prefix was declared for the URI.
    return (String)_prefixMap.get(nsURI);
  }

  private void addNamespaceURI(String prefix, String namespace)
  {
    _nsMap.put(prefix, namespace);
    _prefixMap.put(namespace, prefix);
  }

  public String getXMLSchema()
  {
    // HashMap order is not fixed, so if several schema URIs are declared, which one is returned
    // can vary.
    Iterator i = _nsMap.keySet().iterator();
    while (i.hasNext()) {
      String value = (String)_nsMap.get(i.next());
      if (value.equalsIgnoreCase(XSD_URI_1999) ||
          value.equalsIgnoreCase(XSD_URI_2000) ||
          value.equalsIgnoreCase(XSD_URI_2001)   )
        return value;

      // some generators give different http://www.w3.org for xsd
      // default to 2001
      if (value.startsWith("http://www.w3.org/") && 
          (value.endsWith("XMLSchema") ||
           value.endsWith("XMLSchema/")) )
           return value;

    }
    // Falls back to the 2001 schema URI when no declared URI matches.
    return XSD_URI_2001;
  }
}
