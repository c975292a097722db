/*
 * Stand-in for the Phaos server certificate verifier (com.phaos.SSL): whether a server
 * certificate must chain to a known CA (false accepts any).
 */
package com.phaos.SSL;

public class SSLCertificateVerifier
{
    private final boolean m_requireKnownCA;

    public SSLCertificateVerifier( boolean requireKnownCA )
    {
        m_requireKnownCA = requireKnownCA;
    }

    public boolean getRequireKnownCA()
    {
        return m_requireKnownCA;
    }
}
