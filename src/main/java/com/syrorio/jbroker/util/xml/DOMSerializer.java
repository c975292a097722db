package com.syrorio.jbroker.util.xml;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Attr;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Writes a DOM subtree as XML text, and escapes character data for XML.
 */
public class DOMSerializer
{
  /**
   * Writes the node and its subtree (elements, attributes, text, CDATA, comments, processing
   * instructions) as they stand; namespace declarations are written only where the DOM holds
   * them as attributes.
   */
  public static void serialize(Node node, Writer out) throws IOException
  {
    switch (node.getNodeType())
    {
      case Node.DOCUMENT_NODE:
      case Node.DOCUMENT_FRAGMENT_NODE:
        for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling())
          serialize(c, out);
        break;
      case Node.ELEMENT_NODE:
        out.write('<');
        out.write(node.getNodeName());
        NamedNodeMap attrs = node.getAttributes();
        for (int i = 0; attrs != null && i < attrs.getLength(); i++)
        {
          Attr a = (Attr) attrs.item(i);
          out.write(' ');
          out.write(a.getName());
          out.write("=\"");
          out.write(escapeString(a.getValue()));
          out.write('"');
        }
        if (node.getFirstChild() == null)
        {
          out.write("/>");
          break;
        }
        out.write('>');
        for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling())
          serialize(c, out);
        out.write("</");
        out.write(node.getNodeName());
        out.write('>');
        break;
      case Node.TEXT_NODE:
        out.write(escapeString(node.getNodeValue()));
        break;
      case Node.CDATA_SECTION_NODE:
        out.write("<![CDATA[");
        out.write(node.getNodeValue());
        out.write("]]>");
        break;
      case Node.COMMENT_NODE:
        out.write("<!--");
        out.write(node.getNodeValue());
        out.write("-->");
        break;
      case Node.PROCESSING_INSTRUCTION_NODE:
        out.write("<?");
        out.write(node.getNodeName());
        out.write(' ');
        out.write(node.getNodeValue());
        out.write("?>");
        break;
      case Node.ENTITY_REFERENCE_NODE:
        out.write('&');
        out.write(node.getNodeName());
        out.write(';');
        break;
      default:
        break;
    }
  }

  /**
   * Replaces the characters &amp; &lt; &gt; &quot; and &apos; by their entity references, so the
   * result can stand as element content or as an attribute value. Null stays null.
   */
  public static String escapeString(String s)
  {
    if (s == null)
      return null;
    StringBuffer sb = null;
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      String rep;
      switch (c)
      {
        case '&': rep = "&amp;"; break;
        case '<': rep = "&lt;"; break;
        case '>': rep = "&gt;"; break;
        case '"': rep = "&quot;"; break;
        case '\'': rep = "&apos;"; break;
        default: rep = null;
      }
      if (rep != null && sb == null)
      {
        sb = new StringBuffer(s.length() + 16);
        sb.append(s, 0, i);
      }
      if (sb != null)
      {
        if (rep != null) sb.append(rep); else sb.append(c);
      }
    }
    return sb == null ? s : sb.toString();
  }
}
