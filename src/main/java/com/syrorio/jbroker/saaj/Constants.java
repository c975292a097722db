package com.syrorio.jbroker.saaj;

/**
 * Values of the property "jbroker.web.http.auth.scheme" read by SOAPConnectionImpl.
 */
public interface Constants
{
  Integer BASIC_AUTH_SCHEME = Integer.valueOf(1);
  Integer DIGEST_AUTH_SCHEME = Integer.valueOf(2);
  Integer NTLM_AUTH_SCHEME = Integer.valueOf(3);
}
