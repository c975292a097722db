package com.syrorio.fw.security.api;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
 * Per element type, the mapping between permission names and integer ids that ACL bit sets use.
 */
public interface EbiAccessRightMeta
  extends EbiFrameworkElement
{
  
  public static String EL_FW_ACLMETA = "com.syrorio.fw.security.api.EbiAccessRightMeta";

  /**
   * getElementType - returns the element type whose acl permissions are kept
   * 
   * @return element type whose acl has these permissions
   */
  public String getElementType();

  
  /**
   * setElementType - sets the element type whose acl has custom permissions 
   *  
   * @param elementType element type
   */
  public void setElementType(String elementType);


  /**
   * getAccessRightMetaXML - returns the XML version of of this ACL;s access rights
   * 
   * @return XML representation of meta data
   */
  public String getAccessRightMetaXML();


  /**
   * method to check if a permission in a permission meta
   *
   * @param mask permission mask
   *
   * @return check - true if permission is a valid permission
   */
  public boolean validatePermission(int mask);

  
  /**
   * method to add a permission
   *
   * @param id permission id
   * @param name permission name
   *
   * @return add - true if permission could be added
   */
  public boolean addPermission(String name, int id);

  /**
   * method to remove a permission
   *
   * @param name permission name
   *
   * @return remove - true if permission could be removed
   */
  public boolean removePermission(String name);
  
  /**
   * getPermissionIDs - returns an array of all the permission ID's
   *
   * @return permission ids
   */
  public int[] getPermissionIDs();

  /**
   * getPermissionNames - returns an array of all the permission names
   *
   * @return permission names
   * 
   */
  public String[] getPermissionNames();
  
  
  /**
   * getPermissionIdentifier - returns the permission ID corressponding to the permission name.
   *
   * @return permission id
   * 
   */
  public int getPermissionIdentifier(String perm_name);
  
  
  /**
   * getPermissionName - returns the name of a permission
   *
   * @return name of the permission
   */
  public String getPermissionName(int mask);    

  
  /**
   * getMaxPermissionID - returns the max value of all the individual id's in the permission meta
   * 
   */
  public int getMaxPermissionID();
}
