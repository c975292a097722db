/*
 * Base SAAJ node over DOMNodeImpl, managing the parent link and the text value. detachNode and
 * setParentElement change the parent and owner fields together. getValue and setValue work on this
 * node when it is a TextImpl, and otherwise on its text child. recycleNode does nothing beyond
 * detaching.
 */
package com.syrorio.jbroker.saaj.soap;

import javax.xml.soap.Node;
import javax.xml.soap.SOAPElement;
import javax.xml.soap.SOAPException;

public class NodeImpl extends DOMNodeImpl implements Node
{
  public NodeImpl()
  {
    _nodeType = -1;
  }

  public NodeImpl(SOAPElement parent) throws SOAPException
  {
    _parent = parent;
    _nodeType = -1;
  }

  public void detachNode()
  {
    // The parent's child list is updated before the link is cleared; a parent that is not a
    // SOAPElementImpl throws ClassCastException.
    if (_parent != null)
       ((SOAPElementImpl)_parent).remove(this);
    _parent = null;
  }

  public SOAPElement getParentElement()
  {
    // A parent that is not a SOAPElement, such as a document, gives null here.
    return (_parent instanceof SOAPElement) ? (SOAPElement) _parent : null;
  }


  public String getValue()
  {
    Node child;
    String val = null;

    if (this instanceof TextImpl)
    {
      val = ((TextImpl)this).getValue();
    }
    else
    {
      // Only the first text child counts: children [element, "a", "b"] yield "a", and no text
      // child yields null.
      for (int i = 0; i < _children.size(); i++)
      {
        child = (Node)_children.get(i);
        if (child instanceof TextImpl)
        {
          val = ((TextImpl)child).getValue();
          break;
        }
      }
    }

    return val;
  }

  public void setValue(String text) throws IllegalStateException
  {
    Node child;
    if (this instanceof TextImpl)
    {
      ((TextImpl)this).setValue(text);
    }
    else
    {
      // setValue needs exactly one child, and that child must be text; any other shape throws
      // IllegalStateException and nothing is changed.
      if (_children.size() > 1)
      {
        throw new IllegalStateException("Node has multiple child elements");
      }
      else if (_children.size() == 0)
      {
        throw new IllegalStateException("Node has no child element");
      }
      else
      {
        child = (Node)_children.get(0);
        if (child instanceof TextImpl)
        {
          ((TextImpl)child).setValue(text);
        }
        else
        {
          throw new IllegalStateException("Node does not have an  immediate Text child element");
        }
      }
    }
  }

  public void recycleNode()
  {
    detachNode();
  }

  public void setParentElement(SOAPElement parent) throws SOAPException
  {
    if (parent == null)
      throw new IllegalArgumentException("Parent cannot be null");

    _parent = parent;
    // The owner document always follows the new parent.
    _owner = parent.getOwnerDocument();
  }
}
