package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletAppSecurityConstraint;
import com.novell.afw.portlet.api.EbiPortletAppUserDataConstraint;

import java.util.Arrays;

/**
 * Castor cojo for application security constraint
 */

public final class EboPortletAppSecurityConstraint
    extends EboPortletDescriptorMetaElement
    implements EbiPortletAppSecurityConstraint
{
    private EbiPortletAppUserDataConstraint m_userContraint;
    private EboPortletAppSecurityConstraintPortletCollection m_portletCollection;

    /**
     * {@inheritDoc}
     */
    public EbiPortletAppUserDataConstraint getUserDataConstraint ()
    {
        return m_userContraint;
    }

    /**
     * Sets the user data constraint
     * @param userContraint contraint
     */
    public void setUserDataConstraint (EboPortletAppUserDataConstraint userContraint)
    {
        m_userContraint = userContraint;
    }

    /**
     * {@inheritDoc}
     */
    public String [] getPortlets ()
    {
        // If no portlet collection has been set, this throws NullPointerException. It may also
        // return null when the collection has no portlets.
        return m_portletCollection.portlets;
    }

    /**
     * Sets the castor portlet collection
     * @param pc portlet collection
     */
    public void setCastorPortletCollection (EboPortletAppSecurityConstraintPortletCollection pc)
    {
        m_portletCollection = pc;
    }

    /**
     * Gets the castor portlet collection
     * @return portlet collection
     */
    public EboPortletAppSecurityConstraintPortletCollection getCastorPortletCollection ()
    {
        return m_portletCollection;
    }

    /**
     * Default equals implementation.
     *
     * @param o  the reference object with which to compare.
     *
     * @return <CODE>true</CODE> if this object is the same as the obj argument; <CODE>false</CODE> otherwise.
     */
    public boolean equals (Object o)
    {
        if (this == o)
        {
            return true;
        }
        else if (!(o instanceof EboPortletAppSecurityConstraint))
        {
            return false;
        }
        else
        {
            EboPortletAppSecurityConstraint portletAppSecurityConstraint = (EboPortletAppSecurityConstraint)o;

            // Portlet names are compared in order, so the same names in a different order are not
            // equal. A null user data constraint only matches another null one.
            if (!Arrays.equals (m_portletCollection.portlets, portletAppSecurityConstraint.m_portletCollection.portlets) ||
                (m_userContraint == null ? (portletAppSecurityConstraint.m_userContraint != null) :
                                           !m_userContraint.equals (portletAppSecurityConstraint.m_userContraint)))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Implementation of hashCode which honors the equals contract.
     *
     * @return  int
     *              a number that is ensured to be the same for two objects considered equal by the equals method.
     */
    public int hashCode ()
    {
        // The name hashes are added together, so order does not affect the result. That is still
        // consistent with equals, which treats a different order as unequal.
        int code = m_userContraint != null ? m_userContraint.hashCode () : 0;
        // A null portlets array adds nothing, but a null element inside the array throws
        // NullPointerException.
        if (m_portletCollection.portlets != null)
        {
            for (int i = 0; i < m_portletCollection.portlets.length; i++)
            {
                code += m_portletCollection.portlets[i].hashCode ();
            }
        }
        return code;
    }
}
