package com.syrorio.fw.security.api;

import com.syrorio.fw.api.EbiFrameworkElement;

import stubs.java.security.acl.Permission;

/**
 * The permission catalogue: built-in permissions plus custom ones added at run time, mapping names
 * to ids.
 */
public interface EbiPermissionMeta
  extends EbiFrameworkElement
{
  public static final String EL_FW_PERMMETA = "com.syrorio.fw.security.api.EbiPermissionMeta";
 
  // key to access the meta data from the security manager
  public static final String ACL_PERMISSION_META = "_EB_PERMISSION_META_KEY_";

  /**
   * return if the meta data has custom permissions
   */
  public boolean hasCustomPermissions();

  /**
   * method to add a custom permissions
   * 
   * @param name permission name
   * @param description permission description
   * 
   * @return add - true if permission could be added
   */
  public boolean addPermission(String name, String description);

  /**
   * method to change a custom permission's description
   * 
   * @param name permission name
   * @param description permission description
   * 
   * @return true if permission description could be changed
   */
  public boolean modifyPermission(String name, String description);

  /**
   * method to remove a custom permission
   * 
   * @param name permission name
   * 
   */
  public void removePermission(String name);
  
  /**
   * getPermissionIDs - returns an array of all the permission ID's
   * 
   * @return permission ids
   */
  public int[] getPermissionIDs();

  /**
   * getPermissionNames - returns an String[] array of all the permission names
   * 
   * @return permission names
   */
  public String[] getPermissionNames();
  
  /**
   * getPermissionIdentifier - returns the id of the specified permission 
   * 
   * @param name
   * 
   * @return permission id
   */
  public int getPermissionIdentifier(String name);
  
  /**
   * getPermissionName - returns the name of the specified permission 
   * 
   * @param id
   * 
   * @return permission name
   */
  public String getPermissionName(int id);

	/**
   * getPermissionDescription - returns description of a specific permission
   * 
   * @param name - permission name
   *
   * @return permission description
   */
  public String getPermissionDescription(String name);

  /**
   * getPermission - returns a specific permission object
	 * 
	 * @param name
	 * 
	 * @return EbiPermission object
	 */
	public Permission getPermission(String name);

  /**
   * getPermission - returns a specific permission object
	 * 
	 * @param id
	 * 
	 * @return EbiPermission object
	 */
	public Permission getPermission(int id);

  /**
   * method to check if the specific permission is built-in (system) or custom
   * 
   * @param name
   * 
   * @return true if built-in permission, false if custom 
   */
  public boolean isPermissionBuiltIn(String name);
  
  /**
   * method to check if the specific permission is valid
   * 
   * @param name
   * 
   * @return true if valid, false if invalid 
   */
  public boolean isPermissionValid(String name);
  

  /**
   * getPermissionMetaXML - returns the XML version of the permission meta data
   * 
   * @return XML representation of all meta data
   */
  public String getPermissionMetaXML();
}
