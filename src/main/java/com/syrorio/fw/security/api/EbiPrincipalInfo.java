package com.syrorio.fw.security.api;

import com.syrorio.fw.api.EbiFrameworkElement;

import java.security.Principal;

/**
 * This interface defines princiapl object, which will
 * be extended by the client(principal) application
 */
public interface EbiPrincipalInfo
  extends EbiFrameworkElement
{
  /**
   * The base principal record; names are unique only together with their type.
   */
  public static final String EL_FW_PRINCIPAL = "com.syrorio.fw.security.api.EbiPrincipalInfo";

  /**
   * return a Principal represesnting this entry.
   * 
   * derived classes must return a instance of java.security.Principal
   */
  public Principal getPrincipal(); 

  /**
   * set the UUID for this Principal.  
   */
  public void setElementUUID();  
  
  /**
   * The UUID of the permission container with the security principal.
   *
   */
  public String getPermissionUUID();
  
  /**
   * set the UUID of the permission
   * 
   * @param uuid the UUID of the Permission
   */
  public void setPermissionUUID(String uuid);
  
  /**
   * get the unique name of the entity this principal represents.
   */
  public String getPrincipalName();
        
  /**
   * set the name of the principal
   * 
   * @param p a name for the principal
   */
  public void setPrincipalName(String p);
  
  /**
   * get the type of the principal.
   * 
   * could be for example USER, GROUP.  
   */
  public String getPrincipalType();
      
  
  /**
   * set Principal Type
   * 
   * @param p string value for the Principal type
   */
  public void setPrincipalType(String p); 
   
}
