package com.syrorio.fw.util.crypto;

/**
 * A failure of the master key manager: the key can't be read, or a value can't be encrypted or
 * decrypted with it.
 */
public class KeyManagerException extends Exception
{
  /**
   * Carries the failing step's message and the underlying cause, which may be null.
   */
  public KeyManagerException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
