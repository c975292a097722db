/*
 * Stand-in for the Phaos X.509 certificate (com.phaos.cert): a JCA X509Certificate read from
 * its DER encoding.
 */
package com.phaos.cert;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

public class X509
{
    private final X509Certificate m_cert;

    public X509( byte[] der ) throws IOException
    {
        try
        {
            m_cert = (X509Certificate) CertificateFactory.getInstance( "X.509" )
                .generateCertificate( new ByteArrayInputStream( der ) );
        }
        catch ( CertificateException e )
        {
            throw new IOException( "not an X.509 certificate: " + e.getMessage() );
        }
    }

    public X509Certificate getJCACertificate()
    {
        return m_cert;
    }
}
