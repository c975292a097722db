/*
 * Stand-in for the schema-from-sample generator of another product (named by rmi2wsdl's
 * -xmlinstance option). It infers a plain XML Schema from one instance document: an element with
 * child elements or attributes becomes a complex type (a sequence of its distinct children, an
 * element seen more than once gets maxOccurs="unbounded"), an element with only text becomes
 * xsd:string, attributes become optional xsd:string attributes.
 */
package com_nsu.sssw.b2b.dt.schema;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class GVSchemaSampleGenerator
{
  public static String createSchemaFromSample(String sample, String targetNamespace) throws Exception
  {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    Element root = dbf.newDocumentBuilder().parse(new InputSource(new StringReader(sample))).getDocumentElement();
    StringBuffer sb = new StringBuffer();
    sb.append("<xsd:schema xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"");
    if (targetNamespace != null && targetNamespace.length() > 0)
      sb.append(" targetNamespace=\"").append(targetNamespace).append("\" xmlns=\"").append(targetNamespace)
        .append("\" elementFormDefault=\"qualified\"");
    sb.append(">\n");
    element(root, false, sb);
    sb.append("</xsd:schema>\n");
    return sb.toString();
  }

  private static void element(Element e, boolean many, StringBuffer sb)
  {
    sb.append("<xsd:element name=\"").append(local(e)).append('"');
    if (many)
      sb.append(" maxOccurs=\"unbounded\"");
    Map children = new LinkedHashMap();
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element)
      {
        List l = (List) children.get(local(n));
        if (l == null)
          children.put(local(n), l = new ArrayList());
        l.add(n);
      }
    List attrs = new ArrayList();
    NamedNodeMap am = e.getAttributes();
    for (int i = 0; i < am.getLength(); i++)
    {
      String name = am.item(i).getNodeName();
      if (!name.equals("xmlns") && !name.startsWith("xmlns:"))
        attrs.add(local(am.item(i)));
    }
    if (children.isEmpty() && attrs.isEmpty())
    {
      sb.append(" type=\"xsd:string\"/>\n");
      return;
    }
    sb.append(">\n<xsd:complexType>\n");
    if (!children.isEmpty())
    {
      sb.append("<xsd:sequence>\n");
      for (java.util.Iterator i = children.values().iterator(); i.hasNext();)
      {
        List l = (List) i.next();
        element((Element) l.get(0), l.size() > 1, sb);
      }
      sb.append("</xsd:sequence>\n");
    }
    for (int i = 0; i < attrs.size(); i++)
      sb.append("<xsd:attribute name=\"").append(attrs.get(i)).append("\" type=\"xsd:string\"/>\n");
    sb.append("</xsd:complexType>\n</xsd:element>\n");
  }

  private static String local(Node n)
  {
    return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
  }
}
