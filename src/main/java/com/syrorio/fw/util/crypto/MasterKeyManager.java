/*
 * Loads the master key once, on first use, and shares it across every encrypt and decrypt call of
 * the single instance. Each call builds its own EboAesCrypto from that key and a per-value IV.
 * Encrypt draws the IV from SecureRandom, and decrypt takes it from the text before the first '!'.
 */
package com.syrorio.fw.util.crypto;

import java.io.InputStream;
import java.security.SecureRandom;

/**
 * Encrypts and decrypts the secrets the directory code keeps (credentials in the database
 * properties, passwords held in memory) with the framework's AES key, the key read from
 * FrameworkService-conf/fw.key and fw.iv. Each value gets a fresh random IV and is kept as
 * base64(IV) + "!" + base64(ciphertext).
 */
public class MasterKeyManager
{
  private static final String FW_KEY_LOCATION = "ConfigService/FrameworkService-conf/fw.key";
  private static final String FW_IV_LOCATION = "ConfigService/FrameworkService-conf/fw.iv";
  private static final char IV_SEP_CHAR = '!';
  private static final int IV_SIZE = 16;

  private static MasterKeyManager instance;

  private final SecureRandom rng = new SecureRandom();
  private final EboBase64Crypto encoder = new EboBase64Crypto();
  private byte[] key;

  public static synchronized MasterKeyManager getInstance()
  {
    if (instance == null)
      instance = new MasterKeyManager();
    return instance;
  }

  private synchronized byte[] getKey() throws MasterKeyException
  {
    if (key == null)
    {
      // The context class loader comes first; the class's own loader is the fallback when the
      // thread has none.
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      if (cl == null)
        cl = MasterKeyManager.class.getClassLoader();
      try (InputStream keyIn = cl.getResourceAsStream(FW_KEY_LOCATION);
           InputStream ivIn = cl.getResourceAsStream(FW_IV_LOCATION))
      {
        if (keyIn == null || ivIn == null)
          throw new MasterKeyException("The master key " + FW_KEY_LOCATION + " is not on the class path", null);
        // Only a successful read sets key; after a failure it stays null, so the next call reads
        // the files again.
        key = EboAesCrypto.readEncrKey(keyIn, ivIn);
      }
      catch (MasterKeyException e)
      {
        throw e;
      }
      catch (Exception e)
      {
        throw new MasterKeyException("The master key can't be read", e);
      }
    }
    return key;
  }

  public String encrypt(byte[] data) throws MasterKeyException
  {
    byte[] iv = new byte[IV_SIZE];
    rng.nextBytes(iv);
    try
    {
      byte[] enc = new EboAesCrypto(getKey(), iv).encrypt(data);
      return encoder.encode(iv) + IV_SEP_CHAR + encoder.encode(enc);
    }
    catch (MasterKeyException e)
    {
      // Rethrown as is, so a key failure keeps its own message instead of being wrapped as an
      // encryption failure.
      throw e;
    }
    catch (Exception e)
    {
      throw new MasterKeyException("The value can't be encrypted", e);
    }
  }

  public byte[] decrypt(String encrypted) throws MasterKeyException, DecryptionException
  {
    // A null value, or one without '!', is rejected before the key is loaded.
    int sep = encrypted == null ? -1 : encrypted.indexOf(IV_SEP_CHAR);
    if (sep < 0)
      throw new DecryptionException("Bad or missing IV", null);
    byte[] k = getKey();
    try
    {
      byte[] iv = encoder.decodePrim(encrypted.substring(0, sep));
      byte[] enc = encoder.decodePrim(encrypted.substring(sep + 1));
      return new EboAesCrypto(k, iv).decrypt(enc);
    }
    catch (EboInvalidKeyException e)
    {
      // A refused key is a key problem, not a bad value, so it surfaces as MasterKeyException;
      // every other failure means the value itself can't be decrypted.
      throw new MasterKeyException("The master key was refused", e);
    }
    catch (Exception e)
    {
      throw new DecryptionException("The value can't be decrypted", e);
    }
  }
}
