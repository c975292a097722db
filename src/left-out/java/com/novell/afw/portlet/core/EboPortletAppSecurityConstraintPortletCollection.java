package com.novell.afw.portlet.core;

/**
 * Castor cojo for application security constraints.
 */
public final class EboPortletAppSecurityConstraintPortletCollection
    extends EboPortletDescriptorMetaElement
{
    /**
     * This stays null until it is filled in from the descriptor, and callers must allow for that.
     */
    public String [] portlets = null;
}
