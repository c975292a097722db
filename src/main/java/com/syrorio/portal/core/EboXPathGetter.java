/*
 * Reads values from a DOM document by element local name and converts them to strings, booleans,
 * numbers, dimensions or sets. Every typed getter goes through getBoundValue. That method takes
 * the first element whose local name matches the name minus its first two characters, and returns
 * either that element's text or a set of its child elements' values. setDocument can swap the
 * document between calls. A static helper runs any XPath against a given node.
 */
package com.syrorio.portal.core;

import com.syrorio.fw.util.EboXmlHelper;

import java.awt.Dimension;
import java.util.HashSet;
import java.util.Set;

import org.apache.xpath.XPathAPI;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class EboXPathGetter {
	final static boolean DEBUG = false;

	Document m_document = null;

	public Document getDocument() {
		return m_document;
	}

	public void setDocument(Document document) {
		m_document = document;
	}

	public String getString(String name) {
		Object o = getBoundValue(name);
		if (o == null)
			return null;

		if (o instanceof String) {
			return (String) o;
		}

		return null;
	}

	public boolean getBoolean(String name) {
		String s = getString(name);
		if (s == null)
			return false;
		// Only YES or TRUE, in any letter case, give true. A missing value, a set-valued element
		// or any other text gives false.
		if (s.equalsIgnoreCase("YES") || s.equalsIgnoreCase("TRUE")) {
			return true;
		} else {
			return false;
		}
	}

	public Double getDouble(String name) {
		String s = getString(name);
		if (s == null)
			return null;

		try {
			// Text that does not parse, such as "abc", gives null instead of an exception.
			return new Double(s);
		}

		catch (Exception exc) {
		}

		return null;
	}

	public Integer getInteger(String name) {
		String s = getString(name);
		if (s == null)
			return null;

		try {

			return new Integer(s);
		} catch (Exception ex) {

			ex.printStackTrace();
		}

		return null;
	}

	/**
	 * Parses a value of the form "WIDTHxHEIGHT".
	 */
	public Dimension getDimension(String name) {
		String s = getString(name);
		if (s == null)
			return null;

		try {
			// Example: "176x208" splits at index 3 into width 176 and height 208. An uppercase
			// "176X208" has no 'x' and gives null, and a non-numeric side fails parsing and also
			// gives null.
			int separator = s.indexOf('x');
			if (separator == -1)
				return null;
			String widthText = s.substring(0, separator);
			String heightText = s.substring(separator + 1, s.length());
			int width = Integer.parseInt(widthText);
			int height = Integer.parseInt(heightText);

			return new Dimension(width, height);
		}

		catch (Exception exc) {
		}

		return null;
	}

	public Set getSet(String name) {
		Object o = getBoundValue(name);
		if (o == null)
			return null;

		if (o instanceof Set) {
			return (Set) o;
		}

		return null;
	}

	private Object getBoundValue(String name) {
		try {
			// With no document the empty string is returned. getString then yields "", getDouble
			// and getInteger yield null, and getSet yields null.
			if (m_document == null) {
				return "";
			}

			XPathAPI xpe = new XPathAPI();

			// A name shorter than two characters makes substring throw. The Throwable handler
			// below catches this, so the lookup yields null.
			NodeList nl = xpe.selectNodeList(
					m_document,
					"//*[local-name()='" + name.substring(2, name.length())
							+ "']");

			if ((nl == null) || (nl.getLength() == 0)) {
				return null;
			} else {

				Node node1 = nl.item(0);

				if (node1 == null) {
					return null;
				}

				if (node1.hasChildNodes()) {

					NodeList kids = node1.getChildNodes();
					Node n = null;

					// This keeps the last element child, not the first, when several are present.
					for (int kk = 0; kk < kids.getLength(); kk++) {
						if (kids.item(kk).getNodeType() == Node.ELEMENT_NODE) {
							n = kids.item(kk);
						}
					}

					// With no element child, the first child, usually text, is examined instead.
					if (n == null) {
						n = kids.item(0);
					}

					if (n == null) {
						return null;
					}

					// a text child means a plain value: return the element's
					// value (it may be joined with CDATA sections)

					if (n.getNodeType() == Node.TEXT_NODE) {
						return EboXmlHelper.getElementValue(n
								.getParentNode());
					}

					// Example: for <A><Bag><li>x</li><li>y</li></Bag></A>, n is Bag and the set
					// holds "x" and "y". Duplicate values collapse into one entry.
					HashSet set = new HashSet();

					NodeList l = n.getChildNodes();

					for (int i = 0; i < l.getLength(); i++) {
						if (l.item(i).getNodeType() == Node.ELEMENT_NODE) {
							set.add(l.item(i).getChildNodes().item(0)
									.getNodeValue());
						}
					}

					return set;

				}

			}
		} catch (Throwable t) {

			t.printStackTrace();
		}

		// An element with no children, or any failure during the lookup, ends here as null.
		return null;

	}

	/**
	 * A null path, or an XPath that fails to compile or evaluate, gives null rather than an
	 * exception.
	 */
	static public NodeList getSelectedNodes(Node definingContext,
			String xpathString) {
		if (xpathString == null) {
			return null;
		}

		try {
			return XPathAPI.selectNodeList(definingContext, xpathString);
		} catch (Exception exc) {
		}

		return null;
	}

	public EboXPathGetter(Document doc) {
		m_document = doc;
	}

}
