package com.novell.afw.portlet.core;

/**
 * Elementary Portlet Tier predecessor implementation for the portlet collection element of the
 * application model configuration
 */
public class EboPortletAppSecurityConstraintPortletCollection extends
    EboPortletDescriptorMetaElement
{
  /**
   * Public so Castor can fill it directly; stays null when no portlets are listed.
   */
  public String[] portlets = null;

}
