package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletAppUserDataConstraint;

/**
 * Elementary Portlet Tier predecessor implementation for the user data constraint element of the
 * application model configuration
 */
public class EboPortletAppUserDataConstraint extends EboPortletDescriptorMetaElement implements
    EbiPortletAppUserDataConstraint
{

  protected String transport;

  /**
   * Default constructor, purposely does not initialize any objects.
   * 
   */
  public EboPortletAppUserDataConstraint()
  {
    super();
  }

  /**
   * @see com.novell.afw.portlet.api.EbiPortletAppUserDataConstraint#getTransportGuarantee()
   */
  public String getTransportGuarantee()
  {
    return transport;
  }

  /**
   * @param transport The transport to set.
   */
  public void setTransport(String transport)
  {
    this.transport = transport;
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
    if (!(obj instanceof EboPortletAppUserDataConstraint))
    {
      return false;
    }

    EboPortletAppUserDataConstraint rhs = (EboPortletAppUserDataConstraint) obj;
    // Equality and hash use only the transport; a null transport causes a NullPointerException.
    if (!transport.equals(rhs.transport))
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
    return (this.transport.hashCode());
  }
}
