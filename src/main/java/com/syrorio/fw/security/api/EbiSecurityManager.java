/*
 * Contract for the security manager, which EboFactory.getSecurityManager looks up under the
 * SECURITY_MGR key. It covers access checks, element-type, permission and access-right metadata,
 * restricted-access flags, ACL principals and whole ACLs, and roles with their cache. Argument
 * order differs from EbiSecurityDelegate: here the element type and element come before the access
 * right, while the delegate takes the access right first, so strings passed in the same positions
 * to both would be swapped. Reads and checks declare only EboUnrecoverableSystemException; methods
 * that change data also declare EboSecurityException.
 */
package com.syrorio.fw.security.api;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.api.EbiManager;
import com.syrorio.fw.exception.EboSecurityException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;

import java.security.Principal;
import stubs.java.security.acl.Acl;
import java.util.BitSet;
import java.util.Collection;

/**
 * This interface describes a contract for security service.
 * That is, any class that implements this interface is required
 * to implement the set of behaviors described by this interface.
 */
public interface EbiSecurityManager extends EbiManager
{

	//--- check a single access right for the context user
	public boolean    userHasAccessRight(EbiContext ctx, String theElementType, String theElement, String accessRight)
		throws EboUnrecoverableSystemException;
	
	//--- Gives an alternative way to feed the principal because we may 
	//--- need to deal with someone other than context user
	public boolean userHasAccessRight(EbiContext ctx, Principal thePrincipal, String theElementType, String theElement, String accessRight)
	    throws EboUnrecoverableSystemException;
		
	//--- bitmapped results for multi permissions
	public BitSet  userHasAccessRights(EbiContext ctx, String[] theElementIds, String theElementType, String[] accessRights)
		throws EboUnrecoverableSystemException;
	
	//--- Gives an alternative way to feed the principal because we may need to deal with someone other than context user
	public BitSet  userHasAccessRights(EbiContext ctx, Principal thePrincipal, String[] theElementIds, String theElementType, String[] accessRights) 
		throws EboUnrecoverableSystemException;
	
	// management routines
	public boolean validateElementType(EbiContext ctx, String theElement)
		throws EboUnrecoverableSystemException;
		
	/**
	 * EbiSecurityConstants marks its subsystem names as the default element types in native
	 * subsystems.
	 */
	public String[] getSupportedElementTypes(EbiContext ctx)
		throws EboUnrecoverableSystemException;
	
	/**
	 * Each metadata kind has a plain getter and a Cloned getter with the same parameters; the
	 * modify methods take a whole new meta object rather than single fields.
	 */
	public EbiElementTypeMeta getElementTypeMeta(EbiContext ctx) 
		throws EboUnrecoverableSystemException;
		
	public EbiElementTypeMeta getClonedElementTypeMeta(EbiContext ctx) 
		throws EboUnrecoverableSystemException;
		
	public boolean modifyElementTypeMeta(EbiContext ctx, EbiElementTypeMeta newMeta)
		throws EboUnrecoverableSystemException, EboSecurityException;
	
	public EbiPermissionMeta getPermissionMeta(EbiContext ctx) 
		throws EboUnrecoverableSystemException;
	
	public EbiPermissionMeta getClonedPermissionMeta(EbiContext ctx) 
		throws EboUnrecoverableSystemException;
		
	public boolean modifyPermissionMeta(EbiContext ctx, EbiPermissionMeta newMeta)
		throws EboUnrecoverableSystemException, EboSecurityException;

	/**
	 * Access-right metadata is addressed by name; add, modify and remove each work on one entry,
	 * and removal needs only the name.
	 */
	public EbiAccessRightMeta getAccessRightMeta(EbiContext ctx, String name) 
		throws EboUnrecoverableSystemException;
		
	public EbiAccessRightMeta getClonedAccessRightMeta(EbiContext ctx, String name) 
		throws EboUnrecoverableSystemException;
		
	public boolean addAccessRightMeta(EbiContext ctx, EbiAccessRightMeta newMeta) 
			throws EboUnrecoverableSystemException, EboSecurityException;
			
	public boolean modifyAccessRightMeta(EbiContext ctx, EbiAccessRightMeta newMeta) 
		throws EboUnrecoverableSystemException, EboSecurityException;
		
	public boolean removeAccessRightMeta(EbiContext ctx, String name) 
		throws EboUnrecoverableSystemException, EboSecurityException;
	
	//--- protected access
	public boolean checkRestrictedAccess(EbiContext ctx, String elementType, String element, String permissionName)
		throws EboUnrecoverableSystemException;
	
	/**
	 * setRestrictedAccess and setUnRestrictedAccess take the same element type, element and
	 * permission arguments as checkRestrictedAccess.
	 */
	public boolean setRestrictedAccess(EbiContext ctx, String elementType, String element, String permissionName) 
		throws EboUnrecoverableSystemException, EboSecurityException;
		
	public boolean setUnRestrictedAccess(EbiContext ctx, String elementType, String element, String permissionName) 
		throws EboUnrecoverableSystemException, EboSecurityException;
		
	//--- service routines
	public Principal[]  getPrincipalsFromAcl(EbiContext ctx, String elementType, String element, String permissionName)
		throws EboUnrecoverableSystemException;
	
	public boolean addPrincipalsToAcl(EbiContext ctx, String elementType, String element, String permissionName, Principal[] principals)
		throws EboUnrecoverableSystemException, EboSecurityException;
		
	/**
	 * Names principals by id strings plus one type string instead of Principal objects; the
	 * Principal[] form needs no type.
	 */
	public boolean addPrincipalsToAcl(EbiContext ctx,  String elementType, String element, String permissionName, String[] principalIds, String type)
		throws EboUnrecoverableSystemException, EboSecurityException;
	
	public boolean removePrincipalsFromAcl(EbiContext ctx,  String elementType, String element, String permissionName, Principal[] principals) 
		throws EboUnrecoverableSystemException, EboSecurityException;

	public boolean removePrincipalsFromAcl(EbiContext ctx, String elementType,  String element, String permissionName, String[] principalIds, String type) 
		throws EboUnrecoverableSystemException, EboSecurityException;

	/**
	 * Takes no element type or element, unlike the other principal edits, only one principal id
	 * and its type.
	 */
	public boolean removePrincipalFromAcls(EbiContext ctx, String principalId, String principalType) 
		throws EboUnrecoverableSystemException, EboSecurityException;
	
	/**
	 * Targets one permission of one element and adds a serviceProviderOnly flag that no other
	 * removal has.
	 */
	public boolean removeElementAclForPermission(EbiContext ctx, String theElementType, String theElementId, String permissionName, boolean serviceProviderOnly)
		throws EboUnrecoverableSystemException, EboSecurityException;

	/**
	 * Whole-ACL operations use the stub Acl type, the same type EboFactory.getAcl returns, so an
	 * ACL built there fits addAcl, modifyAcl and setAcl.
	 */
	public Acl      getAcl(EbiContext ctx, String elementType, String element)
	    throws EboUnrecoverableSystemException;
	public boolean  addAcl(EbiContext ctx, String elementType, String element, Acl newAcl) 
		throws EboUnrecoverableSystemException, EboSecurityException;
	public boolean  modifyAcl(EbiContext ctx, String elementType, String element, Acl newAcl) 
		throws EboUnrecoverableSystemException, EboSecurityException;
		
	public boolean  setAcl(EbiContext ctx, String elementType, String element, Acl newAcl) 
		throws EboUnrecoverableSystemException, EboSecurityException;
		
	public boolean  removeAcl(EbiContext ctx, String elementType, String element) 
	    throws EboUnrecoverableSystemException, EboSecurityException;
	
	/**
	 * Role checks match EbiSecurityDelegate's, with the same argument order.
	 */
	public boolean  isUserInRole(EbiContext ctx, String theRole)
	    throws EboUnrecoverableSystemException;
	public boolean  isUserInRoles(EbiContext ctx, String[] theRoles)
	    throws EboUnrecoverableSystemException;
	    
	public EbiRoleInfo     getRoleInfo(EbiContext ctx, String theRole) 
	    throws EboUnrecoverableSystemException;
	    
	public EbiRoleInfo[]    getRoleInfoList(EbiContext ctx) 
	    throws EboUnrecoverableSystemException;
	    
	public EbiRoleInfo[]    getUserRoleInfoList(EbiContext ctx) 
	    throws EboUnrecoverableSystemException;
	    
	public boolean  isRole(EbiContext ctx, String theRole)
	    throws EboUnrecoverableSystemException;
	/**
	 * The role cache can be flushed as a whole or for one role name; neither form declares a
	 * checked exception.
	 */
	public void     flushRoleCache();
	public void     flushRoleCache(String securityRole);
	
	/**
	 * Parameters differ from EbiSecurityDelegate.getInaccessibleElements, which takes one access
	 * right and an array of element types; here it is one element type and an array of access
	 * rights.
	 */
	public Collection getInaccessibleElements(EbiContext ctx, String elementType, String[] accessRights) throws EboUnrecoverableSystemException;
}
