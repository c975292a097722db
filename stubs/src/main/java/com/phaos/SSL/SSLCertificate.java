/*
 * Stand-in for the Phaos SSL certificate (com.phaos.SSL): a client certificate chain and its
 * private key, which the JSSE key manager of the HTTPS transport is built from.
 */
package com.phaos.SSL;

import com.phaos.cert.X509;
import com.phaos.crypto.PrivateKey;

import java.util.ArrayList;
import java.util.List;

public class SSLCertificate
{
    private final List m_chain = new ArrayList();
    private PrivateKey m_key;

    public void addCertificate( X509 cert )
    {
        m_chain.add( cert );
    }

    public void setPrivateKey( PrivateKey key )
    {
        m_key = key;
    }

    public PrivateKey getPrivateKey()
    {
        return m_key;
    }

    public List getCertificates()
    {
        return m_chain;
    }
}
