/*
 * Supplies commons-httpclient with SSL sockets from the Phaos library and turns a map of
 * "wssdk.ssl.*" properties into Phaos SSLParams. Loading the class builds the single shared
 * factory and registers it for "https" on port 443. The socket methods read whatever params were
 * last stored with setSSLParams, so a caller must store params before each connection; because one
 * instance serves every endpoint, HttpsEndPoint does that store-then-execute sequence under one
 * shared lock. getSSLParams(Map) applies each option only when its key is present, supplies
 * defaults for the known-CA check and cipher suites, and reports any failure as an
 * IllegalArgumentException.
 */
package com.syrorio.jbroker.web.transport.http;

import com.phaos.SSL.SSLCertificate;
import com.phaos.SSL.SSLCertificateVerifier;
import com.phaos.SSL.SSLParams;
import com.phaos.SSL.SSLSocket;
import com.phaos.cert.TrustedCAPolicy;
import com.phaos.cert.X509;
import com.phaos.crypto.DSAPrivateKey;
import com.phaos.crypto.PrivateKey;
import com.phaos.crypto.PrivateKeyPKCS8;
import com.phaos.crypto.RSAPrivateKey;
import com.phaos.fips.FIPS_140_2;
import com.syrorio.jbroker.web.security.SSLProperties;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.cert.X509Certificate;
import java.util.Map;

import org.apache.commons.httpclient.protocol.Protocol;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

class PhaosSSLSocketFactory
    implements SecureProtocolSocketFactory, SSLProperties
{
  static private final boolean _debug = false;
  /**
   * Set only by init, so it stays null until the static block has run; HttpsEndPoint and
   * HttpsHandler call getInstance in their own static blocks to force that load.
   */
  private static PhaosSSLSocketFactory _factory = null;
  /**
   * Shared by every socket this factory creates; stays null until setSSLParams is first called.
   */
  private SSLParams _ssl_params;

  static
  {
    init();
  }

  public static PhaosSSLSocketFactory getInstance()
  {
    return _factory;
  }

  private PhaosSSLSocketFactory()
  {}

  /**
   * Registering replaces any earlier "https" protocol, so calling init again swaps in a new
   * factory that has no params yet.
   */
  static void init()
  {
    _factory = new PhaosSSLSocketFactory();
    Protocol.registerProtocol("https",
                              new Protocol("https", _factory, 443 ));
    try
    {
      // A failure here is only logged, so the protocol registration above still stands.
      FIPS_140_2.setAllowKeyExport(true);
    }
    catch (Exception e)
    {
      System.err.println(
              "FIPS initialization failed: "+e.getMessage());
    }
  }

  public Socket createSocket(String host, int port)
                throws UnknownHostException, IOException
  {
    // Params are read when the connection is opened, which is why callers set them just before
    // executing a request.
    SSLParams ssl_params = getSSLParams();
    return new SSLSocket(host, port, ssl_params); //todo does SSLSocket cache params?
  }

  public Socket createSocket(String host, int port, InetAddress clientHost, int clientPort)
                throws UnknownHostException, IOException
  {
    SSLParams ssl_params = getSSLParams();
    return new SSLSocket(host, port, clientHost, clientPort, ssl_params); //todo does SSLSocket cache params?
  }

  /**
   * The commons-httpclient 3 form; the connection parameters (timeouts) are not applied.
   */
  public Socket createSocket(String host, int port, InetAddress clientHost, int clientPort,
                             org.apache.commons.httpclient.params.HttpConnectionParams params)
                throws IOException
  {
    // Timeouts and other connection parameters are dropped; only host, port and local address
    // reach the socket.
    return createSocket(host, port, clientHost, clientPort);
  }

  public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
  {
    throw new Error("Not Implemented!");
  }

  SSLParams getSSLParams()
  {
    return _ssl_params;
  }

  void setSSLParams(SSLParams ssl_params)
  {
    _ssl_params = ssl_params;
  }

  /**
   * Create client support factory.
   *
   * @param properties
   * @return client support factory
   */
  static SSLParams getSSLParams(Map properties)
  {
    try
    {
      // Each value is cast to its expected type, so a wrong type throws ClassCastException, which
      // the catch below turns into an IllegalArgumentException.
      SSLParams sslParams = new SSLParams();

      //
      // Set SSL options
      //
      Boolean allowSSL2 = null;
      Boolean allowSSL3 = null;
      Boolean allowTLS1 = null;

      if ((allowSSL2 = (Boolean)properties.get("wssdk.ssl.allow.ssl2")) !=
          null)
      {
        sslParams.setAllowSSL2(allowSSL2);
      }

      if ((allowSSL3 = (Boolean)properties.get("wssdk.ssl.allow.ssl3")) !=
          null)
      {
        sslParams.setAllowSSL3(allowSSL3);
      }

      if ((allowTLS1 = (Boolean)properties.get("wssdk.ssl.allow.tls1")) !=
          null)
      {
        sslParams.setAllowTLS1(allowTLS1);
      }

      //
      // Set further SSL options
      //
      Boolean verifyHostName = null;
      Boolean requireKnownCA = null;
      Boolean resumableSession = null;
      Boolean pmsCompatibility = null;
      Boolean ignoreUnexpectedEOF = null;
      Boolean debug = null;
      OutputStream debugOutputStream = null;

      if ((verifyHostName = (Boolean)properties.get(
          "wssdk.ssl.verify.host.name")) != null)
      {
        sslParams.setVerifyHostName(verifyHostName);
      }

      // default
      if ((requireKnownCA = (Boolean)properties.get(
          "wssdk.ssl.require.known.ca")) == null)
      {
        // A missing key means the verifier requires a known CA; only an explicit FALSE relaxes it.
        requireKnownCA = Boolean.TRUE;
      }

      sslParams.setCertVerifier(new SSLCertificateVerifier(requireKnownCA));

      if ((resumableSession = (Boolean)properties.get(
          "wssdk.ssl.resumable.session")) != null)
      {
        sslParams.setResumableSessions(resumableSession);
      }

      if ((pmsCompatibility = (Boolean)properties.
          get("wssdk.ssl.pms.compatibilty")) != null)
      {
        sslParams.setPMSCompatibility(pmsCompatibility);
      }

      if ((ignoreUnexpectedEOF =
              (Boolean)properties.get("wssdk.ssl.ignore.unexpected.eof")) !=
          null)
      {
        sslParams.setIgnoreUnexpectedEOF(ignoreUnexpectedEOF);
      }

      if ((debug = (Boolean)properties.get("wssdk.ssl.debug")) !=
          null)
      {
        sslParams.setDebug(debug);
      }

      if ((debugOutputStream =
              (OutputStream)properties.get("wssdk.ssl.debug.output.stream")) !=
          null)
      {
        sslParams.setDebugOutputStream(debugOutputStream);
      }

      //
      // set DH params
      //
      BigInteger generator = null;
      BigInteger modulus = null;

      if ((generator = (BigInteger)properties.get(
          "wssdk.ssl.dh.generator")) != null)
      {
        sslParams.setDHGenerator(generator);
      }

      if ((modulus = (BigInteger)properties.get("wssdk.ssl.dh.modulus")) !=
          null)
      {
        sslParams.setDHModulus(modulus);
      }

      //
      // client cipher suites
      //
      short[] cipherSuites = null;
      if ((cipherSuites = (short[])properties.get(
          "wssdk.ssl.cipher.suites")) == null)
      {
        // Without a configured list the client offers every suite in
        // SSLProperties.CIPHER_SUITES_ALL.
        cipherSuites = SSLProperties.CIPHER_SUITES_ALL;
      }
      sslParams.setClientCipherSuites(cipherSuites);

      //
      // accepted root CAs
      //
      byte[][] acceptedRootCAs = null;
      if ((acceptedRootCAs =
              (byte[][])properties.get("wssdk.ssl.root.ca.fingerprints")) !=
          null)
      {
        sslParams.setRootCAFingerprints(acceptedRootCAs);
      }

      //
      // client cert & private key
      //
      Object certs = null;
      Object _privateKey = null;
      String keyPass = null;

      // The chain may be X509Certificate[] or byte[][] of encoded certificates; a missing key
      // yields no client certificate.
      certs = properties.get("wssdk.ssl.cert.chain");

      _privateKey = properties.get("wssdk.ssl.private.key");
      keyPass = (String)properties.get("wssdk.ssl.pass.phrase");

      SSLCertificate clientCert = getSSLCertificate(certs);

      PrivateKey privateKey = null;
      // does an empty key array mean to remove the old key?
      if (_privateKey != null)
      {
        // The pass phrase is used only while decoding the key; it may be null.
        privateKey = getPrivateKey(_privateKey, keyPass);
      }

      // The key is attached only when a certificate chain exists, so a key given without a chain
      // is dropped.
      if (privateKey != null && clientCert != null)
      {
        clientCert.setPrivateKey(privateKey);
      }
      
      if (clientCert != null)
      {
        sslParams.setClientCert(clientCert);
      }

      //
      // trusted CA policy (used for server cert verification)
      //
      Object rootCAs = properties.get("wssdk.ssl.root.ca.certs");
      // Without root CA certs no trust policy is set and verification relies on the verifier set
      // earlier.
      if (rootCAs != null)
      {
        TrustedCAPolicy caPolicy = null;

        caPolicy = getTrustedCAPolicy(rootCAs);

        if (caPolicy != null)
        {
          sslParams.setCertificateTrustPolicy(caPolicy);
        }
      }

      return sslParams;
    }
    catch (Exception e)
    {
      // The stack trace prints only when the JBWDebug system property is set; the exception is
      // thrown either way.
      if (System.getProperty("JBWDebug") != null)
        e.printStackTrace();
      throw new IllegalArgumentException(
          "unable to create client support factory: " + e);
    }
  }


  /**
   * Attempt to create a private key from PKCS#8 encoded key bytes,
   * using the pass phrase if one is given.
   *
   * @return null if no PKCS#8 key object can be created with the given
   * combination of the key and pass phrase
   */
  static PrivateKey createPrivateKey(byte[] key, String keyPass) throws Exception
  {
    PrivateKeyPKCS8 pkcs8PrivKey = null;

    try
    {
      // With a pass phrase the bytes are read as an encrypted PKCS#8 key, otherwise as an
      // unencrypted one.
      if (keyPass != null)
      {
        pkcs8PrivKey = new PrivateKeyPKCS8(keyPass, new ByteArrayInputStream(key));
      }
      else
      {
        pkcs8PrivKey = new PrivateKeyPKCS8(new ByteArrayInputStream(key));
      }
    }
    catch (Throwable t)
    {
      // Any parse failure, including errors, returns null so getPrivateKey can retry after
      // conversion.
      return null;
    }

    return pkcs8PrivKey.getKey();
  }


  /**
   * Convert an RSA or DSA private key to PKCS#8 using the key pass phrase.
   */
  static byte[] convertToPKCS8(byte[] key, String keyPass) throws SecurityException
  {
    byte[] pkcs8 = null;

    try
    {
      ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
      // Parsing as RSA comes first; an IOException from that parse means the bytes are retried as
      // a DSA key.
      PrivateKey prvKeyPKCS12 = null;
      // check for RSA/DSA params
      try
      {
        prvKeyPKCS12 = new RSAPrivateKey(key);
      }
      catch (IOException e)
      {
        prvKeyPKCS12 = new DSAPrivateKey(key);
      }

      (new PrivateKeyPKCS8(keyPass, prvKeyPKCS12)).output(byteOutputStream);
      pkcs8 = byteOutputStream.toByteArray();
    }
    catch (Throwable t)
    {
      // Both parse failures, or a failure writing the PKCS#8 form, end here; getSSLParams reports
      // it as an IllegalArgumentException.
      throw new SecurityException("private key conversion error: " + t);
    }

    return pkcs8;
  }


  private static SSLCertificate getSSLCertificate(Object certs) throws Exception
  {
    SSLCertificate sslCert = null;

    // A null chain fails this test, is cast to byte[][] and so returns null from the overload
    // below.
    if (certs instanceof X509Certificate[])
    {
      sslCert = getSSLCertificate((X509Certificate[])certs);
    }
    else
    {
      sslCert = getSSLCertificate((byte[][])certs);
    }

    return sslCert;
  }


  private static SSLCertificate getSSLCertificate(byte[][] certs) throws IOException
  {
    SSLCertificate sslCert = null;

    if (certs == null)
      return null;

    sslCert = new SSLCertificate();
    // Certificates are added in the order given, so callers should list the chain in the order the
    // peer expects.
    for (int i=0; i < certs.length; i++)
    {
      sslCert.addCertificate(new X509(certs[i]));
    }

    return sslCert;
  }


  /**
   * Each JDK certificate is re-read from its encoded bytes because Phaos only accepts its own X509
   * type.
   */
  private static SSLCertificate getSSLCertificate(X509Certificate[] certs) throws Exception
  {
    SSLCertificate sslCert = null;

    if (certs == null)
      return null;

    sslCert = new SSLCertificate();
    for (int i=0; i < certs.length; i++)
    {
      // convert to Phaos X509 format
      sslCert.addCertificate(new X509(certs[i].getEncoded()));
    }

    return sslCert;
  }


  private static PrivateKey getPrivateKey(Object keyObject, String keyPass) throws Exception
  {
    byte[] keyBytes = null;
    PrivateKey privateKey = null;

    // A JDK key object is reduced to its encoded bytes, so both input forms follow the same
    // decoding path.
    if (keyObject instanceof java.security.PrivateKey)
    {
      keyBytes = ((java.security.PrivateKey)keyObject).getEncoded();
    }
    else
    {
      keyBytes = (byte[])keyObject;
    }

    // Two attempts: first the bytes as PKCS#8; if that gives null, they are treated as a raw RSA
    // or DSA key, wrapped as PKCS#8 with the same pass phrase, and parsed again.
    privateKey = createPrivateKey(keyBytes, keyPass);
    if (privateKey == null)
    {
      byte[] pkcs8 = convertToPKCS8(keyBytes, keyPass);
      privateKey = createPrivateKey(pkcs8, keyPass);
    }

    // Can still be null if the converted bytes fail to parse, in which case no key is attached to
    // the certificate.
    return privateKey;
  }


  private static TrustedCAPolicy getTrustedCAPolicy(Object rootCAs) throws Exception
  {
    TrustedCAPolicy caPolicy = null;

    // Same dispatch as for certificates: anything other than X509Certificate[] is cast to
    // byte[][].
    if (rootCAs instanceof X509Certificate[])
    {
      caPolicy = getTrustedCAPolicy((X509Certificate[])rootCAs);
    }
    else
    {
      caPolicy = getTrustedCAPolicy((byte[][])rootCAs);
    }

    return caPolicy;
  }


  private static TrustedCAPolicy getTrustedCAPolicy(byte[][] rootCAs) throws Exception
  {
    TrustedCAPolicy caPolicy = new TrustedCAPolicy();
    // The policy is built with the CA-flag requirement switched off, for both input forms.
    caPolicy.setRequireCAFlag(false);

    // A null array yields a policy with no trusted CAs rather than null.
    if (rootCAs == null)
      return caPolicy;

    for (int i=0; i < rootCAs.length; i++)
    {
      caPolicy.addTrustedCA(new X509(rootCAs[i]));
    }

    return caPolicy;
  }


  private static TrustedCAPolicy getTrustedCAPolicy(X509Certificate[] rootCAs) throws Exception
  {
    // Mirrors the byte[][] form, converting each certificate to Phaos X509 through its encoded
    // bytes.
    TrustedCAPolicy caPolicy = new TrustedCAPolicy();
    caPolicy.setRequireCAFlag(false);

    if (rootCAs == null)
      return caPolicy;

    for (int i=0; i < rootCAs.length; i++)
    {
      // convert to Phaos X509 format
      caPolicy.addTrustedCA(new X509(rootCAs[i].getEncoded()));
    }

    return caPolicy;
  }
}
