/*
 * Declares the built-in permissions as name constants paired with integer ids, which
 * EboPermissionSet uses as bit positions.
 */
package com.syrorio.fw.security.api;

/**
 * Built-in permission names and ids
 */
public interface EbiPermission
{
  public final  static String  READ = "READ";
  /**
   * Ids start at 1 because id 0 marks an empty placeholder slot in
   * EboAllowedPermissionEnumeration; READ_ID sets bit 1 << 1, mask value 2.
   */
  public final  static int     READ_ID = 1;
  public final  static String  WRITE = "WRITE";
  public final  static int     WRITE_ID = 2;
  public final  static String  PROTECT = "PROTECT";
  public final  static int     PROTECT_ID = 3;
  public final  static String  SELECT = "SELECT";
  public final  static int     SELECT_ID = 4;
  public final  static String  EXECUTE = "EXECUTE";
  public final  static int     EXECUTE_ID = 5;
  public final  static String  LIST = "LIST";
  public final  static int     LIST_ID = 6;
  public final  static String  PUBLISH = "PUBLISH";
  public final  static int     PUBLISH_ID = 7;
  public final  static String  CREATE = "CREATE";
  public final  static int     CREATE_ID = 8;
  public final  static String  UPDATE = "UPDATE";
  public final  static int     UPDATE_ID = 9;
  public final  static String  DELETE = "DELETE";
  /**
   * DELETE_ID sets 1 << 10, mask value 1024; ids must stay within 0 to 31, the width of the int
   * bit set and the enumeration's 32 slots.
   */
  public final  static int     DELETE_ID = 10;
  
  // marks a framework element as restricted
  public final static String 	RESTRICTED = "ffffffffffffffffffffffffffffffff";
}
