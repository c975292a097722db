package com.syrorio.fw.security.acl;

import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.util.EboStringMisc;

import java.io.Serializable;
import java.security.Principal;
import stubs.java.security.acl.AclEntry;
import stubs.java.security.acl.Permission;
import java.util.ArrayList;
import java.util.Enumeration;

/**
 * Holds one principal and a bit set of permission ids; permission names are resolved through the
 * owning ACL.
 */
public class EboAclEntry
    implements AclEntry, Serializable
{
    /*************************************************************************
     * Static Variables                                                      *
     ************************************************************************/
    private static final boolean DEBUG = false;
    // negative entries are only allowed when this is set
    private static boolean      doNegative = false;
   
  /*************************************************************************
   * Non-Static Variables                                                        *
   ************************************************************************/
  // reference to the acl this entry is in
  private EboAcl          m_ownerAcl;
  // "name" we are representing
  private Principal m_principal;
  // whether this entry denies its permissions
  private boolean  m_negative;
  // bit set of the permissions in this entry
  private EboPermissionSet m_permissions;

  /*************************************************************************
   * Public Non-Static Methods                                             *
   ************************************************************************/

  /**
   * Accessor method for the ACL this entry is contained in
   * @return EboACL
   */
  public EboAcl getOwnerAcl()
  {
    return m_ownerAcl;
  }
  /**
   * internal only. Used to set who owns this permission
   *
   */
  public void setOwnerAcl(EboAcl ownerAcl)
  {
    m_ownerAcl = ownerAcl;
  }
   /**
   * internal only. Used to return EboPermissionSet object
   *
   */
  public EboPermissionSet getPermissionSet()
  {
    return m_permissions;
  }

  /**
   * set the principal, only if none is set yet.
   * 
   * @param principal principal to associate with the entry
   */
  public boolean setPrincipal(Principal principal)
  {
    // The principal can be set once only; a second call returns false and leaves the first
    // principal in place.
    if (m_principal != null)
      return false;
      
    m_principal = principal;
       
    return true;
  }
  
  /**
   * return the principal
   *
   * @return return the principal
   */
  public Principal getPrincipal()
  {
    return m_principal;
  }
  /**
   * mark this acl entry as negative
   */
  public void setNegativePermissions()
  {
    // doNegative is false and never changed in this class, so this always throws unless that flag
    // is altered.
    if (doNegative)
      m_negative = true;
    else
      throw new IllegalArgumentException("Negative entries not supported");
  }

  /**
   * is this ACL entry negative
   *
   * @return is this ACL entry negative, i.e., it denotes Permissions not
   * to be granted.
   */
  public boolean isNegative()
  {
    return m_negative;
  }

  /**
   * Add a permission.
   *
   * @param permission EboPermission a permission.
   *
   * @return true if the permission was added, false if the permission
   * already exists in this entry.
   */
  public boolean addPermission(Permission permission)
  {
    // Any Permission that is not an EboPermission fails here with a ClassCastException.
    EboPermission tmpPerm = (EboPermission)permission;
    
    // Returns false on a duplicate so the caller can tell whether the set changed.
    if (m_permissions.hasPerm(tmpPerm))
        return false;
    
    m_permissions.setPerm(tmpPerm);
    
    return true;
  }

  /**
   * remove a permission.
   *
   * @param permission EboPermission a permission.
   *
   * @return true if the permission was removed, false if the permission
   * does not exist in this entry.
   */
  public boolean removePermission(Permission permission)
  {
    EboPermission tmpPerm = (EboPermission)permission;
    
    if (!m_permissions.hasPerm(tmpPerm))
        return false;
    
    m_permissions.clearPerm(tmpPerm);
    
    return true;
  }

  /**
   * Checks if this AclEntry contains the specified permission.
   * 
   * @param permission EboPermission to be checked for.
   * @return true if the permission is set in this entry, false otherwise.
   */
  public boolean checkPermission(Permission permission)
  {
    EboPermission tmpPerm = (EboPermission)permission;
    
    return m_permissions.hasPerm(tmpPerm);
  }

  /**
  * Returns an enumeration of the permissions in this entry, as resolved
  * by the owning ACL.
  * 
  * @return all permissions this entry allows.
  */
  public Enumeration permissions()
  {
    // Needs an owner ACL; an entry made with the no-argument constructor has none until
    // setOwnerAcl is called, so this throws a NullPointerException.
    return m_ownerAcl.getAllowedPermissions(m_permissions);
  }
  
  /**
   * Clones this object.
   */
  public Object clone()
  {
    Object o = null;
    try
    {
      o = super.clone();
    }
    catch (CloneNotSupportedException cnse)
    {
      // Unreachable in practice, because Object.clone only throws for classes that are not
      // Cloneable.
      throw new EboRuntimeException(cnse, "");
    }
    // The clone gets a copy of the EboPermissionSet, and shares the owner ACL with the original.
    ((EboAclEntry) o).m_permissions = new EboPermissionSet();
    ((EboAclEntry) o).m_permissions.union(m_permissions);
    return o;
  }

  /**
   * Return string representation of the ACL entry
   * 
   * @return string representation of the ACL entry
   */
  public String  toString()
  {
    return "FW EboAclEntry { " +
    		"Principal: " + m_principal +
    		", permissionSet=" +  m_permissions.getPermissionBits() +
    		", permissions={" + permissionsToString() +
    		"} }";
  }

  /**
   * Return the names of the permissions, separated by ';'
   */
  protected String  permissionsToString()
  {
	  ArrayList arr = new ArrayList();
	  
	  Enumeration e = permissions();
	  
	  while(e.hasMoreElements())
	  {
		  EboPermission p = (EboPermission) e.nextElement();
		  
		  // Skips null results and placeholder permissions with id 0, so unnamed bits do not show
		  // up as text.
		  if((p == null) || (p.intValue() == 0))
			  continue;
		  
		  arr.add(p.toString());
	  }
		  
	  String r = EboStringMisc.collectionToString(arr,";");
		 
	  // Falls back to the empty string so toString never prints the word null.
	  return ( r != null) ?  r : EboStringMisc.m_emptyStr;
  }

  /***************************************************************************
   * Constructors                                                          *
   **************************************************************************/

  public EboAclEntry() 
  {
    m_principal = null;
    m_negative = false;
    m_permissions = new EboPermissionSet();
  }

  public EboAclEntry(EboAcl oacl) 
  {
    m_ownerAcl = oacl;
    m_principal = null;
    m_negative = false;
    m_permissions = new EboPermissionSet();
  }

  /**
   * The set passed in is kept by reference, not copied, so later changes to it show up in this
   * entry.
   */
  public EboAclEntry(EboAcl oacl, Principal principal, EboPermissionSet permSet)
  {
    m_ownerAcl = oacl;
    m_principal = principal;
    m_negative = false;
    m_permissions = permSet;
  }
}
