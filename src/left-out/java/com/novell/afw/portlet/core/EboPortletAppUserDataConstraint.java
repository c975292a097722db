package com.novell.afw.portlet.core;

import com.novell.afw.portlet.api.EbiPortletAppUserDataConstraint;

/**
 * Castor Cojo for user data constraint.
 */

public final class EboPortletAppUserDataConstraint
    extends EboPortletDescriptorMetaElement
    implements EbiPortletAppUserDataConstraint
{
    private String m_transport;

    /**
     * {@inheritDoc}
     */
    public String getTransportGuarantee () { return m_transport; }

    /**
     * Sets the transport guarantee
     * @param transport transport
     */
    public void setTransport (String transport) { m_transport = transport; }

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
        else if (!(o instanceof EboPortletAppUserDataConstraint))
        {
            return false;
        }
        else
        {
            EboPortletAppUserDataConstraint portletAppUserDataConstraint = (EboPortletAppUserDataConstraint)o;

            // The comparison is on the transport guarantee alone. If it is null on this object,
            // equals throws NullPointerException instead of returning false.
            return m_transport.equals (portletAppUserDataConstraint.m_transport);
         }
    }

    /**
     * Implementation of hashCode which honors the equals contract.
     *
     * @return  int
     *              a number that is ensured to be the same for two objects considered equal by the equals method.
     */
    public int hashCode ()
    {
        // If the transport is unset, this throws NullPointerException.
        return m_transport.hashCode ();
    }
}
