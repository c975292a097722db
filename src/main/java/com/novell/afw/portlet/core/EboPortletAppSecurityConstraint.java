package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletAppSecurityConstraint;
import com.novell.afw.portlet.api.EbiPortletAppUserDataConstraint;

import java.util.Arrays;

/**
 * Elementary Portlet Tier predecessor implementation for the security constratint element of the
 * application model configuration
 */
public class EboPortletAppSecurityConstraint extends EboPortletDescriptorMetaElement
    implements EbiPortletAppSecurityConstraint
{

  protected EbiPortletAppUserDataConstraint userContraint;
  protected EboPortletAppSecurityConstraintPortletCollection portletCollection;

  /**
   * Default constructor, purposely does not initialize any objects.
   * 
   */
  public EboPortletAppSecurityConstraint()
  {
    super();
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletAppSecurityConstraint#getUserDataConstraint()
   */
  public EbiPortletAppUserDataConstraint getUserDataConstraint()
  {
    return userContraint;
  }

  /**
   * @param userContraint The userContraint to set.
   */
  public void setUserDataConstraint(EboPortletAppUserDataConstraint userContraint)
  {
    this.userContraint = userContraint;
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletAppSecurityConstraint#getPortlets()
   */
  public String[] getPortlets()
  {
    // Throws NullPointerException if Castor never set a portlet collection.
    return portletCollection.portlets;
  }

  /**
   * Set the Portlet Collection Castor is supposed to use this internally This is through method
   * declaration introspection via reflection
   * 
   * @param portletCollection
   */
  public void setCastorPortletCollection(EboPortletAppSecurityConstraintPortletCollection portletCollection)
  {
    this.portletCollection = portletCollection;
  }

  public EboPortletAppSecurityConstraintPortletCollection getCastorPortletCollection()
  {
    return portletCollection;
  }

  /**
   * @see Object#equals(Object)
   */
  public boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (!(obj instanceof EboPortletAppSecurityConstraint))
    {
      return false;
    }

    EboPortletAppSecurityConstraint rhs = (EboPortletAppSecurityConstraint) obj;
    // Order matters: the same portlets in a different order are not equal, though their hash codes
    // match.
    if (!Arrays.equals(portletCollection.portlets, rhs.portletCollection.portlets))
    {
      return false;
    }
    if ((userContraint != null ? !userContraint.equals(rhs.userContraint) : rhs.userContraint != null))
    {
      return false;
    }
    return true;
  }

  /**
   * @see Object#hashCode()
   */
  public int hashCode()
  {
    int result = 0;
    if (userContraint != null)
    {
      result = result + userContraint.hashCode();
    }
    if (portletCollection.portlets != null)
    {
      for (int i = 0; i < portletCollection.portlets.length; i++)
      {
        // The sum of hashes ignores order, which stays consistent with equals because equal arrays
        // give equal sums.
        result = result + portletCollection.portlets[i].hashCode();
      }
    }
    return (result);
  }
}
