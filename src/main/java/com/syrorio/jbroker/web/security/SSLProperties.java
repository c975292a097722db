package com.syrorio.jbroker.web.security;

/**
 * SSL settings shared by the HTTPS transport: the cipher suites a client offers when the
 * property "wssdk.ssl.cipher.suites" gives none (TLS cipher suite numbers).
 */
public interface SSLProperties
{
  /**
   * TLS cipher suite identifiers are two bytes, so each one fits in a short.
   */
  short TLS_RSA_WITH_AES_256_CBC_SHA = 0x0035;
  short TLS_RSA_WITH_AES_128_CBC_SHA = 0x002F;
  short TLS_RSA_WITH_3DES_EDE_CBC_SHA = 0x000A;
  short TLS_DHE_RSA_WITH_AES_128_CBC_SHA = 0x0033;
  short TLS_DHE_DSS_WITH_AES_128_CBC_SHA = 0x0032;

  /**
   * The default list holds these five constants in this order. The 3DES suite is the last entry.
   */
  short[] CIPHER_SUITES_ALL = {
    TLS_RSA_WITH_AES_256_CBC_SHA,
    TLS_RSA_WITH_AES_128_CBC_SHA,
    TLS_DHE_RSA_WITH_AES_128_CBC_SHA,
    TLS_DHE_DSS_WITH_AES_128_CBC_SHA,
    TLS_RSA_WITH_3DES_EDE_CBC_SHA
  };
}
