package com.syrorio.fw.util.crypto;

/**
 * The master key itself is unusable: missing, unreadable or refused by the cipher.
 */
public class MasterKeyException extends KeyManagerException
{
  /**
   * Thrown with a null cause when the key files are not found.
   */
  public MasterKeyException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
