package com.syrorio.jbroker.saaj.soap;

import com.syrorio.jbroker.saaj.NameImpl;
import com.syrorio.jbroker.util.xml.DOMSerializer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.soap.Name;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPEnvelope;
import javax.xml.soap.SOAPException;

/**
 * SAAJ element backed by its own maps: _attributes (inherited) keys Name to value, _attrNamespaces
 * keys local name to Name, _namespaces keys prefix to URI. The DOM string lookups go through
 * _attrNamespaces, so two attributes sharing a local name under different prefixes leave only the
 * last one reachable by local name.
 */
public class SOAPElementImpl extends NodeImpl implements org.w3c.dom.Element, javax.xml.soap.SOAPElement {

	// Constructor
	public SOAPElementImpl(String qualifiedName) throws SOAPException {

		this((Name) new NameImpl(qualifiedName));

	}

	// Constructor
	public SOAPElementImpl(Name elementName) throws SOAPException {

		if (elementName == null) {

			// Throw an exception
			throw new SOAPException("Element name cannot be null");

		}

		// Save off the element name
		_name = elementName;
		// A null name is rejected above, so every element always has a non-null _name;
		// serialization and getTagName rely on that.
		_nodeType = ELEMENT_NODE;

	}

	// Constructor
	public SOAPElementImpl(NameImpl elementName) throws SOAPException {

		this((Name) elementName);

	}

	/**
	 * addAttribute
	 * 
	 * @param name
	 *            Name
	 * @param value
	 *            String
	 * @throws SOAPException
	 * @return SOAPElement
	 */
	public javax.xml.soap.SOAPElement addAttribute(Name name, String value) throws SOAPException {

		if (name == null) {

			// throw an exception
			throw new SOAPException("Attribute name must be specified");

		}

		if (value == null) {

			// throw an exception
			throw new SOAPException("Attribute value must be specified");

		}

		// Add the attribute
		_attributes.put(name, value);
		// Both maps must be updated together; the DOM getters find attributes only through the
		// local-name index, and a later attribute with the same local name replaces this entry in
		// it.
		_attrNamespaces.put(name.getLocalName(), name);

		return this;

	}

	/**
	 * addChildElement
	 * 
	 * @param newElement
	 *            NameImpl
	 * @throws SOAPException
	 * @return SOAPElement
	 */
	public javax.xml.soap.SOAPElement addChildElement(NameImpl newElement) throws SOAPException {

		// Add at the end
		return addChildElement(-1, newElement);

	}

	/**
	 * addChildElement
	 * 
	 * @param idx
	 *            int
	 * @param newElement
	 *            NameImpl
	 * @throws SOAPException
	 * @return SOAPElement
	 */
	public javax.xml.soap.SOAPElement addChildElement(int idx, NameImpl newElement) throws SOAPException {

		// Index -1 means append; any other index goes to List.add and throws
		// IndexOutOfBoundsException when it is outside 0..size.
		return addChildElement(idx, new SOAPElementImpl(newElement));

	}

	/**
	 * addChildElement
	 * 
	 * @param newElement
	 *            Name
	 * @throws SOAPException
	 * @return SOAPElement
	 */
	public javax.xml.soap.SOAPElement addChildElement(Name newElement) throws SOAPException {

		// Add at the end
		return addChildElement(-1, newElement);

	}

	/**
	 * addChildElement
	 * 
	 * @param idx
	 *            int
	 * @param newElement
	 *            Name
	 * @throws SOAPException
	 * @return SOAPElement
	 */
	public javax.xml.soap.SOAPElement addChildElement(int idx, Name newElement) throws SOAPException {

		return addChildElement(idx, new SOAPElementImpl(newElement));

	}

	/**
	 * addChildElement
	 * 
	 * @param newElement
	 *            SOAPElement
	 * @throws SOAPException
	 * @return SOAPElement
	 */
	public javax.xml.soap.SOAPElement addChildElement(javax.xml.soap.SOAPElement newElement) throws SOAPException {

		// Add at the end
		return addChildElement(-1, newElement);

	}

	/**
	 * addChildElement
	 * 
	 * @param idx
	 *            int
	 * @param newElement
	 *            SOAPElement
	 * @throws SOAPException
	 * @return SOAPElement
	 */
	public javax.xml.soap.SOAPElement addChildElement(int idx, javax.xml.soap.SOAPElement newElement) throws SOAPException {

		// Set the parent
		newElement.setParentElement(this);

		// Append
		if (idx != -1) {

			// Append at this location
			this._children.add(idx, newElement);

		} else {

			// Add at end
			this._children.add(newElement);
		}

		// Returns the child, not this element, so callers can keep building beneath the new node.
		return newElement;

	}

	/**
	 * addChildElement
	 * 
	 * @param newElement
	 *            String
	 * @throws SOAPException
	 * @return SOAPElement
	 */
	public javax.xml.soap.SOAPElement addChildElement(String newElement) throws SOAPException {

		return addChildElement(new SOAPElementImpl(new NameImpl(newElement)));

	}

	/**
	 * addChildElement
	 * 
	 * @param newLocalName
	 *            String
	 * @param prefix
	 *            String
	 * @throws SOAPException
	 * @return SOAPElement
	 */
	public javax.xml.soap.SOAPElement addChildElement(String newLocalName, String prefix) throws SOAPException {

		// Locate the namespace, searching this element and then its ancestors
		String namespace = getNamespaceURI(prefix);
		for (SOAPElement p = getParentElement(); (namespace == null) && (p != null); p = p.getParentElement()) {
			namespace = p.getNamespaceURI(prefix);
		}

		// Check
		if (namespace == null) {

			// Throw an exception
			throw new SOAPException("No namespace defined for prefix: " + prefix);

		}

		// The prefix must already be declared on this element or one of its ancestors; an
		// undeclared prefix fails here.
		return (addChildElement(new SOAPElementImpl(new NameImpl(newLocalName, prefix, namespace))));

	}

	/**
	 * addChildElement
	 * 
	 * @param localName
	 *            String
	 * @param prefix
	 *            String
	 * @param URI
	 *            String
	 * @throws SOAPException
	 * @return SOAPElement
	 */
	public javax.xml.soap.SOAPElement addChildElement(String localName, String prefix, String URI) throws SOAPException {

		return addChildElement(new SOAPElementImpl(new NameImpl(localName, prefix, URI)));

	}

	/**
	 * addNamespaceDeclaration
	 * 
	 * @param prefix
	 *            String
	 * @param uri
	 *            String
	 * @throws SOAPException
	 * @return SOAPElement
	 */
	public javax.xml.soap.SOAPElement addNamespaceDeclaration(String prefix, String uri) throws SOAPException {

		// Remember the prefix
		_namespaces.put(prefix, uri);

		// Check if the prefix is xmlns
		if (prefix.equals("xmlns")) {

			// Add a regular attribute
			this.setAttribute(prefix, uri);

		} else {

			// Add an attribute within the xmlns namespace
			setAttributeNS("http://www.w3.org/2000/xmlns/", "xmlns:" + prefix, uri);
		}

		// The declaration lives both in _namespaces and as an xmlns attribute, so it is serialized
		// like any other attribute.
		return this;

	}

	/**
	 * addTextNode
	 * 
	 * @param text
	 *            String
	 * @throws SOAPException
	 * @return SOAPElement
	 */
	public javax.xml.soap.SOAPElement addTextNode(String text) throws SOAPException {

		// Text wrapped in "<!--" and "-->" becomes a comment node; null text is allowed and is
		// skipped when written.
		boolean commentText = ((text != null) && text.startsWith(COMMENT_BEGIN) && text.endsWith(COMMENT_END)) ? true : false;

		// Create a text node with this value
		javax.xml.soap.Text t = new TextImpl(text, commentText);

		// Append to this value
		t.setParentElement(this);
		_children.add(t);

		return this;

	}

	/**
	 * getAllAttributes
	 * 
	 * @return Iterator
	 */
	public Iterator getAllAttributes() {

		// Return an iterator of all the attributes
		return _attributes.keySet().iterator();

	}

	/**
	 * getAttributeValue
	 * 
	 * @param name
	 *            Name
	 * @return String
	 */
	public String getAttributeValue(Name name) {

		// Find the specific attribute
		return (String) _attributes.get(name);

	}

	/**
	 * getChildElements
	 * 
	 * @return Iterator
	 */
	public Iterator getChildElements() {

		// Return the children
		return this._children.iterator();

	}

	/**
	 * getChildElements
	 * 
	 * @param name
	 *            Name
	 * @return Iterator
	 */
	public Iterator getChildElements(Name name) {

		// Create our iterator
		ArrayList list = new ArrayList();
		for (Iterator i = _children.iterator(); i.hasNext();) {

			// Get next element
			org.w3c.dom.Node node = (org.w3c.dom.Node) i.next();
			if (node instanceof SOAPElementImpl) {

				// Check if its valid
				SOAPElementImpl elem = (SOAPElementImpl) node;
				Name elemName = elem.getElementName();
				// Matching uses Name.equals, so the caller's Name must compare equal to the stored
				// one, not just share a local name.
				if (elemName.equals(name)) {

					// Add it
					list.add(elem);

				}
			}
		}

		return list.iterator();

	}

	/**
	 * getElementName
	 * 
	 * @return Name
	 */
	public Name getElementName() {

		return _name;

	}

	/**
	 * getEncodingStyle
	 * 
	 * @return String
	 */
	public String getEncodingStyle() {

		// Null until setEncodingStyle has run once on this element.
		return _encodingStyleAtt == null ? null : this.getAttributeValue(_encodingStyleAtt);

	}

	/**
	 * getNamespacePrefixes
	 * 
	 * @return Iterator
	 */
	public Iterator getNamespacePrefixes() {

		return _namespaces.keySet().iterator();

	}

	/**
	 * getNamespaceURI
	 * 
	 * @param prefix
	 *            String
	 * @return String
	 */
	public String getNamespaceURI(String prefix) {

		return (String) _namespaces.get(prefix);

	}

	/**
	 * removeAttribute
	 * 
	 * @param name
	 *            Name
	 * @return boolean
	 */
	public boolean removeAttribute(Name name) {

		// Remove the specific attribute
		return (_attributes.remove(name) != null);

	}

	/**
	 * removeNamespaceDeclaration
	 * 
	 * @param prefix
	 *            String
	 * @return boolean
	 */
	public boolean removeNamespaceDeclaration(String prefix) {

		// Check if the prefix is xmlns
		if (prefix.equals("xmlns")) {

			// remove a regular attribute
			this.removeAttribute(prefix);

		} else {

			// Remove an attribute within the xmlns namespace
			removeAttributeNS("http://www.w3.org/2000/xmlns/", prefix);
		}

		// Remove the namespace
		return _namespaces.remove(prefix) != null;

	}

	/**
	 * setEncodingStyle
	 * 
	 * @param style
	 *            String
	 * @throws SOAPException
	 */
	public void setEncodingStyle(String style) throws SOAPException {

		// Validate the encoding style
		if (style == null) {

			// Throw an exception
			throw new java.lang.IllegalArgumentException("Encoding style cannot be null");

		}

		// Only the SOAP 1.1 and SOAP 1.2 encoding URIs are accepted, compared case-insensitively.
		if (!(style.equalsIgnoreCase("http://schemas.xmlsoap.org/soap/encoding/") || (style.equalsIgnoreCase("http://www.w3.org/2002/06/soap-encoding")))) {

			// Throw an exception
			throw new java.lang.IllegalArgumentException(style + " is not a valid Encoding style");

		}

		// The attribute takes the enclosing envelope's prefix and URI, so the element must already
		// be attached under a SOAPEnvelope the first time this runs.
		if (_encodingStyleAtt == null) {

			// Find the parent SOAP envelope
			SOAPElement env = this;
			// Walks parent links upward; a detached element reaches null and fails below.
			while (env != null) {

				// Check
				if (env instanceof SOAPEnvelope) {

					// Done
					break;

				}

				// Move up the tree
				env = env.getParentElement();

			}

			if (env == null) {

				// Throw an exception
				throw new SOAPException("Could not find the SOAPEnvelope to determine the prefix for the encodingstyle declaration");

			}

			// Use the envelope's prefix and uri for the attribute
			String prefix = env.getElementName().getPrefix();
			String uri = env.getElementName().getURI();

			// Create the attribute
			_encodingStyleAtt = new NameImpl("encodingStyle", prefix, uri);

		} else {

			// Remove the old attribute
			this.removeAttribute(_encodingStyleAtt);

		}

		// Add the attribute
		this.addAttribute(_encodingStyleAtt, style);

	}

	/**
	 * removeContents
	 */
	public void removeContents() {

		// Detach each child
		while (_children.size() > 0) {

			// Detach this node
			((javax.xml.soap.Node) _children.get(0)).detachNode();

		}
	}

	/**
	 * getVisibleNamespacePrefixes
	 * 
	 * @return Iterator
	 */
	public Iterator getVisibleNamespacePrefixes() {
		// Visible prefixes are not tracked
		return null;
	}

	/**
	 * writeElementStart
	 * 
	 * @param writer
	 *            OutputStream
	 * @param hasChildren
	 *            boolean
	 * @throws IOException
	 */
	protected void writeElementStart(OutputStream writer, boolean hasChildren) throws IOException {

		// Write out the element: <element.....>
		writer.write(("<" + _name.getQualifiedName()).getBytes());
		// Attributes, including the xmlns declarations, are written inside the start tag before it
		// is closed.
		writeNamespacesAndAttributes(writer);

		// Check if this element has children
		if (hasChildren) {

			// Close the opening tag
			writer.write(_close_1);

		} else {

			// Self-closing tag
			writer.write(_close_2);

		}

	}

	/**
	 * writeNamespacesAndAttributes
	 * 
	 * @param writer
	 *            OutputStream
	 * @throws IOException
	 */
	protected void writeNamespacesAndAttributes(OutputStream writer) throws IOException {

		// Get references to the prefix of this element
		String envelopePrefix = _name.getPrefix();

		// Write all the attributes
		for (Iterator i = this.getAllAttributes(); i.hasNext();) {

			// Get next attribute
			Name name = (Name) i.next();

			// Get the attribute components
			String namespace = name.getPrefix();
			String value = this.getAttributeValue(name);
			String localName = name.getLocalName();

			// Header and Body skip a namespace attribute for their own prefix when the parent
			// already declares the same URI, so the envelope's declaration is not repeated on
			// them.
			boolean ignore = false;

			// Ignore any namespace definition for SOAP-ENV:xxxx
			// that is the same as the parent element.
			if ((this instanceof SOAPHeaderImpl) || (this instanceof SOAPBodyImpl)) {

				// Check if this has the same value as the parent element
				if (localName.equals(envelopePrefix)) {

					// Get the parent element
					SOAPElement parentElement = this.getParentElement();
					if (parentElement != null) {

						// Get the namespace of this element
						String parentNS = parentElement.getNamespaceURI(localName);
						// Only an identical URI is skipped; a differing value is still written so
						// it overrides the parent's.
						if ((parentNS != null) && (parentNS.equals(value))) {

							// Skip this namespace
							ignore = true;

						}
					}
				}
			}

			if (!ignore) {

				// Update the stream
				writer.write((" " + name.getQualifiedName() + "=\"" + escapeAttributeValue(value) + "\"").getBytes());

			}

		}
	}

	/**
	 * escapeAttributeValue
	 * 
	 * @param value
	 *            String
	 * @return String
	 */
	private static String escapeAttributeValue(String value) {

		// A null value passes through and prints as the word null in the attribute.
		if (value == null) {
			return null;
		}
		StringBuffer sb = new StringBuffer(value.length());
		for (int i = 0; i < value.length(); i++) {
			char c = value.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			// Quotes are escaped because values are always written between double quotes; CR, LF
			// and tab become character references so attribute normalization on parsing does not
			// turn them into spaces.
			case '"': sb.append("&quot;"); break;
			case '\'': sb.append("&apos;"); break;
			case '\r': sb.append("&#13;"); break;
			case '\n': sb.append("&#10;"); break;
			case '\t': sb.append("&#9;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();

	}

	/**
	 * writeElementEnd
	 * 
	 * @param writer
	 *            OutputStream
	 * @throws IOException
	 */
	protected void writeElementEnd(OutputStream writer) throws IOException {

		// Close the element: </element.....>
		writer.write(("</" + _name.getQualifiedName() + ">").getBytes());

	}

	/**
	 * remove
	 * 
	 * @param node
	 *            NodeImpl
	 */
	protected void remove(NodeImpl node) {

		// Remove this node from the list
		this._children.remove(node);

	}

	/**
	 * writeTo
	 * 
	 * @param writer
	 *            OutputStream
	 * @throws IOException
	 */
	public void writeTo(OutputStream writer) throws IOException {

		// Write each child
		Iterator i = this.getChildElements();

		// Write start
		writeElementStart(writer, i.hasNext());

		// Write each child
		if (i.hasNext()) {

			// Write all children
			while (i.hasNext()) {

				// Get next
				Object o = i.next();

				// what kind of object?
				if (o instanceof TextImpl) {

					// Get the text
					TextImpl textNode = (TextImpl) o;
					// Empty and null text writes nothing.
					String text = textNode.getValue();
					if ((text != null) && (text.length() > 0)) {

						// Write the text
						writer.write((textNode.isComment() ? text : DOMSerializer.escapeString(text)).getBytes());

					}

				} else if (o instanceof SOAPFaultImpl) {

					// Write the fault
					((SOAPFaultImpl) o).writeTo(writer);

				} else {

					// Write the element
					((SOAPElementImpl) o).writeTo(writer);

				}
			}

			// Write end
			writeElementEnd(writer);

		}

	}

	/**
	 * toString
	 * 
	 * @return String
	 */
	public String toString() {

		// Initialize
		String result = null;

		// Construct the string
		try {

			// Write out the xml to this stream
			ByteArrayOutputStream baos = new ByteArrayOutputStream();

			// Now write out
			writeTo(baos);

			// Flush the stream
			baos.flush();

			// Convert the data into a string
			result = baos.toString();

			// Closing the stream has no effect
			baos.close();

		} catch (IOException e) {

		}

		// Done
		return result;

	}

	// Private data
	private final HashMap _namespaces = new HashMap();
	private final HashMap _attrNamespaces = new HashMap();
	private NameImpl _encodingStyleAtt = null;
	private final static byte[] _close_1 = ">".getBytes();
	private final static byte[] _close_2 = "/>".getBytes();
	private final static String COMMENT_BEGIN = "<!--";
	private final static String COMMENT_END = "-->";

	/**
	 * getAttribute
	 * 
	 * @param string
	 *            String
	 * @return String
	 */
	public String getAttribute(String string) {

		String prefix = null;
		String localName = null;
		// Only the part after the first colon is used; the prefix is split off but lookup is by
		// local name alone, so "a:x" and "b:x" find the same attribute.
		int index = string.indexOf(":");
		if (index != -1) {

			prefix = string.substring(0, index);
			localName = string.substring(index + 1);

		} else {

			localName = string;

		}

		Name name = (Name) _attrNamespaces.get(localName);
		return name != null ? (String) _attributes.get(name) : null;

	}

	/**
	 * getAttributeNode
	 * 
	 * @param string
	 *            String
	 * @return Attr
	 */
	public org.w3c.dom.Attr getAttributeNode(String string) {

		Name name = (Name) _attrNamespaces.get(string);
		// Unlike getAttribute, the argument is not split at a colon, so a qualified name like
		// "p:x" finds nothing.
		return name != null ? new AttrImpl(name, this, getOwnerDocument(), (String) _attributes.get(name)) : null;

	}

	/**
	 * getAttributeNodeNS
	 * 
	 * @param namespaceURI
	 *            String
	 * @param nodeLocalName
	 *            String
	 * @return Attr
	 */
	public org.w3c.dom.Attr getAttributeNodeNS(String namespaceURI, String nodeLocalName) {

		if (nodeLocalName == null) {
			return null;
		}
		boolean found = false;
		Name name;
		for (Iterator it = getAllAttributes(); it.hasNext();) {
			name = (Name) it.next();

			// A null namespaceURI matches any namespace, returning the first attribute in HashMap
			// order with that local name.
			if (name.getLocalName().equals(nodeLocalName) && (namespaceURI == null || namespaceURI.equals(name.getURI()))) {

				return new AttrImpl(name, this, getOwnerDocument(), (String) _attributes.get(name));

			}
		}
		return null;

	}

	/**
	 * getAttributeNS
	 * 
	 * @param namespaceURI
	 *            String
	 * @param nodeLocalName
	 *            String
	 * @return String
	 */
	public String getAttributeNS(String namespaceURI, String nodeLocalName) {

		if (nodeLocalName == null) {
			// Follows the DOM convention of returning an empty string, not null, when nothing
			// matches.
			return "";
		}
		boolean found = false;
		Name name;
		for (Iterator it = getAllAttributes(); it.hasNext();) {
			name = (Name) it.next();

			if (name.getLocalName().equals(nodeLocalName) && (namespaceURI == null || namespaceURI.equals(name.getURI()))) {

				return (String) _attributes.get(name);

			}

		}
		return "";

	}

	/**
	 * getElementsByTagName
	 * 
	 * @param string
	 *            String
	 * @return NodeList
	 */
	public org.w3c.dom.NodeList getElementsByTagName(String string) {

		throw new RuntimeException("Not Implemented");

	}

	/**
	 * getElementsByTagNameNS
	 * 
	 * @param string
	 *            String
	 * @param string1
	 *            String
	 * @return NodeList
	 */
	public org.w3c.dom.NodeList getElementsByTagNameNS(String string, String string1) {

		throw new RuntimeException("Not Implemented");

	}

	/**
	 * getTagName
	 * 
	 * @return String
	 */
	public String getTagName() {

		return _name.getQualifiedName();

	}

	/**
	 * hasAttribute
	 * 
	 * @param string
	 *            String
	 * @return boolean
	 */
	public boolean hasAttribute(String string) {

		String prefix = null;
		String localName = null;
		int index = string.indexOf(":");
		if (index != -1) {

			prefix = string.substring(0, index);
			localName = string.substring(index + 1);

		} else {

			localName = string;

		}

		return _attrNamespaces.get(localName) != null;

	}

	/**
	 * hasAttributeNS
	 * 
	 * @param namespaceURI
	 *            String
	 * @param nodeLocalName
	 *            String
	 * @return boolean
	 */
	public boolean hasAttributeNS(String namespaceURI, String nodeLocalName) {

		if (nodeLocalName == null) {
			return false;
		}
		boolean found = false;
		Name name;
		for (Iterator it = getAllAttributes(); it.hasNext();) {
			name = (Name) it.next();

			if (name.getLocalName().equals(nodeLocalName) && (namespaceURI == null || namespaceURI.equals(name.getURI()))) {

				return true;

			}

		}
		return false;

	}

	/**
	 * removeAttribute
	 * 
	 * @param string
	 *            String
	 */
	public void removeAttribute(String string) {

		throw new RuntimeException("Not Implemented");

	}

	/**
	 * removeAttributeNode
	 * 
	 * @param attr
	 *            Attr
	 * @return Attr
	 */
	public org.w3c.dom.Attr removeAttributeNode(org.w3c.dom.Attr attr) {

		throw new RuntimeException("Not Implemented");

	}

	/**
	 * removeAttributeNS
	 * 
	 * @param namespaceURI
	 *            String
	 * @param localName
	 *            String
	 */
	public void removeAttributeNS(String namespaceURI, String localName) {

		if (localName == null || localName.length() == 0) {
			throw new org.w3c.dom.DOMException(org.w3c.dom.DOMException.SYNTAX_ERR, "The local name of the attribute must be specified.");
		}

		Name name = (Name) _attrNamespaces.get(localName);
		// Removal needs a non-null URI that equals the stored one; otherwise the call does
		// nothing, without an error.
		if (name != null && namespaceURI != null) {

			if (namespaceURI.equals(name.getURI())) {

				_attributes.remove(name);
				_attrNamespaces.remove(localName);

			}

		}

	}

	/**
	 * setAttribute
	 * 
	 * @param name
	 *            String
	 * @param value
	 *            String
	 * @throws DOMException
	 */
	public void setAttribute(String name, String value) throws org.w3c.dom.DOMException {

		// Passes a null namespace URI, so a prefixed name set this way is stored with no URI.
		setAttributeNS(null, name, value);

	}

	/**
	 * setAttributeNode
	 * 
	 * @param attr
	 *            Attr
	 * @throws DOMException
	 * @return Attr
	 */
	public org.w3c.dom.Attr setAttributeNode(org.w3c.dom.Attr attr) throws org.w3c.dom.DOMException {

		return setAttributeNodeNS(attr);

	}

	/**
	 * setAttributeNodeNS
	 * 
	 * @param newAttr
	 *            Attr
	 * @throws DOMException
	 * @return Attr
	 */
	public org.w3c.dom.Attr setAttributeNodeNS(org.w3c.dom.Attr newAttr) throws org.w3c.dom.DOMException {

		String prefix = newAttr.getPrefix();
		String localName = newAttr.getLocalName();
		String namespaceURI = newAttr.getNamespaceURI();

		// Any existing attribute with the same local name is replaced, whatever its namespace.
		Name name = new NameImpl(localName, prefix, namespaceURI);
		Name oldName = (Name) _attrNamespaces.get(localName);
		if (oldName != null) {

			_attributes.remove(oldName);

		}
		_attrNamespaces.put(name.getLocalName(), name);
		_attributes.put(name, newAttr.getValue());

		return newAttr;

	}

	/**
	 * setAttributeNS
	 * 
	 * @param namespaceURI
	 *            String
	 * @param qualifiedName
	 *            String
	 * @param value
	 *            String
	 * @throws DOMException
	 */
	public void setAttributeNS(String namespaceURI, String qualifiedName, String value) throws org.w3c.dom.DOMException {

		if (qualifiedName == null || qualifiedName.length() == 0) {

			throw new org.w3c.dom.DOMException(org.w3c.dom.DOMException.SYNTAX_ERR, "The qualifed name of the attribute must be specified.");

		}

		String prefix = null;
		String localName = null;
		int index = qualifiedName.indexOf(":");
		if (index != -1) {

			prefix = qualifiedName.substring(0, index);
			localName = qualifiedName.substring(index + 1);

		} else {

			localName = qualifiedName;

		}

		// Qualified names split at the first colon: "xmlns:tns" gives prefix "xmlns" and local
		// name "tns".
		Name name = new NameImpl(localName, prefix, namespaceURI);
		Name oldName = (Name) _attrNamespaces.get(localName);
		if (oldName != null) {

			_attributes.remove(oldName);

		}
		_attrNamespaces.put(name.getLocalName(), name);
		_attributes.put(name, value);

	}


    // SAAJ 1.3 / DOM level 3 members, which this SAAJ 1.2 code lacks: plain delegations.

	private static Name toName(javax.xml.namespace.QName q) {
		return new NameImpl(q.getLocalPart(), q.getPrefix(), q.getNamespaceURI());
	}

	private static javax.xml.namespace.QName toQName(Name n) {
		return new javax.xml.namespace.QName(n.getURI(), n.getLocalName(), n.getPrefix());
	}

	public javax.xml.soap.SOAPElement addChildElement(javax.xml.namespace.QName qname) throws SOAPException {
		return addChildElement(toName(qname));
	}

	public javax.xml.soap.SOAPElement addAttribute(javax.xml.namespace.QName qname, String value) throws SOAPException {
		return addAttribute(toName(qname), value);
	}

	public javax.xml.namespace.QName createQName(String localName, String prefix) throws SOAPException {
		String uri = getNamespaceURI(prefix);
		if (uri == null)
			throw new SOAPException("No namespace defined for prefix: " + prefix);
		return new javax.xml.namespace.QName(uri, localName, prefix);
	}

	public javax.xml.namespace.QName getElementQName() {
		return toQName(_name);
	}

	public javax.xml.soap.SOAPElement setElementQName(javax.xml.namespace.QName qname) throws SOAPException {
		_name = toName(qname);
		return this;
	}

	public Iterator getAllAttributesAsQNames() {
		ArrayList list = new ArrayList();
		for (Iterator i = getAllAttributes(); i.hasNext();)
			list.add(toQName((Name) i.next()));
		return list.iterator();
	}

	public String getAttributeValue(javax.xml.namespace.QName qname) {
		return getAttributeValue(toName(qname));
	}

	public Iterator getChildElements(javax.xml.namespace.QName qname) {
		return getChildElements(toName(qname));
	}

	public boolean removeAttribute(javax.xml.namespace.QName qname) {
		return removeAttribute(toName(qname));
	}

	public org.w3c.dom.TypeInfo getSchemaTypeInfo() {
		return null;
	}

	/** IDs are not tracked, so declaring an attribute as ID changes nothing. */
	public void setIdAttribute(String name, boolean isId) {
	}

	public void setIdAttributeNS(String namespaceURI, String localName, boolean isId) {
	}

	public void setIdAttributeNode(org.w3c.dom.Attr idAttr, boolean isId) {
	}
}
