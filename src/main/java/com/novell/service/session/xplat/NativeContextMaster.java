/*
 * A native context that owns a list of duplicates and the tree name it is registered under in
 * NativeContexts. Closing it closes each duplicate, unregisters it from its owner and frees the
 * native handle.
 */
package com.novell.service.session.xplat;

import java.util.Vector;

/**
 * The master or root of all duplicates.
 */
public class NativeContextMaster
  extends
  NativeContext
{


  private static final boolean DEBUG = false;


  private static final boolean CLOSE_DEBUG = false;


  Vector children = new Vector();


  String tree;


  NativeContexts owner;


  public NativeContextMaster(int tg, int ch, String tree) {
    super(tg, ch);
    this.tree = tree;
  }


  public void addChild(NativeContextDuplicate child) {
    children.addElement(child);
  }


  public void close()
  {
    int count = children.size();
    NativeContext[] nca = new NativeContext[count];
    // Iterates a snapshot, so changes to children made during a child's close do not disturb the
    // loop.
    children.copyInto(nca);
    for (int i = 0; i < nca.length; i++) {
      nca[i].close();
    }

    // owner is set by NativeContexts.put; a master never put there reaches this line with a null
    // owner.
    owner.remove(this);

    free();
  }


  public String getTree() {
    return tree;
  }


  public void removeChild(NativeContextDuplicate child) {
    children.removeElement(child);
  }


  public void setOwner(NativeContexts o) {
    owner = o;
  }


  public String toString()
  {
    StringBuffer sb = new StringBuffer();

    sb.append("NativeContext$");
    sb.append(":C=0x" + Integer.toHexString(contextHandle));
    sb.append(":TG=0x" + Integer.toHexString(threadGroup));

    return sb.toString();
  }
}
