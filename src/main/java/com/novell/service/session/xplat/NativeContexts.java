/*
 * Registry holding at most one NativeContextMaster per tree name in a Hashtable, with the key
 * taken from the master's own tree. put registers the registry as the master's owner, and closing
 * a master removes it again through remove.
 */
package com.novell.service.session.xplat;

import com.novell.service.session.SessionException;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Native context masters keyed by tree name.
 */
public class NativeContexts
{


  private Hashtable nativeContexts;


  NativeContexts() {
    super();
    nativeContexts = new Hashtable();
  }


  public boolean contains(NativeContextMaster master)
    throws SessionException
  {
    return nativeContexts.containsKey(master.getTree());
  }


  public boolean contains(String tree)
    throws SessionException
  {
    return nativeContexts.containsKey(tree);
  }


  public NativeContextMaster get(String tree)
    throws SessionException
  {
    return (NativeContextMaster)nativeContexts.get(tree);
  }


  public Enumeration nativeContexts()
  {
    return nativeContexts.elements();
  }


  public NativeContextMaster put(NativeContextMaster ni)
    throws SessionException
  {
    String tree = ni.getTree();
    // A second master for the same tree replaces the first, which is returned; a null tree makes
    // Hashtable throw NullPointerException.
    NativeContextMaster prior = (NativeContextMaster)nativeContexts.put(
      tree
      ,
      ni
    );
    ni.setOwner(this);

    return prior;
  }


  public NativeContextMaster remove(NativeContextMaster ni)
  {
    // Removes whatever is stored under this master's tree, even when that entry is a different
    // master.
    return (NativeContextMaster)nativeContexts.remove(ni.getTree());
  }


  public int size()
  {
    return nativeContexts.size();
  }


  public Enumeration trees()
  {
    return nativeContexts.keys();
  }

}
