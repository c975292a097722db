package com.syrorio.fw.security.api;

/**
 * A principal entry tied to one element and one permission id.
 */
public interface EbiAclPrincipalInfo
  extends EbiPrincipalInfo
{
  public static String EL_FW_ACLPRINCIPAL = "com.syrorio.fw.security.api.EbiAclPrincipalInfo";
  
  /**
   * The UUID of the element which for which the acl is created.
   *
   */
  public String getFrameworkElementUUID();
  
  /**
   * set the UUID of the element to which the ACl belongs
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
   * @param permID permission ID
   */
  public void setPermissionID(int permID);
}
