/*
 * Stand-in for the Phaos trust policy (com.phaos.cert): the certificates of the trusted root
 * CAs, which the JSSE trust manager of the HTTPS transport is built from.
 */
package com.phaos.cert;

import java.util.ArrayList;
import java.util.List;

public class TrustedCAPolicy
{
    private final List m_roots = new ArrayList();
    private boolean m_requireCAFlag = true;

    public void setRequireCAFlag( boolean require )
    {
        m_requireCAFlag = require;
    }

    public boolean getRequireCAFlag()
    {
        return m_requireCAFlag;
    }

    public void addTrustedCA( X509 cert )
    {
        m_roots.add( cert );
    }

    /** The trusted roots, as X509 objects. */
    public List getTrustedCAs()
    {
        return m_roots;
    }
}
