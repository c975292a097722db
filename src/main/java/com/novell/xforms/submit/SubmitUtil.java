/*
 * Prepares the data of a submission. getRelevantDocument copies the subtree at a node into a new
 * document from the processor. It drops nodes the model marks non-relevant and throws on the first
 * empty required or invalid node. serialize writes a document as XML through a JAXP identity
 * transformer. urlEncode joins the leaf elements into name=value pairs, and URLSubmitHandler uses
 * it.
 */
package com.novell.xforms.submit;

import com.novell.xforms.common.DomUtil;
import com.novell.xforms.model.Model;
import com.novell.xforms.processor.XFormsProcessor;

import java.io.OutputStream;
import java.net.URLEncoder;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Prepares submitted data: the relevant part of an instance, checked for required and valid
 * values, and its serializations.
 */
public class SubmitUtil {

	/**
	 * A copy of the node and its descendants without the nodes that are not relevant.
	 * @throws SubmitRequiredException if a required node is empty
	 * @throws SubmitValidationException if a node is not valid
	 */
	public static Document getRelevantDocument(XFormsProcessor processor, Node node)
			throws SubmitValidationException, SubmitRequiredException {
		// A document node is replaced by its root element, so the result holds at most one root.
		if (node.getNodeType() == Node.DOCUMENT_NODE) {
			node = ((Document) node).getDocumentElement();
		}
		// With no model, copy checks nothing and keeps every node.
		Model model = processor.getModelOfNode(node);
		Document res = processor.newDocument();
		Node copy = copy(model, node, res);
		// If the root itself is not relevant, an empty document is returned.
		if (copy != null) {
			res.appendChild(copy);
		}
		return res;
	}

	/**
	 * Returns null for a non-relevant node. Relevance is tested first, so a non-relevant node is
	 * neither checked as required or valid nor descended into. Attributes and text nodes are
	 * checked like elements.
	 */
	private static Node copy(Model model, Node src, Document doc)
			throws SubmitValidationException, SubmitRequiredException {
		if (model != null) {
			if (!model.isRelevant(src)) {
				return null;
			}
			// Required means non-empty text. Any text at all passes, even spaces.
			if (model.isRequired(src) && DomUtil.getText(src).length() == 0) {
				throw new SubmitRequiredException("A value is required for " + src.getNodeName());
			}
			if (!model.isValid(src)) {
				throw new SubmitValidationException("The value of " + src.getNodeName() + " is not valid");
			}
		}
		if (src.getNodeType() != Node.ELEMENT_NODE) {
			return doc.importNode(src, false);
		}
		// A shallow import still copies the element's specified attributes. The loop below only
		// removes those whose copy returned null.
		Element copy = (Element) doc.importNode(src, false);
		NamedNodeMap attrs = ((Element) src).getAttributes();
		for (int i = attrs.getLength() - 1; i >= 0; i--) {
			Attr a = (Attr) attrs.item(i);
			// A required or invalid attribute throws here, as an element would. Only a null result
			// is used.
			if (copy(model, a, doc) == null) {
				copy.removeAttributeNode((Attr) copy.getAttributes().getNamedItem(a.getName()));
			}
		}
		// Non-relevant children are skipped, and the order of the rest is kept.
		for (Node n = src.getFirstChild(); n != null; n = n.getNextSibling()) {
			Node c = copy(model, n, doc);
			if (c != null) {
				copy.appendChild(c);
			}
		}
		return copy;
	}

	/** Writes the document as XML with the submission's settings. */
	public static void serialize(Document doc, SubmitInformation info, OutputStream out) throws Exception {
		Transformer t = TransformerFactory.newInstance().newTransformer();
		// With null info the output is UTF-8, not indented, and keeps the XML declaration.
		t.setOutputProperty(OutputKeys.ENCODING, info == null ? "UTF-8" : info.getEncoding());
		t.setOutputProperty(OutputKeys.INDENT, info != null && info.isIndent() ? "yes" : "no");
		t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION,
				info != null && info.isOmitXmlDeclaration() ? "yes" : "no");
		t.transform(new DOMSource(doc), new StreamResult(out));
	}

	/** The elements without element children as url-encoded name=value pairs. */
	public static String urlEncode(Document doc, SubmitInformation info) throws Exception {
		StringBuffer sb = new StringBuffer();
		appendPairs(doc.getDocumentElement(), info, sb);
		return sb.toString();
	}

	/**
	 * The separator goes before every pair but the first, which is found by the empty buffer. With
	 * "&" and UTF-8, <d><a>x y</a><b>&amp;</b></d> gives "a=x+y&b=%26". Unlike serialize, info
	 * must not be null here.
	 */
	private static void appendPairs(Element e, SubmitInformation info, StringBuffer sb) throws Exception {
		boolean leaf = true;
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				leaf = false;
				appendPairs((Element) n, info, sb);
			}
		}
		if (leaf) {
			if (sb.length() > 0) {
				sb.append(info.getSeparator());
			}
			sb.append(URLEncoder.encode(e.getLocalName() == null ? e.getNodeName() : e.getLocalName(), info.getEncoding()));
			sb.append('=').append(URLEncoder.encode(DomUtil.getText(e), info.getEncoding()));
		}
	}
}
