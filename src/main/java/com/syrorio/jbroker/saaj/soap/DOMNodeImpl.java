package com.syrorio.jbroker.saaj.soap;

import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.soap.Name;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;
import javax.xml.soap.Text;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The shared base for the SOAP DOM nodes. Children are kept in an ArrayList in document order, and
 * attributes are kept in a HashMap read through NamedNodeMapImpl.
 */
public class DOMNodeImpl implements Node
{
	protected short _nodeType;

	protected Name _name = null;

	protected Node _parent = null;

	protected final ArrayList _children = new ArrayList();

	protected Document _owner;

	protected final HashMap _attributes = new HashMap();

	public DOMNodeImpl()
	{
		_nodeType = -1;
	}

	/**
	 * Adds the node newChild to the end of the list of children of this node.
	 * If the newChild is already a child of this node, it is first removed.
	 * 
	 * @param newChild The node to add.
	 * @return The node added.
	 * @exception DOMException SYNTAX_ERR: Raised if newChild is neither a
	 * SOAPElement nor a Text node, or if adding it fails.
	 */
	public Node appendChild(Node newChild) throws DOMException
	{
		// If the new node is already a child then remove it first.
		if (_children.indexOf(newChild) != -1)
		{
			// Removing the node first stops it from appearing twice in the child list when it is
			// appended again.
			removeChild(newChild);
		}

		// If both are soap elements then we can use the public SAAJ methods
		// on the object to get the namespace, etc.
		if (newChild instanceof SOAPElement && this instanceof SOAPElement)
		{
			try
			{
				return (((SOAPElement) this)
						.addChildElement((SOAPElement) newChild));
			}
			catch (SOAPException e)
			{
				throw new DOMException(DOMException.SYNTAX_ERR, e.getMessage());
			}
		}
		else if (newChild instanceof Text && this instanceof SOAPElement)
		{
			try
			{
				// Only the text value is copied, so the node returned is a new text node, not
				// newChild.
				return (((SOAPElement) this).addTextNode(((Text) newChild)
						.getValue()));
			}
			catch (SOAPException e)
			{
				throw new DOMException(DOMException.SYNTAX_ERR, e.getMessage());
			}
		}
		else if (newChild instanceof SOAPElement)
		{
			_children.add(newChild);
			((DOMNodeImpl) newChild).setParent(this);
			return (newChild);
		}
		else if (newChild instanceof Text)
		{
			_children.add(newChild);
			((DOMNodeImpl) newChild).setParent(this);
			return (newChild);
		}
		else
		{
			throw new DOMException(DOMException.SYNTAX_ERR, "Invalid Node element.");
		}
	}

	/**
	 * Not supported; always throws a RuntimeException.
	 * 
	 * @param deep
	 */
	public Node cloneNode(boolean deep)
	{
		throw new RuntimeException("Not Implemented");
	}

	/**
	 * returns the attributes of the current node.
	 * 
	 * @return returns NamedNodeMap object, or null if this is not an element
	 */
	public NamedNodeMap getAttributes()
	{
		if (_nodeType != Node.ELEMENT_NODE) { return null; }
		return new NamedNodeMapImpl(_attributes, (Element) this, getOwnerDocument());
	}

	/**
	 * @return child nodes of the current node.
	 */
	public NodeList getChildNodes()
	{
		return new NodeListImpl(_children);
	}

	/**
	 * Determines the first child of the current node.
	 * 
	 * @return first child
	 */
	public Node getFirstChild()
	{
		if (_children.size() > 0)
		{ return (Node) _children.get(0); }
		return null;
	}

	/**
	 * Determines the last child of the current node.
	 * 
	 * @return last child
	 */
	public Node getLastChild()
	{
		if (_children.size() > 0)
		{ return (Node) _children.get(_children.size() - 1); }
		return null;
	}

	/**
	 * gets the local part of the current node.
	 * 
	 * @return local part of the current node
	 */
	public String getLocalName()
	{
		if (_name == null || _name.getLocalName().length() == 0) { return null; }
		return _name.getLocalName();
	}

	/**
	 * Gets the namespace URI of the current node
	 * 
	 * @return the namespace URI
	 */
	public String getNamespaceURI()
	{
		if (_name == null || _name.getURI().length() == 0) { return null; }

		return _name.getURI();
	}

	/**
	 * Gets the node that immediately follows this node.
	 * 
	 * @return Gets the node that immediately follows this node.
	 */
	public Node getNextSibling()
	{
		Node parentNode = getParentNode();
		if (parentNode == null) { return null; }
		// Children of the SOAP part are treated as having no siblings.
		if (parentNode instanceof SOAPPartImpl) { return null; }
		// indexOf relies on equals, so a child that is equal to an earlier one resolves to that
		// earlier position.
		int i = ((DOMNodeImpl) parentNode)._children.indexOf(this);
		int n = ((DOMNodeImpl) parentNode)._children.size();
		if (i != -1 && i < (n - 1))
		{
			return (Node) ((DOMNodeImpl) parentNode)._children.get(i + 1);
		}

		return null;
	}

	/**
	 * returns the name of the current node. The name can be local name of the
	 * node or it may also contain the prefix.
	 */
	public String getNodeName()
	{
		if (_nodeType == Node.TEXT_NODE)
		{
			return "#text";
		}
		else if (_nodeType == Node.DOCUMENT_NODE) { return "#document"; }
		return _name == null ? null : _name.getQualifiedName();
	}

	/**
	 * @return the nodeType of the current node.
	 */
	public short getNodeType()
	{
		return _nodeType;
	}

	/**
	 * 
	 * @return - value of the node for text and attribute nodes, null otherwise
	 */
	public String getNodeValue()
	{
		if (_nodeType == Node.TEXT_NODE)
		{
			return ((TextImpl) this).getValue();
		}
		else if (_nodeType == Node.ATTRIBUTE_NODE) { return (((AttrImpl) this).getValue()); }
		return null;
	}

	/**
	 * returns the ownerDocument for the current node.
	 */
	public Document getOwnerDocument()
	{
		if (_owner != null)
			return _owner;
		else if (_parent != null) { return _parent.getOwnerDocument(); }
		return null;
	}

	/*
	 * returns the parent node of the current node.
	 */
	public Node getParentNode()
	{
		if (_parent == null)
			return null;
		else
			return _parent;
	}

	/**
	 * gets the prefix of the current node.
	 * 
	 * @return - returns the prefix of the node.
	 */
	public String getPrefix()
	{
		if (_name == null || _name.getPrefix().length() == 0) { return null; }

		return _name.getPrefix();
	}

	/**
	 * Gets the node that immediately precedes this node.
	 * 
	 * @return previous sibling node
	 */
	public Node getPreviousSibling()
	{
		Node parentNode = getParentNode();
		if (parentNode == null) { return null; }
		// Children of the SOAP part are treated as having no siblings.
		if (parentNode instanceof SOAPPartImpl) { return null; }
		int i = ((DOMNodeImpl) parentNode)._children.indexOf(this);
		if (i > 0)
		{
			return (Node) ((DOMNodeImpl) parentNode)._children.get(i - 1);
		}
		return null;
	}

	/**
	 * True for an element that has attributes.
	 */
	public boolean hasAttributes()
	{
		return _nodeType == Node.ELEMENT_NODE && !_attributes.isEmpty();
	}

	/**
	 * checks if node has any children.
	 * 
	 * @return true if node has any child nodes; false otherwise.
	 */
	public boolean hasChildNodes()
	{
		if (_children.size() > 0)
			return true;
		else
			return false;

	}

	/**
	 * Inserts the node newChild before the existing child node refChild . If
	 * refChild is null or not a child, insert newChild at the end of the list
	 * of children. If the newChild is already a child of this node, it is
	 * first removed.
	 * 
	 * @param newChild The node to insert.
	 * @param refChild The reference node, i.e., the node before which the new
	 * node must be inserted.
	 * @return The node being inserted.
	 */
	public Node insertBefore(Node newChild, Node refChild)
	{
		if (newChild == null) return null;
		if (_children.indexOf(newChild) != -1)
		{
			removeChild(newChild);
		}

		int i = -1;
		if (refChild != null)
			i = _children.indexOf(refChild);
		// An unknown reference node appends the new node at the end.
		if (i != -1)
		{
			if (newChild instanceof SOAPElement && this instanceof SOAPElement)
			{
				try
				{
					// Inserts at index i through the subclass so that SAAJ parenting rules apply,
					// as in appendChild.
					return (((SOAPElementImpl) this).addChildElement(i, (SOAPElement) newChild));
				}
				catch (SOAPException e)
				{
					throw new DOMException(DOMException.SYNTAX_ERR, e.getMessage());
				}
			}
			else
			{
				_children.add(i, newChild);
				((DOMNodeImpl) newChild).setParent(this);
				return newChild;
			}
		}

		return this.appendChild(newChild);

	}

	/**
	 * Not supported; always throws a RuntimeException.
	 * 
	 * @param feature - name of the feature
	 * @param version - version number of the feature.
	 */
	public boolean isSupported(String feature, String version)
	{
		throw new RuntimeException("Not Implemented");
	}

	/**
	 * Not supported; always throws a RuntimeException.
	 */
	public void normalize()
	{
		throw new RuntimeException("Not Implemented");
	}

	/**
	 * Removes the child node indicated by oldChild from the list of children
	 * and returns it.
	 * 
	 * @return The node removed.
	 * @exception DOMException NOT_FOUND_ERR: Raised if oldChild is not a child
	 * of this node.
	 */
	public Node removeChild(Node oldChild) throws DOMException
	{
		if (oldChild == null) return null;

		int i = _children.indexOf(oldChild);
		if (i == -1) throw new DOMException(DOMException.NOT_FOUND_ERR, "The given node  is not a child of this node.");

		// The removed node keeps its parent and owner references; only the child list changes.
		return (Node) _children.remove(i);
	}

	/**
	 * Replaces the child node oldChild with newChild in the list of children,
	 * and returns the oldChild node. If the newChild is already a child of this
	 * node, it is first removed.
	 * 
	 * @param newChild The new node to put in the child list.
	 * @param oldChild The node being replaced in the list.
	 * @return The node replaced.
	 * @exception DOMException SYNTAX_ERR: Raised if either node is null or
	 * adding the new node fails. NOT_FOUND_ERR: Raised if oldChild is not a
	 * child of this node.
	 */
	public Node replaceChild(Node newChild, Node oldChild) throws DOMException
	{
		if (newChild == null)
		{
			throw new DOMException(DOMException.SYNTAX_ERR, "new Child value is null");
		}
		if (oldChild == null)
		{
			throw new DOMException(DOMException.SYNTAX_ERR, "old Child value is null");
		}

		if (_children.indexOf(newChild) != -1)
		{
			removeChild(newChild);
		}

		int i = -1;
		if (oldChild != null)
			i = _children.indexOf(oldChild);
		if (i == -1)
			throw new DOMException(DOMException.NOT_FOUND_ERR, "Node specified as old Node is not a child node");

		// The new node is inserted at the old node's index, which moves oldChild to i+1 before it
		// is removed. For example, with children [a,b] and b replaced by c, the list goes from
		// [a,c,b] to [a,c].
		if (newChild instanceof SOAPElement && this instanceof SOAPElement)
		{
			try
			{
				((SOAPElementImpl) this).addChildElement(i, (SOAPElement) newChild);
			}
			catch (SOAPException e)
			{
				throw new DOMException(DOMException.SYNTAX_ERR, e.getMessage());
			}
		}
		else
		{
			_children.add(i, newChild);
			((DOMNodeImpl) newChild).setParent(this);
		}

		removeChild(oldChild);

		return oldChild;
	}

	/**
	 * set the nodeValue of the current node; only text and attribute nodes
	 * are affected.
	 * 
	 * @param nodeValue - nodeValue of the current node.
	 */

	public void setNodeValue(String nodeValue)
	{
		if (_nodeType == Node.TEXT_NODE)
			((TextImpl) this).setValue(nodeValue);
		else if (_nodeType == Node.ATTRIBUTE_NODE) ((AttrImpl) this).setValue(nodeValue);
	}

	/**
	 * Not supported; always throws a RuntimeException.
	 */
	public void setPrefix(String prefix)
	{
		throw new RuntimeException("Not Implemented");
	}

	/**
	 * A parent that is a SOAPDocument is redirected to its SOAP part, so navigation upward stops
	 * at the part. The owner document is taken from the given parent, so that parent must not be
	 * null.
	 */
	protected void setParent(Node parentNode)
	{
		if (parentNode instanceof SOAPDocument)
		{
			_parent = ((SOAPDocument) parentNode).getSOAPPart();
		}
		else
		{
			_parent = parentNode;
		}

		_owner = parentNode.getOwnerDocument();
	}

	// DOM level 3 members of org.w3c.dom.Node, which this level 2 implementation lacks: plain
	// forms over the level 2 members above.

	private HashMap _userData;

	public String getBaseURI()
	{
		return null;
	}

	public short compareDocumentPosition(Node other) throws DOMException
	{
		throw new DOMException(DOMException.NOT_SUPPORTED_ERR, "compareDocumentPosition");
	}

	/**
	 * The value of a text or attribute node; for an element, the text of its descendants.
	 */
	public String getTextContent() throws DOMException
	{
		if (_nodeType == Node.TEXT_NODE || _nodeType == Node.ATTRIBUTE_NODE)
			return getNodeValue();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < _children.size(); i++)
		{
			String t = ((Node) _children.get(i)).getTextContent();
			if (t != null)
				sb.append(t);
		}
		return sb.toString();
	}

	public void setTextContent(String textContent) throws DOMException
	{
		if (_nodeType == Node.TEXT_NODE || _nodeType == Node.ATTRIBUTE_NODE)
		{
			setNodeValue(textContent);
			return;
		}
		while (getFirstChild() != null)
			removeChild(getFirstChild());
		if (textContent != null && textContent.length() > 0)
			appendChild(new TextImpl(textContent, false));
	}

	public boolean isSameNode(Node other)
	{
		return this == other;
	}

	public String lookupPrefix(String namespaceURI)
	{
		for (Node n = this; n != null; n = n.getParentNode())
		{
			if (n instanceof SOAPElement)
			{
				SOAPElement e = (SOAPElement) n;
				for (java.util.Iterator i = e.getNamespacePrefixes(); i.hasNext();)
				{
					String p = (String) i.next();
					if (namespaceURI != null && namespaceURI.equals(e.getNamespaceURI(p)))
						return p;
				}
			}
			if (n instanceof org.w3c.dom.Document)
				break;
		}
		return null;
	}

	public boolean isDefaultNamespace(String namespaceURI)
	{
		String uri = lookupNamespaceURI(null);
		return uri == null ? namespaceURI == null : uri.equals(namespaceURI);
	}

	public String lookupNamespaceURI(String prefix)
	{
		for (Node n = this; n != null; n = n.getParentNode())
		{
			if (n instanceof SOAPElement)
			{
				String uri = ((SOAPElement) n).getNamespaceURI(prefix == null ? "" : prefix);
				if (uri != null)
					return uri;
			}
			if (n instanceof org.w3c.dom.Document)
				break;
		}
		return null;
	}

	public boolean isEqualNode(Node arg)
	{
		return equals(arg);
	}

	public Object getFeature(String feature, String version)
	{
		return null;
	}

	public Object setUserData(String key, Object data, org.w3c.dom.UserDataHandler handler)
	{
		if (_userData == null)
			_userData = new HashMap();
		return data == null ? _userData.remove(key) : _userData.put(key, data);
	}

	public Object getUserData(String key)
	{
		return _userData == null ? null : _userData.get(key);
	}
}
