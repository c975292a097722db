package com.novell.xforms.common;

import java.io.StringWriter;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * DOM helpers of the XForms processor.
 */
public class DomUtil {

	/**
	 * The XPath string value of a node: the text of an element and its descendants, the value of
	 * an attribute or text node; null for null.
	 */
	public static String getText(Node node) {
		if (node == null) {
			return null;
		}
		if (node.getNodeType() == Node.DOCUMENT_NODE) {
			node = ((Document) node).getDocumentElement();
		}
		return node.getTextContent();
	}

	/**
	 * Sets the value of an instance node: an attribute or text node gets the value, an element's
	 * text children are replaced by one text node.
	 */
	public static void setText(Node node, String value) {
		if (node.getNodeType() != Node.ELEMENT_NODE) {
			node.setNodeValue(value);
			return;
		}
		NodeList kids = node.getChildNodes();
		for (int i = kids.getLength() - 1; i >= 0; i--) {
			short t = kids.item(i).getNodeType();
			if (t == Node.TEXT_NODE || t == Node.CDATA_SECTION_NODE) {
				node.removeChild(kids.item(i));
			}
		}
		node.insertBefore(node.getOwnerDocument().createTextNode(value), node.getFirstChild());
	}

	/** The first child element with the given namespace and local name, or null. */
	public static Element getChildElement(Node parent, String ns, String localName) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE && localName.equals(n.getLocalName())
					&& ns.equals(n.getNamespaceURI())) {
				return (Element) n;
			}
		}
		return null;
	}

	/** The node as XML text, without an XML declaration. */
	public static String nodeToString(Node node) {
		try {
			Transformer t = TransformerFactory.newInstance().newTransformer();
			t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
			StringWriter w = new StringWriter();
			t.transform(new DOMSource(node), new StreamResult(w));
			return w.toString();
		} catch (Exception e) {
			return String.valueOf(node);
		}
	}
}
