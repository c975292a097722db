package com.syrorio.fw.security.api;

import com.syrorio.fw.api.EbiContext;

import stubs.java.security.acl.Acl;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * This interface defines an Access Control List
 */
public interface EbiAcl
  extends Acl
{
  /**
   * this is a convenience method to create a copy of the acl.
   *
   * @param extCtx ebcontext object
   * @param principals list of principal names to add
   */
  public EbiAcl copy(EbiContext extCtx, String[] principals);  

  /**
   * create acl from XML
   * 
   * @param ctx ebcontext object
   * @param xml xml form of entry
   */
  public void fromXML(EbiContext ctx, String xml);

  /**
   * create acl from XML node. 
   * 
   * @param ctx ebcontext object
   * @param aclNode xml node
   */
  public void fromXML(EbiContext ctx, Node aclNode);

  /**
   * returns document object describing acl
   * 
   */
  public Document toXML(EbiContext ctx);

  /**
   * method to return the permissions that are restricted for this acl.
   *
   */
  public String[] getRestrictedAclPermissions();

  /**
   * isAclPermissionRestricted - checks whether a specific permission has been restricted
   * for an ACL.
   * 
   * @param permissionID - the permission ID being checked
   *
   * @return restrictedPermission - boolean if the permission is restricted.
   */
  public boolean isAclPermissionRestricted(String permissionID);
  
  /**
   * setRestrictedAclPermission - Restrict a specific permission for an ACL.
   * 
   * @param permission permission to restrict
   */
  public void setRestrictedAclPermission(String permission);
  
  /**
   * resetAclPremission - sets restrictedPermission back to false for a specific permission
   * 
   * @param permission permission to reset
   */
  public void resetAclPremission(String permission);

	/**
	 * set the Element Type
	 * 
	 * @param elemType
	 */
  public void setElementType(String elemType);
}
