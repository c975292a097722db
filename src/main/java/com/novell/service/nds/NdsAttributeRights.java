/*
 * Holds attribute rights as a bit mask and tests single bits of it. The Attribute constructor ORs
 * together every value's mask and keeps the attribute id. Each has* method tests one bit of
 * getRights, so several can be true at once.
 */
package com.novell.service.nds;

import com.novell.service.jncp.NSIException;

import javax.naming.NamingException;
import javax.naming.directory.Attribute;

/**
 * Attribute rights held as a bit mask. Built from an attribute whose values are rights masks
 * (NdsInteger), it holds the union of those masks and the attribute's id.
 */
public final class NdsAttributeRights extends NdsRights {
  public static final int DS_ATTR_COMPARE = 1;

  public static final int DS_ATTR_READ = 2;

  public static final int DS_ATTR_WRITE = 4;

  public static final int DS_ATTR_SELF = 8;

  public static final int DS_ATTR_SUPERVISOR = 32;

  public static final int DS_ATTR_INHERIT_CTL = 64;

  private String attributeName;

  /**
   * Leaves attributeName null; only the Attribute constructor sets it.
   */
  public NdsAttributeRights(int rights) {
    this.rights = rights;
  }

  public NdsAttributeRights(Attribute attribute) throws NSIException {
    this.attributeName = attribute.getID();
    try {
      // Example: values 2 and 4 give 6, so hasRead and hasWrite are true, and an attribute with no
      // values gives 0. A value that is not an NdsInteger throws ClassCastException.
      for (int i = 0; i < attribute.size(); i++) {
        this.rights |= ((NdsInteger) attribute.get(i)).intValue();
      }
    } catch (NamingException e) {
      // A NamingException from attribute.get becomes the root cause, with its message.
      throw new NSIException(e.getMessage(), e);
    }
  }

  public String getAttributeName() {
    return attributeName;
  }

  public boolean hasCompare() {
    return (getRights() & DS_ATTR_COMPARE) != 0;
  }

  public boolean hasRead() {
    return (getRights() & DS_ATTR_READ) != 0;
  }

  public boolean hasWrite() {
    return (getRights() & DS_ATTR_WRITE) != 0;
  }

  public boolean hasSelf() {
    return (getRights() & DS_ATTR_SELF) != 0;
  }

  public boolean hasSupervisor() {
    return (getRights() & DS_ATTR_SUPERVISOR) != 0;
  }

  public boolean hasInheritCtl() {
    return (getRights() & DS_ATTR_INHERIT_CTL) != 0;
  }
}
