/*
 * Stand-in for the Tom Sawyer graph toolkit (com.tomsawyer), which is not in the tree and that no
 * registry serves. Plain stand-in: only the members that the plug-ins call.
 */
package com.tomsawyer.util;

import java.util.ArrayList;
import java.util.Iterator;

/** A list in insertion order. */
public class TSDList implements TSList {
  private final ArrayList items = new ArrayList();

  public void add(Object o) { items.add(o); }

  public TSIterator iterator() {
    final Iterator i = items.iterator();
    return new TSIterator() {
      public boolean hasNext() { return i.hasNext(); }
      public Object next() { return i.next(); }
    };
  }
}
