package com.syrorio.fw.security.api;

import com.syrorio.fw.api.EbiFrameworkElement;

/**
 * A named role whose members are listed as users and groups.
 */
public interface EbiRoleInfo
  extends EbiFrameworkElement
{
  public static final String EL_SECURITY_ROLE = "com.syrorio.fw.security.api.EbiRoleInfo";
  // reserved value used as a single entry in a role list to mean all users
  public static final String ALL_USERS = "*";
  
  /**
   * returns the name of the Security Role
   * 
   * @return String Name of the role instance
   */
  public String getRoleName();

  /**
   * returns the list of users associated with the security role
   * 
   * @return String array of usernames
   */
  public String[] getRoleUserList();
  
  /**
   * returns the list of groups (Princiapl) associated with the security 
   * role
   * 
   * @return String array of group names
   */
  public String[] getRoleGroupList();
  
  /**
   * returns the name that can be used to display a security role.
   * 
   * @return String Name to use in display
   */
  public String getRoleDisplayName();
  
  /**
   * return description of Security role
   * 
   * @return localized description
   */
  public String getRoleDescription(); 
  
  /**
   * check if the specified user is in the role
   * 
   * @param userName
   * 
   * @return true if in user list or group list
   */
  public boolean isUserInRole(String userName);
}
