/*
 * Walks the bindery objects returned by the environment's calls service and hands out each one as
 * a NameClassPair. The constructor prefetches, so one pair is held in nextPair ahead of the
 * caller. nextElement returns that held pair and then scans for the following one. The scan ends
 * when scanObject reports its end code, which clears moreElements. Any other scan failure also
 * clears it and reaches the caller as NoSuchElementException.
 */
package com.novell.service.bindery;

import com.novell.java.lang.IntegerBuffer;
import com.novell.service.jncp.NSIException;

import java.util.NoSuchElementException;

import javax.naming.NameClassPair;
import javax.naming.NameNotFoundException;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

class BinderyObjectNCEnumerator
  implements NamingEnumeration {
  private boolean moreElements;
  private NameClassPair nextPair;
  /**
   * Starts at -1, and the same buffer is passed to every scanObject call.
   */
  private IntegerBuffer objID;
  private BinderyEnvironment environment = null;

  /**
   * Because of the prefetch, a scan failure other than the end code makes the constructor itself
   * throw NoSuchElementException, while an empty scan leaves hasMore false from the start.
   */
  public BinderyObjectNCEnumerator(BinderyEnvironment env)
  {
    this.environment = env;

    this.moreElements = true;

    this.objID = new IntegerBuffer(-1);

    // prefetch the first entry
    nextElement();
  }

  public void close() throws NamingException {
  }

  public boolean hasMore() {
    return this.moreElements;
  }

  public boolean hasMoreElements() {
    return this.moreElements;
  }

  public Object next() {
    return nextElement();
  }

  public Object nextElement()
  {
    NameClassPair pair = null;

    // When the scan ends after the last real entry, that entry is still returned and moreElements
    // turns false, so only the call after it throws here.
    if (!this.moreElements) {
      throw new NoSuchElementException();
    }
    pair = this.nextPair;
    try {
      this.nextPair = nextNameClassPair();
    } catch (NSIException e) {
      throw new NoSuchElementException(e.toString());
    } catch (NamingException nE) {
      throw new NoSuchElementException(nE.toString());
    }
    return pair;
  }

  /**
   * Type 1024 maps to the server context class, 768, 2048 and 2560 to the queue class, 30722 to
   * the tree class, and any other type to the plain bindery class. The pair's name is objName plus
   * '+' plus the hex of BinderyUtil.byteswapID applied to the type, so name FOO gives FOO+
   * followed by that hex.
   */
  private NameClassPair nextNameClassPair() throws NSIException, NamingException
  {
    StringBuffer objName = new StringBuffer(48);
    IntegerBuffer objType = new IntegerBuffer();
    try
    {
      this.environment.getCallsService().scanObject("*", -1, this.objID, objName, objType, null, null, null);
    }
    catch (NSIException e)
    {
      // this completion code marks the end of the scan
      if (e.getCCode() == 35324) {
        this.moreElements = false;
        return null;
      }
      // Errors other than the end code also stop the enumeration, so a later hasMore reports
      // false.
      this.moreElements = false;
      NamingException ne = new NameNotFoundException();
      ne.setRootCause(e);
      throw ne;
    } catch (Exception e) {
      this.moreElements = false;
      NamingException ne = new NamingException();
      ne.setRootCause(e);
      throw ne;
    }
    String className;
    switch (objType.intValue()) {
    case 1024:
      className = new String("com.novell.service.bindery.ServerBinderyObjectDirContext");

      break;
    case 768:
    case 2048:
    case 2560:
      className = new String("com.novell.service.bindery.QueueBinderyObjectDirContext");

      break;
    case 30722:
      className = new String("com.novell.service.bindery.TreeBinderyObjectDirContext");

      break;
    default:
      className = new String("com.novell.service.bindery.BinderyObjectDirContext");
    }

    int type = BinderyUtil.byteswapID(objType.intValue());
    return new NameClassPair(objName.toString() + '+' + 
      Integer.toHexString(type), 
      className);
  }
}
