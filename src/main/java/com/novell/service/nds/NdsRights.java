package com.novell.service.nds;

import java.io.Serializable;

/**
 * A set of NDS rights held as a bit mask; the subclasses name the bits.
 */
public abstract class NdsRights implements Serializable {
  protected int rights;

  public int getRights() {
    return rights;
  }

  public String toString() {
    // For example, rights of 255 give the class name followed by ":0xff".
    return getClass().getName() + ":0x" + Integer.toHexString(rights);
  }
}
