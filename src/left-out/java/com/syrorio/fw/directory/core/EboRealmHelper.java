/*
 * Pulls a username and password out of an HTTP Basic authorization header value. The value is
 * trimmed and the first word (the scheme) is dropped. The rest is Base64-decoded as UTF-8 text and
 * split at its first colon. Callers get a two-element array indexed by USERNAME_IDX and
 * PASSWORD_IDX, or null when there is no header or the decoded text has no colon.
 */
package com.syrorio.fw.directory.core;

import com.syrorio.portal.api.EbiRequestContext;

import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;

public final class EboRealmHelper
{
  public static final int USERNAME_IDX = 0;
  public static final int PASSWORD_IDX = 1;

  private EboRealmHelper() { }

  public static String[] getBasicAuthHeaderCredentials(String authHeader)
  {
    String[] creds = null;

    if (null != authHeader)
    {
      String decCred = getDecryptedCredentials(authHeader);
      if (decCred != null)
      {
        // The split uses the first colon only, so the password may itself contain colons:
        // "bob:a:b" gives user "bob" and password "a:b". With no colon, creds stays null.
        int isep = decCred.indexOf(":");
        String user = null;
        String pwd = null;
        if (isep != -1)
        {
          user = decCred.substring(0, isep);
          pwd = decCred.substring(isep + 1);
          creds = new String[2];
          creds[USERNAME_IDX] = user;
          creds[PASSWORD_IDX] = pwd;
        }
      }
    }
    return creds;
  }

  public static String[] getBasicAuthHeaderCredentials(EbiRequestContext context) {
    String[] creds = null;

    if (context != null) {
      // A null context yields null. An absent header reaches the String overload as null and also
      // yields null.
      String encCred = context.getHeader("authorization");

      creds = getBasicAuthHeaderCredentials(encCred);
    }

    return creds;
  }

  private static String getDecryptedCredentials(String encCred)
  {
    String decrypted = null;
    if (encCred != null)
    {
      encCred = encCred.trim();
      // "Basic xyz" keeps only "xyz". With no space, the whole trimmed value is decoded as is.
      int ispace = encCred.indexOf(' ');
      if (ispace != -1)
        encCred = encCred.substring(ispace + 1);
      if (encCred != null)
      {
        try
        {
          decrypted =
              new String(Base64.decodeBase64(encCred.getBytes("UTF-8")),
                         "UTF-8");
        }
        catch (UnsupportedEncodingException ex)
        {
          // UTF-8 is always available in Java, so this path is not expected. It is rethrown
          // unchecked so callers need no catch.
          throw new RuntimeException(ex);
        }
      }
    }
    return decrypted;
  }
}
