/*
 * A read-only NodeList over a snapshot: the constructor copies the given list, so later changes to
 * that list do not show.
 */
package com.syrorio.jbroker.saaj.soap;

import java.util.ArrayList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class NodeListImpl implements NodeList
{
  protected ArrayList _nodes = new ArrayList();

  public NodeListImpl()
  {
  }

  public NodeListImpl(ArrayList nodes)
  {
    _nodes = new ArrayList(nodes);
  }

  public int getLength()
  {
    return _nodes.size();
  }

  public Node item(int index)
  {
    // An index outside 0..length-1 returns null instead of throwing.
    if (index < 0 || index >= _nodes.size())
      return null;
    return (Node)_nodes.get(index);
  }
}
