package com.syrorio.fw.security.acl;

import com.syrorio.fw.security.api.EbiPermissionMeta;

import java.util.ArrayList;
import java.util.Enumeration;

/**
 * Lists every permission in a fixed list, including id 0; unlike the allowed-permission
 * enumeration it filters nothing.
 */
public class EboPermissionEnumeration
    implements Enumeration
{
  /*************************************************************************
   * Fields                                                                *
   ************************************************************************/
  private static final boolean DEBUG = false;
  private String               m_objectType;
  private int                  m_next = 0;
  private ArrayList   m_permissions;

  /*************************************************************************
   * Methods                                                               *
   ************************************************************************/

  /**
   * Is there another element
   *
   * @return true if there are one or more elements
   */
  public boolean hasMoreElements()
  {
    return m_next < m_permissions.size();
  }
  /**
   * return the next permission
   *
   * @return next permission, or null if there are no more
   */
  public Object nextElement()
  {
    // Returns null past the end instead of throwing NoSuchElementException, which differs from the
    // Enumeration contract.
    if (m_next < m_permissions.size())
      return getPermission(m_next++);
    return null;
  }
  /**
   * get a specific permission
   *
   * @param index element postion
   *
   * @return pointer to the permission
   */
  private EboPermission getPermission(int index)
  {
    if (m_permissions != null && m_permissions.size() > index)
      return (EboPermission)m_permissions.get(index);
    return null;
  }
  /***************************************************************************
   * Constructors                                                          *
   **************************************************************************/
  
  /**
   * use the definition of the resource to create the enumeration
   * @param permMeta
   */
  public EboPermissionEnumeration(EbiPermissionMeta permMeta)
  {          
    m_permissions = new ArrayList();
    
    // one permission per defined name
    String[] names = permMeta.getPermissionNames();
    for (int i = 0; i < names.length; i++)
    {
      int id = permMeta.getPermissionIdentifier(names[i]);
      EboPermission perm = new EboPermission(names[i], id);
      m_permissions.add(perm);
    }
  }
  
  public EboPermissionEnumeration(ArrayList permissions)
  {
    // The list itself is copied but its elements are shared, so later adds or removes on the
    // caller's list do not affect this enumeration.
    m_permissions = (ArrayList) permissions.clone();
  }
}
