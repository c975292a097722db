/*
 * Writes a DOM tree as markup text into a StringBuffer by walking elements recursively from the
 * root. It also has small helpers that read trimmed text and find sibling elements or XForms child
 * elements. serialize hands each element to submitElement, which writes the start tag with escaped
 * attributes. It then sends each child by node type to itself, to submitContent for text and
 * CDATA, or to submitPI, and closes the tag. A flag passed down one level marks the children of
 * script and style, so their text skips escaping. Comments and other node types produce no output.
 */
package com.novell.xforms.xhtml.util;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

public class DomSerializer {

	/**
	 * Returns an empty buffer when the document or its root element is null, instead of failing.
	 */
	public static StringBuffer serialize(Document doc) {
		StringBuffer sb = new StringBuffer();
		if (doc != null && doc.getDocumentElement() != null)
			submitElement(sb, doc.getDocumentElement(), false);

		return sb;
	}

	/**
	 * The element must be non-null, since there is no guard here as there is in the Document
	 * overload.
	 */
	public static StringBuffer serialize(Element e) {
		StringBuffer sb = new StringBuffer();
		submitElement(sb, e, false);

		return sb;
	}

	/**
	 * Writes ' name="value"' with the value escaped and the name written as is.
	 */
	private static void submitAttribute(StringBuffer sb, Attr element) {
		sb.append(' ');
		sb.append(element.getNodeName());
		sb.append("=\"");

		submitEscapedAttrbutes(sb, element.getValue(), element.getName());

		sb.append('"');
	}

	private static void submitElement(StringBuffer sb, Element element,
			boolean isScript) {
		// Merges adjacent text nodes and drops empty ones before the children are read, so each
		// run of text is trimmed and written once; this changes the caller's tree.
		element.normalize();

		sb.append("<" + element.getNodeName());

		NamedNodeMap attributes = element.getAttributes();
		for (int k = 0; k < attributes.getLength(); k++)
			submitAttribute(sb, (Attr)attributes.item(k));

		// An element with no child nodes is written self-closing, e.g. "<br />"; one whose only
		// child is whitespace text still gets an explicit end tag, and so does a script (normalize
		// drops the empty text of a script with src, and a browser reads "<script />" as open).
		if (element.hasChildNodes() || element.getNodeName().equalsIgnoreCase("script")) {
			sb.append(">");

			NodeList children = element.getChildNodes();
			for (int k = 0; k < children.getLength(); k++) {
				Node child = children.item(k);
				switch (child.getNodeType()) {
				case Node.ELEMENT_NODE:
					// text inside script and style elements is written unescaped
					if (child.getNodeName().compareToIgnoreCase("script") == 0
								|| child.getNodeName().compareToIgnoreCase(
										"style") == 0)
						submitElement(sb, (Element)child, true);
					else
						submitElement(sb, (Element)child, false);
					break;

				case Node.TEXT_NODE:
				case Node.CDATA_SECTION_NODE:
					// isScript is the flag of the element being written, so only the direct text
					// of script or style goes unescaped.
					submitContent(sb, (Text)child, isScript);
					break;

				case Node.PROCESSING_INSTRUCTION_NODE:
					submitPI(sb, (ProcessingInstruction)child);
					break;
				}
			}

			sb.append("</" + element.getNodeName() + ">");
		} else {
			sb.append(" />");
		}
	}

	private static void submitPI(StringBuffer sb, ProcessingInstruction pi) {
		// The target and data are written raw with a single space between them.
		sb.append("<?" + pi.getNodeName() + " " + pi.getData() + "?>");
	}

	private static void submitContent(StringBuffer sb, Text element,
			boolean isScript) {
		String content = element.getData();

		// Leading and trailing whitespace is trimmed, so "  x  " is written as "x", and text that
		// is empty after trimming writes nothing.
		if (content == null || ((content = content.trim()).length() == 0))
			return;

		// CDATA content is written verbatim inside a new CDATA wrapper, with no escaping.
		if (element.getNodeType() == Node.CDATA_SECTION_NODE) {
			sb.append("<![CDATA[");
			sb.append(content);
			sb.append("]]>");
		} else
			submitEscaped(sb, content, isScript);

	}

	private static void submitEscaped(StringBuffer sb, String content,
			boolean isScript) {
		// Escapes the four characters <, >, & and " while other characters pass through, so a<b &
		// "c" becomes a&lt;b &amp; &quot;c&quot;.
		if (!isScript) {
			for (int k = 0; k < content.length(); k++) {
				char c;
				switch (c = content.charAt(k)) {
				case '<':
					sb.append("&lt;");
					break;
				case '>':
					sb.append("&gt;");
					break;
				case '&':
					sb.append("&amp;");
					break;
				case '"':
					sb.append("&quot;");
					break;
				default:
					sb.append(c);
					break;

				}
			}
		} else
			sb.append(content);
	}

	private static void submitEscapedAttrbutes(StringBuffer sb, String content,
			String attrname) {
		boolean isEventAttribute = attrname.startsWith("on");

		// The value is escaped whatever the script flag, and &quot; keeps a quote from ending the
		// double-quoted value early.
		for (int k = 0; k < content.length(); k++) {
			char c;
			switch (c = content.charAt(k)) {
			case '<':
				sb.append("&lt;");
				break;
			case '>':
				sb.append("&gt;");
				break;
			case '&':
				sb.append("&amp;");
				break;
			case '"':
				sb.append("&quot;");
				break;
			case '\'':
				if (isEventAttribute)
					sb.append("'");
				else
					sb.append("'");
				break;
			default:
				sb.append(c);
				break;

			}
		}
	}

	/**
	 * Class objects for the DOM interfaces, filled in by getText the first time each is needed and
	 * shared by every later call.
	 */
	static Class elementClass, attrClass, textClass;

	/**
	 * Gives the trimmed text of an element's first child if that child is text or CDATA, or the
	 * trimmed value of an attribute or text node, and null otherwise; <a> hi <b/></a> gives "hi"
	 * and <a><b/>x</a> gives null.
	 */
	public static String getText(Node e) {
		String value = null;

		if (elementClass == null)
			elementClass = classForName("org.w3c.dom.Element");

		if (elementClass.isAssignableFrom(e.getClass())) {
			// Normalizing first merges split text nodes, so the first child holds the whole
			// leading run of text.
			e.normalize();
			Node n = e.getFirstChild();

			if (n instanceof Text)
				value = ((Text)n).getNodeValue();

		} else {
			if (attrClass == null)
				attrClass = classForName("org.w3c.dom.Attr");

			if (attrClass.isAssignableFrom(e.getClass()))
				value = e.getNodeValue();
			else {
				if (textClass == null)
					textClass = classForName("org.w3c.dom.Text");

				if (textClass.isAssignableFrom(e.getClass()))
					value = e.getNodeValue();
			}
		}

		if (value != null)
			value = value.trim();

		return value;

	}

	/**
	 * Skips text, comments and other non-element siblings, and returns null when no earlier
	 * element exists.
	 */
	public static Element getPreviousSiblingElement(Element e) {
		Element ret = null;
		Node n = e.getPreviousSibling();

		while (n != null && n.getNodeType() != Node.ELEMENT_NODE)
			n = n.getPreviousSibling();

		if (n != null)
			ret = (Element)n;

		return ret;
	}

	/**
	 * Mirrors getPreviousSiblingElement but walks forward.
	 */
	public static Element getNextSiblingElement(Element e) {
		Element ret = null;
		Node n = e.getNextSibling();

		while (n != null && n.getNodeType() != Node.ELEMENT_NODE)
			n = n.getNextSibling();

		if (n != null)
			ret = (Element)n;

		return ret;
	}

	/**
	 * Returns the first child element in the XForms namespace with the given
	 * local name, or null if there is none.
	 */
	public static Element getChildElement(Element element, String string) {
		Element ret = null;
		NodeList nl = element.getChildNodes();

		for (int i = 0, nchilds = nl.getLength(); i < nchilds; i++) {
			Node n = nl.item(i);

			// The namespace test runs before getLocalName, so only namespace-aware nodes, whose
			// local name is set, reach the name comparison.
			if (n.getNodeType() == Node.ELEMENT_NODE
						&& "http://www.w3.org/2002/xforms".equals(
								n.getNamespaceURI())
						&& n.getLocalName().equals(string)) {
				ret = (Element)n;
				break;

			}
		}

		return ret;
	}

	static Class classForName(String className) {
		Class c;
		try {
			// A missing class comes out as NoClassDefFoundError with the original message, so
			// callers need not catch a checked exception.
			c = Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		return c;
	}


}
