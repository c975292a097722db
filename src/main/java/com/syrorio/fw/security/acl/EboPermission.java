package com.syrorio.fw.security.acl;

import com.syrorio.fw.api.EbiContext;
import com.syrorio.fw.exception.EboFactoryException;
import com.syrorio.fw.exception.EboRuntimeException;
import com.syrorio.fw.exception.EboUnrecoverableSystemException;
import com.syrorio.fw.factory.EboFactory;
import com.syrorio.fw.security.api.EbiPermission;
import com.syrorio.fw.security.api.EbiPermissionMeta;
import com.syrorio.fw.security.api.EbiSecurityManager;

import java.io.Serializable;
import stubs.java.security.acl.Permission;

/**
 * A named permission with an integer id.
 */
public class EboPermission implements EbiPermission, Permission, Serializable
{
  
  /**
   * Lazy cache shared by all callers; it has no synchronization, so concurrent first calls may
   * each fetch the meta data.
   */
  public static EbiPermissionMeta g_meta = null;
  
  public static EboPermission getPermission(EbiContext context, String id)
        throws EboUnrecoverableSystemException
    {
      if (g_meta == null)
        {
          // permission meta data is fetched once from the security manager
          EbiSecurityManager secManager = null;
          try
          {
            secManager = (EbiSecurityManager) EboFactory
                .getManager("com.syrorio.fw.security.api.EbiSecurityManager");
          }
          catch (EboFactoryException ex)
          {
            throw new EboRuntimeException(ex, "");
          }
            
          g_meta = secManager.getPermissionMeta(context);
        }      
          
      // The cast fails if the meta data returns a Permission that is not an EboPermission.
      return (EboPermission) g_meta.getPermission(id);
    }
  /**
   * Id of the permission
   */
  int m_value;

  /**
   * Name of the permission
   */
  String m_name;

	/**
	 * returns the integer value for this permission.
	 * 
	 * @return int value for this permission
	 */
	public int intValue()
	{
	  return m_value;
	}

  /**
   * returns the Name of this permission
   */
  public String getName()
  {
    return m_name;
  }

  /**
   * Checks two Objects for equality.
   */
  public final boolean equals(Object obj)
  {
	if ((obj == null) || (!(obj instanceof EboPermission)))
	  return false;

    EboPermission other = (EboPermission)obj;
      
	// Names compare ignoring case. hashCode is not overridden, so equal permissions may still fall
	// into different buckets of a hash set.
	return ((m_value == other.m_value) && (m_name.equalsIgnoreCase(other.m_name)));  
  }
  
  public String toString()
  {
    return m_name;
  }
  
  public EboPermission(String name, int value)
  {
    m_name = name;
    m_value = value;
  }
}
