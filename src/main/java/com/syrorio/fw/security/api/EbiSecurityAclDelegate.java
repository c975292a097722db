package com.syrorio.fw.security.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiDelegate;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.security.Principal;
import stubs.java.security.acl.Acl;

/**
 * Delegate providing access to element ACLs
 */
public interface EbiSecurityAclDelegate extends EbiDelegate
{  
  /**
   * Is a framework element restricted access 
   * 
   * @param context, auth token
   * @param elementType
   * @param elementUUID, uuid of the element
   * @param permissionName
   *  
   * @return
   * @throws EboUnrecoverableSystemException
   */
  boolean checkRestrictedAccess(EbiContext context, String elementType, String elementUUID, String permissionName) throws EboUnrecoverableSystemException;

  /**
   * Restrict a framework element 
   * 
   * @param context, auth token
   * @param elementType
   * @param elementUUID, uuid of the element
   * @param permissionName
   *  
   * @return
   * @throws EboUnrecoverableSystemException
   */
  boolean setRestrictedAccess(EbiContext context, String elementType, String elementUUID, String permissionName) throws EboUnrecoverableSystemException, EboSecurityException;
  
  /**
   * Unrestrict a framework element 
   * 
   * @param context, auth token
   * @param elementType
   * @param elementUUID, uuid of the element
   * @param permissionName
   *  
   * @return
   * @throws EboUnrecoverableSystemException
   */
  boolean setUnRestrictedAccess(EbiContext context, String elementType, String elementUUID, String permissionName) throws EboUnrecoverableSystemException, EboSecurityException;
      
  /**
   * Method gets all security principals from the ACL for a given framework element
   * 
   * @param context, auth token object
   * @param elementType, type of framework element used in the lookup
   * @param elementUUID, ACL's framework element identity
   * @param permissionName, name of the permission being checked
   * 
   * @return Principal[], array of user or groups
   */
  public Principal[] getPrincipalsFromAcl(EbiContext context, String elementType, String elementUUID, String permissionName) 
  	throws EboUnrecoverableSystemException;
  
  /**
   * Method adds principals to the acl.
   * 
   * @param context, context object
   * @param elementType, type of framework element used in the lookup
   * @param elementUUID, UUID of the framework element on which the acl is based
   * @param permissionName, name of the permission being set
   * @param principals, principal user or group to be added
   * 
   * @return
   */
  public boolean addPrincipalsToAcl(EbiContext context, String elementType, String elementUUID, String permissionName, Principal[] principals) 
  	throws EboUnrecoverableSystemException, EboSecurityException;  

  /**
   * Method adds principals to the acl by name and type.
   * 
   * @param context, context object
   * @param elementType, type of framework element used in the lookup
   * @param elementUUID, UUID of the framework element on which the acl is based
   * @param permissionName, name of the permission being set
   * @param principalNames, names of the principals to be added
   * @param principalType, type of the principals
   * 
   * @return
   */
  public boolean addPrincipalsToAcl(EbiContext context, String elementType, String elementUUID, String permissionName, String[] principalNames, String principalType) 
  	throws EboUnrecoverableSystemException, EboSecurityException;  

  /**
    * Method removes principals from the ACL given an array of principals.
    * 
    * @param context, context object
  	* @param elementType, type of framework element used in the lookup
    * @param elementUUID, UUID of the framework element on which the acl is based
  	* @param permissionName, name of the permission being set
    * @param principals, principal user or group to be removed
    * 
    * @return
    */
    public boolean removePrincipalsFromAcl(EbiContext context, String elementType, String elementUUID, String permissionName, Principal[] principals)
    	throws EboUnrecoverableSystemException, EboSecurityException;  
  
  
  
  /**
   * Method removes principals from the ACL given their names and type.
   * 
   * @param context, context object
   * @param elementType, type of framework element used in the lookup
   * @param elementUUID, UUID of the framework element on which the acl is based
   * @param permissionName, name of the permission being set
   * @param principalNames, names of the principals to be removed
   * @param principalType, type of the principals
   * 
   * @return
   */
  public boolean removePrincipalsFromAcl(EbiContext context, String elementType, String elementUUID, String permissionName, String[] principalNames, String principalType)
  	throws EboUnrecoverableSystemException, EboSecurityException;  
  
  
  /**
   * Method removes a single principal from all the acls they are defined with
   * 
   * @param ctx, context object
   * @param principalName, 
   * @param principalType
   * 
   * @return
   * @throws EboUnrecoverableSystemException
   * @throws EboSecurityException
   */
  public boolean removePrincipalFromAcls(EbiContext ctx, String principalName, String principalType)
  	throws EboUnrecoverableSystemException, EboSecurityException;
    
  /**
   * Delete an acl entry for a framework element 
   * 
   * @param context, auth token
   * @param elementType
   * @param elementUUID, uuid of the element
   * @param permissionName
   *  
   * @return
   * @throws EboUnrecoverableSystemException
   */
  boolean removeElementAclForPermission(EbiContext context, String elementType, String elementUUID, String permissionName, boolean isDummyEntry) 
  	throws EboUnrecoverableSystemException, EboSecurityException;
  
  /**
   * Get the Acl associated with a application element
   * 
   * @param ctx, context info
   * @param elementType, associated element id
   * @param elementID
   * 
   * @return
   */
  public Acl getAcl(EbiContext ctx, String elementType, String elementID)
  	throws EboUnrecoverableSystemException;
  
  /**
   * Add an Acl to the ACL store.Returns true if successfully added the acl
   * 
   * @param ctx context info
   * @param elementType, associated element id
   * @param elementID
   * @param acl
   * 
   * @return boolean true if successfully added
   */
  public boolean addAcl(EbiContext ctx, String elementType, String elementID, Acl acl)
  	throws EboUnrecoverableSystemException, EboSecurityException;
  
  /**
   * Update an existing Acl in the ACL store.Returns true if successfully modified the acl
   * 
   * @param ctx context info
   * @param elementType, associated element id
   * @param elementID
   * @param acl
   * 
   * @return boolean true if successfully modified
   */
  public boolean modifyAcl(EbiContext ctx, String elementType, String elementID, Acl acl)
  	throws EboUnrecoverableSystemException, EboSecurityException;
  
  /**
   * SetAcl in the ACL store
   * 
   * @param ctx context info
   * @param elementType, associated element id
   * @param elementID
   * @param acl
   * 
   * @return boolean true if successfully set
   */
  public boolean setAcl(EbiContext ctx, String elementType, String elementID, Acl acl)
  	throws EboUnrecoverableSystemException, EboSecurityException;
  
  /**
   * Remove Acl from ACL store.Returns true if successfully removed from store
   * 
   * @param ctx context info
   * @param elementID
   * @param elementType
   * 
   * @return boolean true if successfully removed
   */
  public boolean removeAcl( EbiContext ctx, String elementType, String elementID )
  	throws EboUnrecoverableSystemException, EboSecurityException;
}
