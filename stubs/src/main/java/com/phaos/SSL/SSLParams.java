/*
 * Stand-in for the Phaos SSL settings (com.phaos.SSL) as the jBroker HTTPS transport sets them,
 * handed on to JSSE: the client certificate becomes the key manager, the trusted CAs (or, when no
 * known CA is required, an accept-all check) the trust manager, and host name checking the
 * HTTPS endpoint identification. Settings JSSE has no counterpart for (SSL 2, PMS
 * compatibility, DH parameters, Phaos cipher suite numbers, CA fingerprints) are kept but not
 * applied.
 */
package com.phaos.SSL;

import com.phaos.cert.TrustedCAPolicy;
import com.phaos.cert.X509;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLParams
{
    private boolean m_allowSSL2, m_allowSSL3 = true, m_allowTLS1 = true;
    private boolean m_verifyHostName, m_resumable = true, m_pmsCompatibility, m_ignoreUnexpectedEOF, m_debug;
    private OutputStream m_debugOut;
    private BigInteger m_dhGenerator, m_dhModulus;
    private short[] m_cipherSuites;
    private byte[][] m_rootCAFingerprints;
    private SSLCertificateVerifier m_verifier;
    private SSLCertificate m_clientCert;
    private TrustedCAPolicy m_trustPolicy;

    public void setAllowSSL2( boolean b ) { m_allowSSL2 = b; }
    public void setAllowSSL3( boolean b ) { m_allowSSL3 = b; }
    public void setAllowTLS1( boolean b ) { m_allowTLS1 = b; }
    public void setVerifyHostName( boolean b ) { m_verifyHostName = b; }
    public void setResumableSessions( boolean b ) { m_resumable = b; }
    public void setPMSCompatibility( boolean b ) { m_pmsCompatibility = b; }
    public void setIgnoreUnexpectedEOF( boolean b ) { m_ignoreUnexpectedEOF = b; }
    public void setDebug( boolean b ) { m_debug = b; }
    public void setDebugOutputStream( OutputStream out ) { m_debugOut = out; }
    public void setDHGenerator( BigInteger g ) { m_dhGenerator = g; }
    public void setDHModulus( BigInteger p ) { m_dhModulus = p; }
    public void setClientCipherSuites( short[] suites ) { m_cipherSuites = suites; }
    public void setRootCAFingerprints( byte[][] fingerprints ) { m_rootCAFingerprints = fingerprints; }
    public void setCertVerifier( SSLCertificateVerifier verifier ) { m_verifier = verifier; }
    public void setClientCert( SSLCertificate cert ) { m_clientCert = cert; }
    public void setCertificateTrustPolicy( TrustedCAPolicy policy ) { m_trustPolicy = policy; }

    public boolean getVerifyHostName() { return m_verifyHostName; }

    /** The JSSE socket factory for these settings. */
    public SSLSocketFactory getSocketFactory() throws IOException
    {
        try
        {
            char[] pw = "changeit".toCharArray();
            KeyManager[] km = null;
            if ( m_clientCert != null && m_clientCert.getPrivateKey() != null )
            {
                List chain = m_clientCert.getCertificates();
                Certificate[] certs = new Certificate[ chain.size() ];
                for ( int i = 0; i < certs.length; i++ )
                    certs[ i ] = ( (X509) chain.get( i ) ).getJCACertificate();
                KeyStore ks = KeyStore.getInstance( "PKCS12" );
                ks.load( null, null );
                ks.setKeyEntry( "client", m_clientCert.getPrivateKey().getJCAKey(), pw, certs );
                KeyManagerFactory kmf = KeyManagerFactory.getInstance( KeyManagerFactory.getDefaultAlgorithm() );
                kmf.init( ks, pw );
                km = kmf.getKeyManagers();
            }
            TrustManager[] tm = null;
            if ( m_verifier != null && !m_verifier.getRequireKnownCA() )
            {
                tm = new TrustManager[] { new X509TrustManager()
                {
                    public void checkClientTrusted( X509Certificate[] chain, String authType ) { }
                    public void checkServerTrusted( X509Certificate[] chain, String authType ) { }
                    public X509Certificate[] getAcceptedIssuers() { return new X509Certificate[ 0 ]; }
                } };
            }
            else if ( m_trustPolicy != null && !m_trustPolicy.getTrustedCAs().isEmpty() )
            {
                KeyStore ts = KeyStore.getInstance( "PKCS12" );
                ts.load( null, null );
                List roots = m_trustPolicy.getTrustedCAs();
                for ( int i = 0; i < roots.size(); i++ )
                    ts.setCertificateEntry( "ca" + i, ( (X509) roots.get( i ) ).getJCACertificate() );
                TrustManagerFactory tmf = TrustManagerFactory.getInstance( TrustManagerFactory.getDefaultAlgorithm() );
                tmf.init( ts );
                tm = tmf.getTrustManagers();
            }
            SSLContext ctx = SSLContext.getInstance( "TLS" );
            ctx.init( km, tm, null );
            return ctx.getSocketFactory();
        }
        catch ( IOException e )
        {
            throw e;
        }
        catch ( Exception e )
        {
            throw new IOException( "SSL setup failed: " + e.getMessage(), e );
        }
    }
}
