package com.novell.service.nds.naming.net;

import java.util.Hashtable;

/**
 * Maps the names of the entry information attributes ("Entry Id", "Base Class", ...) to the
 * entry information flag that reads each.
 */
public class NetEntryAttributeId {

  private static final Hashtable flags = new Hashtable();

  static {
    String[] names = { "Entry Id", "Entry Flags", "Subordinate Count", "Modification Time",
        "Partition Root Id", "Parent Id", "Revision Count", "Replica Type", "Base Class", "Entry RDN",
        "Entry DN", "Partition Root DN", "Parent DN", "Purge Time", "Dereference Base Class",
        "Federation Boundary", "Schema Boundary" };
    // Paired with names by index, so both arrays must keep the same length and order. Each value
    // is a single bit.
    int[] values = { 2, 4, 8, 16, 128, 256, 512, 1024, 2048, 4096, 8192, 16384, 32768, 65536,
        131072, 1048576, 2097152 };
    for (int i = 0; i < names.length; i++)
      flags.put(names[i].toUpperCase(), new Integer(values[i]));
  }

  /**
   * The flag for an attribute name (case ignored), or null for a name it doesn't know.
   */
  public static Integer getEntryInfoFlag(String attributeName) {
    // attributeName must not be null.
    return (Integer) flags.get(attributeName.toUpperCase());
  }
}
