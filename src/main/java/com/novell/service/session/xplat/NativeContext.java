/*
 * Base for native context handles: it holds the thread group and context handle ints and leaves
 * close to subclasses. free releases the handle through Natives and ignores any SessionException.
 */
package com.novell.service.session.xplat;

import com.novell.service.session.SessionException;

/**
 * INTERNAL USE ONLY: out of default API
 */
public abstract class NativeContext {


  private static final boolean DEBUG = false;


  private static final boolean I_DEBUG = false;


  private static final boolean S_DEBUG = false;


  public int threadGroup = 0;
  public int contextHandle = -1;


  public NativeContext(int tg, int ch) {
    super();

    threadGroup = tg;
    contextHandle = ch;
  }


  public abstract void close();


  public void free()
  {
    try {
      Natives.freeNativeContext(this);
    }
    catch (SessionException e) {
    }
  }


  public String toString()
  {
    StringBuffer sb = new StringBuffer();

    sb.append("NativeContext$");
    // Both values print in hex, so handle 26 gives "C=0x1a" and -1 prints as "ffffffff".
    sb.append(":C=0x" + Integer.toHexString(contextHandle));
    sb.append(":TG=0x" + Integer.toHexString(threadGroup));

    return sb.toString();
  }
}
