/*
 * Describes summary data for a directory entry: base class, flag bits, subordinate count, a
 * modification time held as an int, and a management-root test. The DS_ constants are distinct
 * powers of two from 1 to 2048, so they combine with OR and are tested with AND.
 */
package com.novell.service.nds;

public interface NdsObjectInfo {
  public static final int DS_ALIAS_ENTRY = 1;
  
  public static final int DS_PARTITION_ROOT = 2;
  
  public static final int DS_CONTAINER_ENTRY = 4;
  
  public static final int DS_CONTAINER_ALIAS = 8;
  
  public static final int DS_MATCHES_LIST_FILTER = 16;
  
  public static final int DS_REFERENCE_ENTRY = 32;
  
  public static final int DS_40X_REFERENCE_ENTRY = 64;
  
  public static final int DS_BACKLINKED = 128;
  
  public static final int DS_NEW_ENTRY = 256;
  
  public static final int DS_TEMPORARY_REFERENCE = 512;
  
  public static final int DS_AUDITED = 1024;
  
  public static final int DS_ENTRY_NOT_PRESENT = 2048;
  
  String getBaseClass();
  
  int getObjectFlags();
  
  int getSubordinateCount();
  
  /**
   * This returns an int, whereas NdsObject.getModificationTime returns a Date.
   */
  int getModificationTime();
  
  boolean isManagementRoot();
}
