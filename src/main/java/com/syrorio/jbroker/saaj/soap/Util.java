package com.syrorio.jbroker.saaj.soap;

import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.soap.Name;
import javax.xml.soap.SOAPElement;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Helpers for the SAAJ DOM.
 */
public class Util
{
  private static final String XMLNS_NS = "http://www.w3.org/2000/xmlns/";

  /**
   * Drops the namespace declarations that repeat one in scope from an ancestor (same prefix,
   * same URI), as DOM code such as the XML signature adds them again on the elements it builds.
   */
  public static void cleanAttributes(Document doc)
  {
    Node root = doc.getDocumentElement();
    if (root instanceof SOAPElementImpl)
      clean((SOAPElementImpl) root);
  }

  private static void clean(SOAPElementImpl elem)
  {
    SOAPElement parent = elem.getParentElement();
    if (parent != null)
    {
      ArrayList redundant = new ArrayList();
      for (Iterator i = elem.getAllAttributes(); i.hasNext();)
      {
        Name n = (Name) i.next();
        if (!"xmlns".equals(n.getPrefix()) && !XMLNS_NS.equals(n.getURI()))
          continue;
        String prefix = "xmlns".equals(n.getPrefix()) ? n.getLocalName() : "";
        String value = elem.getAttributeValue(n);
        String inScope = ((DOMNodeImpl) parent).lookupNamespaceURI(prefix);
        if (value != null && value.equals(inScope))
          redundant.add(n);
      }
      for (int i = 0; i < redundant.size(); i++)
        elem.removeAttribute((Name) redundant.get(i));
    }
    for (Iterator i = elem.getChildElements(); i.hasNext();)
    {
      Object o = i.next();
      if (o instanceof SOAPElementImpl)
        clean((SOAPElementImpl) o);
    }
  }
}
