package com.syrorio.fw.security.acl;

import com.syrorio.fw.security.api.EbiAccessRightMeta;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * Walks the set bits of an int from low to high and yields the permission defined at each bit
 * position.
 */
public class EboAllowedPermissionEnumeration
    implements Enumeration
{
  /*************************************************************************
   * Non-Static Variables                                                        *
   ************************************************************************/
  private int m_next = 0;
  private int m_bits;
  private ArrayList m_permissions;

  /*************************************************************************
   * Public Non-Static Methods                                             *
   ************************************************************************/

  /**
   * Is there another element
   *
   * @return true if there are one or more elements
   */
  public boolean hasMoreElements()
  {
    // Each bit is cleared as it is returned, so this becomes false once every set bit has been
    // consumed.
    return (m_bits != 0);
  }
  /**
   * return the next allowed permission
   *
   * @return next permission, or null if its slot holds no defined permission
   */
  public Object nextElement()
  {
    if (m_bits == 0)
      throw new NoSuchElementException("No more elements");

    int tmpInt = 1;

    tmpInt = tmpInt << m_next;

    // Resumes from m_next; for example, bits 0b1010 yield position 1 and then position 3.
    for (int i = m_next; i < 32; i++)
    {
      if ((m_bits & tmpInt) != 0)
      {
        m_bits &= (~tmpInt);
        // The bit is cleared before returning, and m_next moves past it so the next scan starts at
        // the following bit.
        return getPermission(m_next++);
      }
      tmpInt = tmpInt << 1;
      m_next++;
    }

    // Only reached if a bit remains set below m_next, which the scan never revisits.
    throw new NoSuchElementException("Internal error " +
                                     Integer.toString(m_bits) + ", " +
                                     Integer.toString(m_next) );
  }
  /**
   * get a specific permission
   *
   * @param index bit position of the permission
   *
   * @return pointer to the permission
   */
  private EboPermission getPermission(int index)
  {
    if (m_permissions != null)
    {
      EboPermission tmpPerm = (EboPermission)m_permissions.get(index);
      // id 0 marks a placeholder slot
      if (tmpPerm.intValue() == 0)
        return null;
      else  
        return tmpPerm;
    }
    return null;
  }
  /***************************************************************************
   * Constructors                                                          *
   **************************************************************************/
  public EboAllowedPermissionEnumeration(int bits, EbiAccessRightMeta permMeta)
  {
    m_bits = bits;    
    
    // create a placeholder permission for each bit position,
    // so that only the set of allowed permissions are iterated over
    m_permissions = new ArrayList(32);
    // Slots 0 to 31 are filled so that get(index) works for any bit of an int.
    for (int i = 0; i < 32; i++)
    {
      EboPermission perm = new EboPermission("dummy permission", 0);
      m_permissions.add(perm);
    }
    
    // set the defined permissions in their bit positions
    String[] names = permMeta.getPermissionNames();
    for (int i = 0; i < names.length; i++)
    {
      int id = permMeta.getPermissionIdentifier(names[i]);
      EboPermission perm = new EboPermission(names[i], id);
      // Any id outside 0 to 31 makes set throw IndexOutOfBoundsException.
      m_permissions.set(id, perm);
    }
  }
}
