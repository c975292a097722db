/*
 * Wraps an entry-rights bit mask in the rights field inherited from NdsRights, and each has-method
 * tests one bit with AND on getRights(). No constant or test covers 0x20. For example, a mask of
 * 0x13 reports browse, add and supervisor, and nothing else.
 */
package com.novell.service.nds;

public final class NdsObjectRights extends NdsRights {
  public static final int DS_ENTRY_BROWSE = 1;
  
  public static final int DS_ENTRY_ADD = 2;
  
  public static final int DS_ENTRY_DELETE = 4;
  
  public static final int DS_ENTRY_RENAME = 8;
  
  public static final int DS_ENTRY_SUPERVISOR = 16;
  
  public static final int DS_ENTRY_INHERIT_CTL = 64;
  
  public NdsObjectRights(int rights) {
    this.rights = rights;
  }
  
  public boolean hasAdd() {
    if ((getRights() & 0x2) != 0)
      return true; 
    return false;
  }
  
  public boolean hasBrowse() {
    if ((getRights() & 0x1) != 0)
      return true; 
    return false;
  }
  
  public boolean hasDelete() {
    if ((getRights() & 0x4) != 0)
      return true; 
    return false;
  }
  
  public boolean hasInheritCtl() {
    if ((getRights() & 0x40) != 0)
      return true; 
    return false;
  }
  
  public boolean hasRename() {
    if ((getRights() & 0x8) != 0)
      return true; 
    return false;
  }
  
  public boolean hasSupervisor() {
    if ((getRights() & 0x10) != 0)
      return true; 
    return false;
  }
}
