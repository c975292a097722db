package com.syrorio.common.xml.dom;

import java.io.InputStream;
import java.io.OutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * DOM helpers used by the page compiler and the page renderer.
 */
public class DOMHelper {

  /** A namespace-aware, non-validating document builder. */
  public static DocumentBuilder getDocumentBuilder() {
    // A new factory and builder on every call, so callers never share a builder.
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    dbf.setNamespaceAware(true);
    try {
      return dbf.newDocumentBuilder();
    } catch (ParserConfigurationException e) {
      throw new IllegalStateException(e.getMessage());
    }
  }

  /** Parses the stream into a new document. */
  public static Document createDocument(InputStream in) throws Exception {
    return getDocumentBuilder().parse(in);
  }

  /** Writes the node to the stream as XML, indented when asked. */
  public static void dumpNode(Node node, OutputStream out, boolean indent) {
    try {
      // With no stylesheet this is an identity transformer, so the node is copied to the stream as
      // it is.
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.INDENT, indent ? "yes" : "no");
      t.transform(new DOMSource(node), new StreamResult(out));
    } catch (Exception e) {
      // Transformer and stream failures surface unchecked, and only the message is kept.
      throw new IllegalStateException(e.getMessage());
    }
  }

  /** The first child of the node whose node type is the one given, or null. */
  public static Node getFirstChildOfType(Node parent, short type) {
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
      // Compare with Node constants such as Node.ELEMENT_NODE. Only direct children are searched.
      if (n.getNodeType() == type) return n;
    }
    return null;
  }
}
