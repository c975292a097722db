/*
 * An attribute map for one element that keeps three views of the same Attr nodes in step. A list
 * gives index order for item(), one map is keyed by qualified node name, and one by namespace
 * Name. The set and remove methods update all three so a node found through one view is also
 * present in the others. The filling constructor turns a Name-to-value map into AttrImpl nodes
 * bound to a parent and owner.
 */
package com.syrorio.jbroker.saaj.soap;

import com.syrorio.jbroker.saaj.NameImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.soap.Name;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPHeader;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class NamedNodeMapImpl implements NamedNodeMap
{
  /**
   * Index order for item(); this order is the one callers see.
   */
  protected ArrayList _nodes = new ArrayList();
  /**
   * Keyed by qualified node name such as "p:attr", for getNamedItem and setNamedItem.
   */
  protected HashMap _nodeNameMap = new HashMap();
  /**
   * Keyed by a Name; set and remove look nodes up in it with a key made from local name and URI
   * only.
   */
  protected HashMap _nsMap = new HashMap();

  public NamedNodeMapImpl()
  {
  }

  public NamedNodeMapImpl(HashMap attrs, Element parent, Document owner)
  {
    Name name;
    // HashMap key order is not defined, so item() order after this constructor does not follow the
    // source document.
    Iterator itr = attrs.keySet().iterator();

    boolean allowNs = true;
    boolean isSoapElem = (parent instanceof SOAPHeader ||
                          parent instanceof SOAPBody);
    String parentPrefix = null;

    if (isSoapElem)
      parentPrefix = ((SOAPElement)parent).getElementName().getPrefix();

    while (itr.hasNext())
    {
      name = (Name)itr.next();

      allowNs = true;
      // On a SOAP Header or Body, an attribute whose local name equals the element's own prefix
      // (for example xmlns:SOAP-ENV on SOAP-ENV:Body) is created with allowNs false. So is any
      // attribute without a URI.
      if (isSoapElem && parentPrefix.equals(name.getLocalName()))
        allowNs = false;
      else if (name.getURI() == null)
        allowNs = false;

      Attr attr = new AttrImpl(name, parent, owner,
                               (String)attrs.get(name), allowNs);
      _nodes.add(attr);
      _nodeNameMap.put(attr.getNodeName(), attr);
      _nsMap.put(name, attr);

    }
  }

  public int getLength()
  {
    return _nodes.size();
  }

  public Node getNamedItem(String name)
  {
    return (Node)_nodeNameMap.get(name);
  }

  public Node getNamedItemNS(String namespaceURI, String localName)
  {
    // The lookup key has no prefix, only the local name and namespace URI.
    NameImpl impl = new NameImpl(localName, null, namespaceURI);
    return (Node)_nsMap.get(impl);
  }

  public Node item(int index)
  {
    if (index < 0 || index >= _nodes.size())
      return null;

    return (Node)_nodes.get(index);
  }

  public Node removeNamedItem(String name)
  {
    Node node = (Node)_nodeNameMap.remove(name);
    if (node != null)
    {
      // The node is also dropped from the ordered list and the namespace map, so getLength shrinks
      // by one.
      _nodes.remove(node);
      NameImpl nameImpl = new NameImpl(node.getLocalName(), null,
                                  node.getNamespaceURI());
      _nsMap.remove(nameImpl);
    }
    return node;
  }

  public Node removeNamedItemNS(String namespaceURI, String localName)
  {
    NameImpl tempName = new NameImpl(localName, null, namespaceURI);
    Node node = (Node)_nsMap.remove(tempName);

    if (node != null)
    {
      _nodes.remove(node);
      _nodeNameMap.remove(node.getNodeName());
    }

    return node;
  }

  public Node setNamedItem(Node arg)
  {
    Node node;

    // Replacement is by qualified name; the replaced node is returned, or null when the name is
    // new.
    node = (Node)_nodeNameMap.get(arg.getNodeName());

    if (node != null)
    {
      _nodes.remove(node);
      NameImpl name = new NameImpl(node.getLocalName(), null,
                                  node.getNamespaceURI());
      _nsMap.remove(name);
    }

    _nodes.add(arg);
    NameImpl name = new NameImpl(arg.getLocalName(), null,
                                 arg.getNamespaceURI());
    _nsMap.put(name, arg);
    _nodeNameMap.put(arg.getNodeName(), arg);

    return node;
  }


  public Node setNamedItemNS(Node arg)
  {
    Node node;

    NameImpl name = new NameImpl(arg.getLocalName(), null, arg.getNamespaceURI());
    // Matching is by local name and URI, so "a:x" and "b:x" in the same namespace replace each
    // other.
    node = (Node)_nsMap.get(name);

    if (node != null)
    {
      _nodes.remove(node);
      _nodeNameMap.remove(node.getNodeName());
    }

    _nodes.add(arg);
    name = new NameImpl(arg.getLocalName(), null,
                        arg.getNamespaceURI());
    _nsMap.put(name, arg);
    _nodeNameMap.put(arg.getNodeName(), arg);

    return node;
  }

}
