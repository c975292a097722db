package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletAppAttribute;

/**
 * Elementary Portlet Tier predecessor implementation for the user attribute element of the
 * application model configuration
 */
public class EboPortletAppAttribute extends EboPortletDescriptorMetaElement implements
    EbiPortletAppAttribute
{

  /**
   * @see Object#equals(Object)
   */
  public boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (!(obj instanceof EboPortletAppAttribute))
    {
      return false;
    }

    // Equality and hash use only the name; a null name causes a NullPointerException.
    EboPortletDescriptorMetaElement rhs = (EboPortletAppAttribute) obj;
    if (!this.name.equals(rhs.name))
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
    return (this.name.hashCode());
  }
}
