package com.syrorio.jbroker.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Utilities to manipulate XML DOM nodes
 */
public class XMLUtil
{

  /**
   * Return the corresponding Java package for a specified URI
   */
  public static String getPackageForURI(String nsURI)
  {
    try {
      // Falls back to the local conversion only when the shared converter throws
      // MalformedURLException.
      return com.syrorio.jbroker.util.xml.Namespace.getPackageForURI(nsURI);
    } catch (MalformedURLException me) {
      StringBuffer buffer = new StringBuffer();
      StringTokenizer stk = null;
      
      String hostname = "";
      String path = "";
      
      int colonSlashIdx = nsURI.indexOf("://");
      if (colonSlashIdx >= 0)
        nsURI = nsURI.substring(colonSlashIdx + "://".length());
  
      colonSlashIdx = nsURI.indexOf(":/");
      if (colonSlashIdx >= 0)
        nsURI = nsURI.substring(colonSlashIdx + ":/".length());
  
      colonSlashIdx = nsURI.indexOf(":");
      if (colonSlashIdx >= 0)
        nsURI = nsURI.substring(colonSlashIdx + ":".length());
  
      int slashIdx = nsURI.indexOf("/");
      if (slashIdx < 0)
        {
        hostname = nsURI;
        }
      else
        {
        hostname = nsURI.substring(0, slashIdx);
        path = nsURI.substring(slashIdx + 1);
        }
  
      stk = new StringTokenizer(hostname, ".");
      
      while (stk.hasMoreElements()) {
        String item = JavaUtil.toVariableName(stk.nextToken());
        buffer.insert(0, item);
        buffer.insert(0, ".");
      }
  
      stk = new StringTokenizer(path, "/");
      while (stk.hasMoreElements()) {
        String item = JavaUtil.toVariableName(stk.nextToken());
        buffer.append(".");
        buffer.append(item);
      }
      
      // remove preceding dots if any
      if (buffer.length() > 0)
        {
          // Each host part inserts a leading dot, so the leading dots are removed here; the length
          // check stops the loop on an all-dot buffer.
          while (buffer.charAt(0) == '.') {
            buffer.deleteCharAt(0);
            if (buffer.length() == 0)
              break;
          }
        }
      
      
      return new String(buffer);
    }
  }
      

  /**
   * Return a default namespace for a specified package or class name..
   */
  public static String getPackageNS(Class cls)
  {
    return getPackageNS(cls.getName());
  }

  /**
   * Return a default namespace for a specified package or class name.
   */
  public static String getPackageNS(String packageName) {
    
    // if the name is not a package, ie: it doesnt have any "."s in it
    // then return an empty namespace
    int periodIdx = packageName.indexOf(".");
    if (periodIdx == -1)
      return "";
    
    // Get rid of the class name (portion after the last '.')
    packageName = packageName.substring(0, packageName.lastIndexOf("."));
    
    // First two elements considered to be url
    String url = "http://www.";
    
    int pathPoint = packageName.indexOf(".");
    if (pathPoint < 0)
      return url + packageName;
    else {
      int beginHostIdx = pathPoint + 1;
      int endHostIdx = packageName.indexOf(".", beginHostIdx);
      
      // endHostIdx will be -1 if there was only one "."
      if (endHostIdx < 0)
        endHostIdx = packageName.length();
      
      url = url + packageName.substring(beginHostIdx, endHostIdx);
      url = url + "." + packageName.substring(0,pathPoint);
    
      if (endHostIdx >= 0 && endHostIdx != packageName.length()) {
        int beginPathIdx = endHostIdx + 1;
        url = url + "/" +
          packageName.substring(beginPathIdx, packageName.length()).replace('.','/');
      }
    }

    return url;
  }

  /**
   * Return a class name for a specified class.
   */
  public static String getClassName(Class cls) {
    int lastDot = cls.getName().lastIndexOf(".");

    // Class name is in the default package
    if (lastDot == -1)
      return cls.getName();

    return cls.getName().substring(lastDot + 1);
  }

  /**
   * Debugging method to print information about an XML element
   */
  public static void printElement(Element elem, PrintStream out)
  {
    out.print(elem.getNodeName());
    out.print(" ");
    NamedNodeMap attrs = elem.getAttributes();
    int length = attrs.getLength();


    // This count goes to System.out, not to the given stream.
    System.out.println("att-length="+length);
    for (int i=0; i<length; i++) {
      Node node = attrs.item(i);
      String name = node.getNodeName();
      String value = node.getNodeValue();
      out.print(name);
      out.print("=");
      out.print(value);
      out.println(" ");
    }
  }

  /**
   * Serialize an XML element to a string suitable for presentation in an HTML browser. The
   * angle brackets are replaced by HTML entities.
   *
   * @param elem The XML element to serialize.
   * @return The string version of the element
   * @exception IOException A failure occcurred serializing the element
   */
  public static String serializeElementToHTML(Element elem)
    throws IOException
  {
    StringBuffer retVal = new StringBuffer();

    retVal.append("<PRE>");

    // Serialize the element as plain XML text, then escape the angle
    // brackets so the element layout is preserved when displayed in a browser

    String xmlText = serializeElement(elem);

    if (xmlText != null)
    {
      for (int i = 0; i < xmlText.length(); i++)
      {
        char ch = xmlText.charAt(i);

        if (ch == '<')
          retVal.append("&lt;");
        else if (ch == '>')
          retVal.append("&gt;");
        else
          retVal.append(ch);
      }
    }

    retVal.append("</PRE>");

    return retVal.toString();
  }

  /**
   * Serialize an XML element to a <code>String</code>.
   */
  public static String serializeElement(Element elem)
    throws IOException
  {
    ByteArrayOutputStream bais = new ByteArrayOutputStream();
    serializeElement(elem, bais);
    // Uses the platform default charset to turn the bytes into a string.
    return bais.toString();
  }

  /**
   * Serialize an XML element to an <code>OutputStream</code> with 1 space indent
   * and 60 maximum line width.
   */
  public static void serializeElement(Element elem, OutputStream out)
    throws IOException
  {
    serializeElement((Document)null, elem, out);
  }

  /**
   * Serialize an XML element to an <code>OutputStream</code>.
   */
  public static void serializeElement(Element elem, OutputStream out,
    int indent, int lineWidth)
    throws IOException
  {
    serializeElement((Document)null, elem, out, indent, lineWidth);
  }


  /**
   * Serialize an XML element to an <code>OutputStream</code> with 1 space indent
   * and 60 maximum line width.
   */
  public static void serializeElement(Document doc, Element elem, OutputStream out)
    throws IOException
  {
    serializeElement(doc, elem, out, 1, 60);
  }

  /**
   * Serialize an XML element to an <code>OutputStream</code>.
   */
  public static void serializeElement(Document doc, Element elem, OutputStream out,
    int indent, int lineWidth)
    throws IOException
  {
    OutputFormat of = null;

    if (doc == null)
      of = new OutputFormat();
    else
      of = new OutputFormat(doc);

    of.setIndent(indent);

    of.setLineWidth(lineWidth);
    of.setOmitXMLDeclaration(false);
    serializeElement(of, elem, out);
  }

  /**
   * Serialize an XML element to an <code>OutputStream</code>.
   */
  public static void serializeElement(OutputFormat of, Element elem,
    OutputStream out)
    throws IOException
  {
    PrintWriter pw = new PrintWriter(out);
    XMLSerializer serializer = new XMLSerializer(pw, of);
    // The return value is not used; serialize is called directly on the serializer.
    serializer.asDOMSerializer();  // As a DOM serializer
    serializer.serialize(elem);
    // The flush is needed because PrintWriter buffers and is never closed, so the caller's stream
    // stays open.
    pw.flush();
  }

  /**
   * This method checks whether the tag name of the element ends with the
   * localName specified by the input parameter. This is done to facilitate
   * the "namespace-ization" of the runtime.
   *
   * @param elm The XML element
   * @param localName The desired local name
   * @return true if the element's tag name ends with localName, else false
   */
  public static boolean isElementLocalName(Element elm, String localName)
  {
    // Only a suffix test: "prefix:name" matches, and so does any tag that merely ends with the
    // same letters.
    return elm.getTagName().endsWith(localName);
  }

  /**
   * This method returns the tag name of the element.
   *
   * @param elm The XML element
   */
  public static String getElementLocalName(Element elm)
  {
    return elm.getTagName();
  }

  /**
   * It returns a node list of all child element nodes with specified localName
   * 
   */
  public static NodeList getChildren(Element elm, String localName) 
  {
      NodeList nodes = elm.getChildNodes();
      int length = nodes.getLength();
      ArrayList arrayList = new ArrayList(length);
      for(int i = 0; i < length; i++) {
          if (nodes.item(i) instanceof Element) {
              Element element = (Element)nodes.item(i);
              if (isElementLocalName(element, localName))
                  arrayList.add(element);
          }
      }

      return new NodeListImpl(arrayList);
  }

  /**
   * Utility method to create a list of child elements of an input parameter
   */
  public static NodeList getChildElements(Element parentElem)
  {
    NodeList children = parentElem.getChildNodes();
    int length = children.getLength();
    ArrayList arrayList = new ArrayList(length);
    
    for(int i = 0; i < length; i++) 
    {
      if (children.item(i) instanceof Element) 
        arrayList.add((Element)children.item(i));
    }

    return new NodeListImpl(arrayList);
  }

  /**
   * Implementation of a NodeList
   */
  static final class NodeListImpl implements NodeList {
      private final ArrayList _list;

      /**
       * Keeps the given list without copying it.
       */
      NodeListImpl(ArrayList list) {
          _list = list;
      }

      public Node item(int i) {
          return (Node)_list.get(i);
      }

      public int getLength() {
          return _list.size();
      }
  }

  /**
   * Searches for a node of the parent by the name string.
   *
   * @param parent The parent node
   * @param nodeName Name of the node to find
   * @return Reference to the node or null if not found
   */
  public static Node getChildNode(Node parent, String nodeName)
  {
    NodeList cl = parent.getChildNodes();
    int len = cl.getLength();
    Node ret = null;

    for (int i = 0; i < len; i++)
    {
      // Compares the full node name, including any prefix, and returns the first match of any node
      // type.
      if (cl.item(i).getNodeName().equals(nodeName))
      {
        ret = cl.item(i);
        break;
      }
    }

    return ret;
  }
}
