package com.syrorio.fw.util.crypto;

/**
 * A value can't be decrypted with the master key: it is malformed or was encrypted with another
 * key.
 */
public class DecryptionException extends KeyManagerException
{
  /**
   * Keeps the underlying cause so the original cipher failure stays visible in traces.
   */
  public DecryptionException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
