package com.syrorio.fw.security.api;

import com.syrorio.fw.api.EbiFrameworkElement;

import java.security.Principal;

/**
 * One permission on one element, together with the principals it grants.
 */
public interface EbiPermissionInfo
  extends EbiFrameworkElement
{
  public static final String EL_FW_PERMISSION = "com.syrorio.fw.security.api.EbiPermissionInfo";
  
  /**
   * The UUID of the element which for which the permission is created.
   *
   */
  public String getFrameworkElementUUID();
  
  /**
   * set the UUID of the element to which ther permission belongs
   * 
   * @param uuid element UUID
   */
  public void setFrameworkElementUUID(String uuid);
  
  /**
   * get the ID of the permission whose setting the ACl ties in
   * 
   * @return permission ID
   */
  public int getPermissionID();
  
  /**
   * set the ID of the Permission whose setting the ACl ties in
   * 
   * @param permissionID permission ID
   */
  public void setPermissionID(int permissionID);
  
  /**
   * get the UUID of the permission whose setting the permission ties in
   * 
   * @return the UUID of the Permission 
   */
  public String getPermissionUUID();
  
  /**
   * set the UUID of the permission and use it to set the overall permission instance UUID
   */
  public void setPermissionUUID();
  
  /**
   * set the UUID of the permission and use it to set the overall permission instance UUID
   * 
   * @param permissionUUID the UUID of the Permission
   */
  public void setPermissionUUID(String permissionUUID);
   
  
  /**
   * checks whether the permission is restricted
   *
   */
  public boolean isPermissionRestricted();
  
  /**
   * a permission can be set as restricted
   *
   */
  public void setRestrictedPermission();
  
  /**
   * a permission can be set as unrestricted
   *
   */
  public void setUnRestrictedPermission();

  /**
   * return the list of principals for this permission.
   * 
   * Please call removePrincipal(String) to modify
   */
  public Principal[] getPrincipalList();
  /**
   * return the list of principals for this permission.
   * 
   * Please call removePrincipal(String) to modify
   */
  public EbiPrincipalInfo[] getPrincipalInfoList();
  
  /**
   * add a principal to the list of principals for the permission.
   *
   * @param principalName principal to be added
   *
   * @return true if a unique name in this acl entry
   */
  public boolean addPrincipal(Principal principalName);
  /**
   * add a principal to the list of principals for the permission.
   * 
   * The Principal *must* be a name and an arbitrary type to be Unique
   *
   * @param principalInfo principal to be added
   *
   * @return true if a unique name in this acl entry
   */
  public boolean addPrincipal(EbiPrincipalInfo principalInfo);  
 
  /**
   * remove a principal from the list of principals for the permission.
   *
   * @param principalName principal to be removed
   */
  public void removePrincipal(Principal principalName);
  
  /**
   * remove a principal from the list of principals for the permission.
   *
   * @param principalName Name of the principal 
   */
  public void removePrincipal(String principalName);
  
  /**
   * remove all principals from the list of principals for the permission.
   */
  public void removeAllPrincipals();
  
  
  /**
   * return true if the specified principal is an entry in this permission
   *
   * @param principalName principal to look for
   */
  public boolean hasPrincipal(Principal principalName); 
  /**
   * return true if the specified principal is an entry in this permission
   *
   * @param principalInfo principal to look for
   */
  public boolean hasPrincipal(EbiPrincipalInfo principalInfo); 
  
  /**
   * get the PrincipalInfo associated with the given principal
   * 
   */
  public EbiPrincipalInfo getPrincipalInfo(Principal principalName);
  
  /**
   * method to set elementTypeID
   *
   * @param elementTypeID
   */
  public void setElementTypeID(int elementTypeID);

  /**
   * method to get elementTypeID
   *
   * @return elementTypeID - typeID of the element on which the permission is set
   */
  public int getElementTypeID();
}
